package com.CYROMEX.Client.GCShopee.Model.getallproductreviews;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_all_product_review: all reviews of a product.
 */
public class AllProductReviews {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
