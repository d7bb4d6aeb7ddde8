/*
 * Holds the user's profile as Gson decodes it from the reply's data array. Every field is a String
 * with no setter, read only after decoding. Mobile number and mobile code come as separate
 * strings. Gender is kept as free text, and photo is whatever the "photo" key holds. Absent keys
 * leave null.
 */
package com.CYROMEX.Client.GCShopee.Model.getprofile;

import com.google.gson.annotations.SerializedName;

/**
 * The user's profile.
 */
public class Datum {
    @SerializedName("photo")
    private String photo;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile_no")
    private String mobileNo;
    @SerializedName("gender")
    private String gender;
    @SerializedName("mobile_code")
    private String mobileCode;

    public String getPhoto() {
        return photo;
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

    public String getMobileNo() {
        return mobileNo;
    }

    public String getGender() {
        return gender;
    }

    public String getMobileCode() {
        return mobileCode;
    }
}
