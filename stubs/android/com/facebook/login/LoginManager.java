// Stand-in for the Facebook SDK (com.facebook.login): keeps no session.
package com.facebook.login;

/**
 * Login session holder; no session is kept, so logging out does nothing.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
