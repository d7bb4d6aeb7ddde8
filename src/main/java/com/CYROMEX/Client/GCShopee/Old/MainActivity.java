package com.CYROMEX.Client.GCShopee.Old;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Old demo screen that Login's unused Google sign-in path names. It has no layout and shows
 * nothing.
 */
public class MainActivity extends AppCompatActivity {
}
