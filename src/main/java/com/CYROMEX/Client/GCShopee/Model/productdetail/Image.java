/*
 * Gson copies the "image" key into the only field; a missing key gives null.
 */
package com.CYROMEX.Client.GCShopee.Model.productdetail;

import com.google.gson.annotations.SerializedName;

/**
 * One image of the product.
 */
public class Image {
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
