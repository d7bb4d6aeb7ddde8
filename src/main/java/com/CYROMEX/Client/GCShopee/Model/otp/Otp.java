package com.CYROMEX.Client.GCShopee.Model.otp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of verify_otp: the verified user.
 */
public class Otp {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
