package com.CYROMEX.Client.GCShopee.Model.sendotp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of update_mobile_number: the new OTP session.
 */
public class SendOTP {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
