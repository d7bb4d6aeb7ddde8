/*
 * Holds the user returned by a social login, decoded by Gson with each @SerializedName key copied
 * into its field. It has the same seven keys as the verified OTP user: numeric id, split mobile
 * number and code, names, email and photo. There are no setters, and any key missing from the
 * reply leaves its getter returning null.
 */
package com.CYROMEX.Client.GCShopee.Model.getsociallogin;

import com.google.gson.annotations.SerializedName;

/**
 * The user of a social login.
 */
public class Datum {
    @SerializedName("id")
    private Integer id;
    @SerializedName("mobile_no")
    private String mobileNo;
    @SerializedName("mobile_code")
    private String mobileCode;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("photo")
    private String photo;

    public Integer getId() {
        return id;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }
}
