/*
 * Gson fills only the numeric id of the new user; a missing key leaves null.
 */
package com.CYROMEX.Client.GCShopee.Model.register;

import com.google.gson.annotations.SerializedName;

/**
 * A newly registered user.
 */
public class Datum {
    @SerializedName("id")
    private Integer id;

    public Integer getId() {
        return id;
    }
}
