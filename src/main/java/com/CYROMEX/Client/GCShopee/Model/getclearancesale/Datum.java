/*
 * Groups product cards under one category of the get_all_clearance_products reply. It has no
 * setters.
 */
package com.CYROMEX.Client.GCShopee.Model.getclearancesale;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One clearance category with its products.
 */
public class Datum {
    @SerializedName("category_id")
    private Integer categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Null when the key is missing. Each entry is a Product card.
     */
    @SerializedName("products")
    private List<Product> products;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<Product> getProducts() {
        return products;
    }
}
