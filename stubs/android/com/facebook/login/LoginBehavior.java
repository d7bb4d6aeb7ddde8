// Stand-in for the Facebook SDK (com.facebook.login): how a login is tried.
package com.facebook.login;

/**
 * Login behaviours; all sign in the same way here.
 */
public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
