/*
 * Gson target for the get_home reply. Each list is a separate home section, and any section whose
 * key is missing stays null rather than empty, so it needs a null check before use.
 */
package com.CYROMEX.Client.GCShopee.Model.gethome;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_home: the home screen sections.
 */
public class GetHome {
    /**
     * The only scalar in the reply. It is a boxed Double that is null when the key is missing, so
     * unboxing it then would throw.
     */
    @SerializedName("maxprice")
    private Double maxprice;
    @SerializedName("sliders")
    private List<Slider> sliders;
    @SerializedName("popular")
    private List<Popular> popular;
    @SerializedName("order_histories")
    private List<OrderHistory> orderHistories;
    @SerializedName("categories")
    private List<Category> categories;
    @SerializedName("latest")
    private List<Latest> latest;
    @SerializedName("recommended")
    private List<Recommended> recommended;

    public Double getMaxprice() {
        return maxprice;
    }

    public List<Slider> getSliders() {
        return sliders;
    }

    public List<Popular> getPopular() {
        return popular;
    }

    public List<OrderHistory> getOrderHistories() {
        return orderHistories;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Latest> getLatest() {
        return latest;
    }

    public List<Recommended> getRecommended() {
        return recommended;
    }
}
