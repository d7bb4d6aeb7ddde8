// Stand-in for Google Play services (com.google.android.gms.common): the Google sign-in button.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain frame in place of the sign-in button; the app signs in from its own image.
 */
public class SignInButton extends FrameLayout {

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
