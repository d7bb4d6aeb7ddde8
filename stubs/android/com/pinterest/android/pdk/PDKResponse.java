// Stand-in for the Pinterest SDK (com.pinterest.android.pdk): a response.
package com.pinterest.android.pdk;

/**
 * A response holding a user.
 */
public class PDKResponse {

    private final PDKUser user;

    public PDKResponse(PDKUser user) {
        this.user = user;
    }

    public PDKUser getUser() {
        return user;
    }
}
