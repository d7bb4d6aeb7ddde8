package com.CYROMEX.Client.GCShopee.Model.getcategoryclearanceproducts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_category_clearance_products: the clearance products of a category.
 */
public class ClearanceSaleViewall {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
