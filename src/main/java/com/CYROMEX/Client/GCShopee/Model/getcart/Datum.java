/*
 * Gson target for one cart line. qty is the only field with a setter, so the line's quantity can
 * change on the object while the name, prices and image stay as parsed.
 */
package com.CYROMEX.Client.GCShopee.Model.getcart;

import com.google.gson.annotations.SerializedName;

/**
 * One cart line of the get_cart reply.
 */
public class Datum {
    /**
     * The cart line's own id, separate from productId below.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("product_id")
    private Integer productId;
    @SerializedName("qty")
    private Integer qty;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("product_offer")
    private Integer productOffer;
    /**
     * The unit price as sent; nothing in this class multiplies it by qty.
     */
    @SerializedName("product_price")
    private Double productPrice;
    @SerializedName("old_price")
    private Double oldPrice;
    @SerializedName("product_img")
    private String productImg;

    public Integer getId() {
        return id;
    }

    public Integer getProductId() {
        return productId;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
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
}
