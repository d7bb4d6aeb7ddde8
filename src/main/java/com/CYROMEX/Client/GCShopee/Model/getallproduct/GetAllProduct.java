package com.CYROMEX.Client.GCShopee.Model.getallproduct;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_all_product: a page of product cards.
 */
public class GetAllProduct {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
