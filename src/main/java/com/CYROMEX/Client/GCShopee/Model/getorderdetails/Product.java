/*
 * Holds one product line of an order, decoded by Gson from the "products" array. Price and old
 * price are Doubles and the quantity is an Integer. Nothing multiplies them, so any line total is
 * worked out by the caller. The review flag is the only value with a setter.
 */
package com.CYROMEX.Client.GCShopee.Model.getorderdetails;

import com.google.gson.annotations.SerializedName;

/**
 * A product of an order.
 */
public class Product {
    @SerializedName("product_id")
    private Integer productId;
    @SerializedName("order_id")
    private Integer orderId;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("price")
    private Double price;
    @SerializedName("old_price")
    private Double oldPrice;
    @SerializedName("qty")
    private Integer qty;
    @SerializedName("image")
    private String image;
    /**
     * Stored as an Integer flag, so a missing key gives null rather than zero.
     */
    @SerializedName("has_review")
    private Integer hasReview;

    public Integer getProductId() {
        return productId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public Double getPrice() {
        return price;
    }

    public Double getOldPrice() {
        return oldPrice;
    }

    public Integer getQty() {
        return qty;
    }

    public String getImage() {
        return image;
    }

    public Integer getHasReview() {
        return hasReview;
    }

    /**
     * Updates only this object, so the list can show the product as reviewed without reloading the
     * order.
     */
    public void setHasReview(Integer hasReview) {
        this.hasReview = hasReview;
    }
}
