/*
 * Collects the three arrays of an order detail reply, which Gson maps by key. "data" goes to order
 * rows, "histories" to tracking stages and "products" to ordered items. Any array missing from the
 * JSON leaves its getter returning null.
 */
package com.CYROMEX.Client.GCShopee.Model.getorderdetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_order_detail and cancel_order: the order, its stages and products.
 */
public class GetOrderDetails {
    @SerializedName("data")
    private List<Datum> data;
    @SerializedName("histories")
    private List<History> histories;
    @SerializedName("products")
    private List<Product> products;

    public List<Datum> getData() {
        return data;
    }

    public List<History> getHistories() {
        return histories;
    }

    public List<Product> getProducts() {
        return products;
    }
}
