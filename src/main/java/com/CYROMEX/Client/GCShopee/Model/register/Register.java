package com.CYROMEX.Client.GCShopee.Model.register;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of register: the new user.
 */
public class Register {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
