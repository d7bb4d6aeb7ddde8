/*
 * Wraps the "data" array. getData returns null rather than an empty list when the key is absent.
 */
package com.CYROMEX.Client.GCShopee.Model.getallorders;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_user_order: the user's orders.
 */
public class GetAllOrders {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
