package com.CYROMEX.Client.GCShopee.Model.getsociallogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of social_login: the signed in user.
 */
public class SocialLogin {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
