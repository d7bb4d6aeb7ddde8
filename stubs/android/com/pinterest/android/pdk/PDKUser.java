// Stand-in for the Pinterest SDK (com.pinterest.android.pdk): a user.
package com.pinterest.android.pdk;

/**
 * A Pinterest user.
 */
public class PDKUser {

    private final String uid;
    private final String firstName;
    private final String username;
    private final String imageUrl;

    public PDKUser(String uid, String firstName, String username, String imageUrl) {
        this.uid = uid;
        this.firstName = firstName;
        this.username = username;
        this.imageUrl = imageUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getUsername() {
        return username;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
