package com.CYROMEX.Client.GCShopee.Model.getaddress;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_address: the user's delivery addresses.
 */
public class GetAddress {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
