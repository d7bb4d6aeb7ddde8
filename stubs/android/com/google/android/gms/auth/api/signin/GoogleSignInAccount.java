// Stand-in for Google Play services sign-in (com.google.android.gms.auth.api.signin): the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.io.Serializable;

/**
 * The account a sign-in returned.
 */
public class GoogleSignInAccount implements Serializable {

    private final String id;
    private final String displayName;
    private final String email;
    private final String photoUrl;

    /**
     * Public in this stub, unlike Play services, whose class has no public constructor.
     */
    public GoogleSignInAccount(String id, String displayName, String email, String photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
