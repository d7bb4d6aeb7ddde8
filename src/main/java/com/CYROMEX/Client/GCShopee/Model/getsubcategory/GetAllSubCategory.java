package com.CYROMEX.Client.GCShopee.Model.getsubcategory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_all_subcategories: the sub categories of a category.
 */
public class GetAllSubCategory {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
