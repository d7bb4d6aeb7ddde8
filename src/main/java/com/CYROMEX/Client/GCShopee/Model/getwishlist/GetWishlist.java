package com.CYROMEX.Client.GCShopee.Model.getwishlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_wishlist: the user's wishlist rows.
 */
public class GetWishlist {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
