package com.CYROMEX.Client.GCShopee.Model.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of search: the matching product cards.
 */
public class Search {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
