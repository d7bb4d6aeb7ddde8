/*
 * Gson copies the "image" key into the only field; if the key is absent, getImage returns null.
 */
package com.CYROMEX.Client.GCShopee.Model.gethome;

import com.google.gson.annotations.SerializedName;

/**
 * A home banner image.
 */
public class Slider {
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
