/*
 * Gson target for one coupon. Passing it in an Intent works because every field is a String or an
 * Integer.
 */
package com.CYROMEX.Client.GCShopee.Model.getcoupan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One coupon; type "per" means a percentage. Travels in an Intent.
 */
public class Datum implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("code")
    private String code;
    @SerializedName("type")
    private String type;
    /**
     * An Integer, so a fractional value can't be held. It is null when the key is missing.
     */
    @SerializedName("value")
    private Integer value;

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public Integer getValue() {
        return value;
    }
}
