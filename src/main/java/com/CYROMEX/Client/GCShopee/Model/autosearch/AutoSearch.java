/*
 * Gson target for the autocomplete reply. A missing "data" key leaves getData returning null.
 */
package com.CYROMEX.Client.GCShopee.Model.autosearch;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of autocomplete: the search suggestions.
 */
public class AutoSearch {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
