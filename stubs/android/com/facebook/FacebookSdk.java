// Stand-in for the Facebook SDK (com.facebook), which can't be reached here.
package com.facebook;

import android.content.Context;

/**
 * SDK entry point; nothing needs setting up.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
