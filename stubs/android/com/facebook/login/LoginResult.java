// Stand-in for the Facebook SDK (com.facebook.login): a successful login.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The token of a successful login.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
