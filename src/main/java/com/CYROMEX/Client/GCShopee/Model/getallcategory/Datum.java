/*
 * Top level of the category tree parsed from get_all_category. Each category holds SubCategory
 * objects, which hold Datum objects again, so the tree nests as deep as the reply does.
 */
package com.CYROMEX.Client.GCShopee.Model.getallcategory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A category with its sub categories; lists of it travel in an Intent.
 */
public class Datum implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list.
     */
    @SerializedName("sub_categories")
    private List<SubCategory> subCategories;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }
}
