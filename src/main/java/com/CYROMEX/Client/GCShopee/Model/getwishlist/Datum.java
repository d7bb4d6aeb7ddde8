/*
 * Holds one wishlist row decoded by Gson. Its keys differ from the product card types
 * (product_price, product_img, product_offer), so the same product carries different field names
 * here. There are no setters. The row id and productId are separate values, and a caller that
 * removes or opens an item must pick the right one.
 */
package com.CYROMEX.Client.GCShopee.Model.getwishlist;

import com.google.gson.annotations.SerializedName;

/**
 * One wishlist row with its product.
 */
public class Datum {
    @SerializedName("id")
    private Integer id;
    @SerializedName("product_id")
    private Integer productId;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("product_offer")
    private Integer productOffer;
    /**
     * Read as sent. No relation to oldPrice or productOffer is computed here.
     */
    @SerializedName("product_price")
    private Double productPrice;
    @SerializedName("old_price")
    private Double oldPrice;
    @SerializedName("product_img")
    private String productImg;
    @SerializedName("qty")
    private Integer qty;
    /**
     * A Float, unlike the Double ratings elsewhere; a missing "rate_avg" key leaves null.
     */
    @SerializedName("rate_avg")
    private Float rateAvg;
    @SerializedName("stock_qty")
    private Integer stockQty;

    public Integer getId() {
        return id;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getProductOffer() {
        return productOffer;
    }

    public Double getProductPrice() {
        return productPrice;
    }

    public Double getOldPrice() {
        return oldPrice;
    }

    public String getProductImg() {
        return productImg;
    }

    public Integer getQty() {
        return qty;
    }

    public Float getRateAvg() {
        return rateAvg;
    }

    public Integer getStockQty() {
        return stockQty;
    }
}
