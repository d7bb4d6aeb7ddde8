/*
 * Holds one suggestion, either parsed by Gson from the reply or built directly through the
 * constructor, which takes the same four values that the JSON keys carry.
 */
package com.CYROMEX.Client.GCShopee.Model.autosearch;

import com.google.gson.annotations.SerializedName;

/**
 * A search suggestion, also kept as search history.
 */
public class Datum {
    @SerializedName("id")
    private Integer id;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("image")
    private String image;

    /**
     * Stores the arguments as given, with no null checks, so a saved entry reads back exactly what
     * was passed in.
     */
    public Datum(Integer id, String productName, String categoryName, String image) {
        this.id = id;
        this.productName = productName;
        this.categoryName = categoryName;
        this.image = image;
    }

    public String getProductName() {
        return productName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }
}
