// Stand-in for the Facebook SDK (com.facebook): the signed-in account's token.
package com.facebook;

/**
 * The account a sign-in returned: its id, name and email.
 */
public class AccessToken {

    private final String userId;
    final String name;
    final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }
}
