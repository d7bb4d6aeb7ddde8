package com.CYROMEX.Client.GCShopee.Model.getclearancesale;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_all_clearance_products: clearance products by category.
 */
public class Clearance_Sale {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
