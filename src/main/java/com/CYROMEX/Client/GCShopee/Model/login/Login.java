package com.CYROMEX.Client.GCShopee.Model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of login and resend_otp: the user and the OTP session.
 */
public class Login {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
