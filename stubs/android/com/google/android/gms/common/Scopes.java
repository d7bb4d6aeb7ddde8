// Stand-in for Google Play services (com.google.android.gms.common): scope names.
package com.google.android.gms.common;

/**
 * Names of sign-in scopes.
 */
public final class Scopes {

    public static final String PROFILE = "profile";

    private Scopes() {
    }
}
