/*
 * Holds the cart lines plus the totals that the server computes. This class derives nothing, so
 * the four amounts are shown as received.
 */
package com.CYROMEX.Client.GCShopee.Model.getcart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_cart: cart lines, applied coupons and the totals.
 */
public class GetCart {
    @SerializedName("data")
    private List<Datum> data;
    @SerializedName("applied_coupon")
    private List<AppliedCoupon> appliedCoupon;
    /**
     * All four amounts are boxed Doubles and are null when their key is missing from the reply.
     */
    @SerializedName("total")
    private Double total;
    @SerializedName("discount_amt")
    private Double discountAmt;
    @SerializedName("shipping_charge")
    private Double shippingCharge;
    @SerializedName("final_total")
    private Double finalTotal;

    public List<Datum> getData() {
        return data;
    }

    public List<AppliedCoupon> getAppliedCoupon() {
        return appliedCoupon;
    }

    public Double getTotal() {
        return total;
    }

    public Double getDiscountAmt() {
        return discountAmt;
    }

    public Double getShippingCharge() {
        return shippingCharge;
    }

    public Double getFinalTotal() {
        return finalTotal;
    }
}
