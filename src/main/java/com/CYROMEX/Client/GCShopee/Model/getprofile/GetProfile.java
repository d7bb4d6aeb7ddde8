package com.CYROMEX.Client.GCShopee.Model.getprofile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_profile and update_profile: the user's profile.
 */
public class GetProfile {
    /**
     * A boxed Boolean. A reply without "success" leaves it null, and writing if (getSuccess())
     * would then throw NullPointerException on unboxing.
     */
    @SerializedName("success")
    private Boolean success;
    @SerializedName("data")
    private List<Datum> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<Datum> getData() {
        return data;
    }
}
