package com.CYROMEX.Client.GCShopee.Model.getcoupan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_coupons and apply_coupon: the coupons.
 */
public class GetCoupan {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
