package com.CYROMEX.Client.GCShopee.Model.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user and OTP session of a login; travels in an Intent.
 */
public class Datum implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("otp_session")
    private String otpSession;

    public Integer getId() {
        return id;
    }

    public String getOtpSession() {
        return otpSession;
    }
}
