/*
 * Holds the OTP session string along with the mobile number and code it was sent to, all decoded
 * by Gson as Strings with no setters.
 */
package com.CYROMEX.Client.GCShopee.Model.sendotp;

import com.google.gson.annotations.SerializedName;

/**
 * The OTP session sent to a new mobile number.
 */
public class Datum {
    @SerializedName("otp_session")
    private String otpSession;
    @SerializedName("mobile_no")
    private String mobileNo;
    @SerializedName("mobile_code")
    private String mobileCode;

    public String getOtpSession() {
        return otpSession;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileCode() {
        return mobileCode;
    }
}
