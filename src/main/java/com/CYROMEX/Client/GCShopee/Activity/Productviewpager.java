/*
 * Shows the activity_productviewpager layout and nothing more; it loads no data and keeps no
 * state.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.CYROMEX.Client.GCShopee.R;

public class Productviewpager extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productviewpager);
    }
}
