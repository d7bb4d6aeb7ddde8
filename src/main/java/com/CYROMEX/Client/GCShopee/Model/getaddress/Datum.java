/*
 * Read-only address record filled by Gson from the get_address reply. There are no setters, so
 * every value comes from the server. Passing it in an Intent works because every field is a String
 * or an Integer, and both are Serializable.
 */
package com.CYROMEX.Client.GCShopee.Model.getaddress;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One delivery address; travels between screens in an Intent.
 */
public class Datum implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("user_prefix")
    private String userPrefix;
    @SerializedName("name")
    private String name;
    @SerializedName("flat")
    private String flat;
    @SerializedName("street")
    private String street;
    @SerializedName("locality")
    private String locality;
    @SerializedName("pincode")
    private String pincode;
    /**
     * Latitude and longitude arrive as strings, so any numeric use needs parsing, and an absent
     * key leaves them null.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("address_type")
    private String addressType;
    @SerializedName("other")
    private String other;
    /**
     * A boxed Integer, which is null when the key is missing, so unboxing it for a comparison
     * would then throw.
     */
    @SerializedName("active_status")
    private Integer activeStatus;

    public Integer getId() {
        return id;
    }

    public String getUserPrefix() {
        return userPrefix;
    }

    public String getName() {
        return name;
    }

    public String getFlat() {
        return flat;
    }

    public String getStreet() {
        return street;
    }

    public String getLocality() {
        return locality;
    }

    public String getPincode() {
        return pincode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getOther() {
        return other;
    }

    public Integer getActiveStatus() {
        return activeStatus;
    }
}
