/*
 * Holds a category node that Gson builds recursively: each "child_categories" entry is decoded as
 * another Datum, to whatever depth the JSON nests. It implements Serializable, so Java
 * serialization of a node also walks its child list.
 */
package com.CYROMEX.Client.GCShopee.Model.getsubcategory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A sub category with its child categories; lists of it travel in an Intent.
 */
public class Datum implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    /**
     * Holds the same type as the parent, so the tree ends wherever the JSON gives an empty or
     * missing array; a missing array leaves null.
     */
    @SerializedName("child_categories")
    private List<Datum> childCategories;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<Datum> getChildCategories() {
        return childCategories;
    }
}
