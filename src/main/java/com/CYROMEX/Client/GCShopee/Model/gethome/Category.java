/*
 * Gson target for one home tile. name alone has a setter, so a tile's label can be replaced after
 * parsing while id and image stay as sent.
 */
package com.CYROMEX.Client.GCShopee.Model.gethome;

import com.google.gson.annotations.SerializedName;

/**
 * A category tile on the home screen.
 */
public class Category {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }
}
