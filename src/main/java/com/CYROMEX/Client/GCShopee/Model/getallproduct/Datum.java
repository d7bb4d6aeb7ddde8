/*
 * Gson target for one product card. Only the wishlist flag, the cart flag and the cart quantity
 * have setters, so those three can change on the object after parsing while the rest stay as the
 * server sent them.
 */
package com.CYROMEX.Client.GCShopee.Model.getallproduct;

import com.google.gson.annotations.SerializedName;

/**
 * A product card of the get_all_product reply.
 */
public class Datum {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    /**
     * An Integer, unlike the Double prices. All of these fields are boxed and stay null when their
     * key is missing, so unboxing one then throws.
     */
    @SerializedName("offer")
    private Integer offer;
    @SerializedName("price")
    private Double price;
    @SerializedName("old_price")
    private Double oldPrice;
    @SerializedName("image")
    private String image;
    /**
     * The wishlist and cart flags are Integers rather than booleans, matching the JSON.
     */
    @SerializedName("is_wishlist")
    private Integer isWishlist;
    @SerializedName("is_cart")
    private Integer isCart;
    @SerializedName("cart_qty")
    private Integer cartQty;
    /**
     * Read-only, so a changed stock level needs a new reply.
     */
    @SerializedName("stock_qty")
    private Integer stockQty;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOffer() {
        return offer;
    }

    public Double getPrice() {
        return price;
    }

    public Double getOldPrice() {
        return oldPrice;
    }

    public String getImage() {
        return image;
    }

    public Integer getIsWishlist() {
        return isWishlist;
    }

    public void setIsWishlist(Integer isWishlist) {
        this.isWishlist = isWishlist;
    }

    public Integer getIsCart() {
        return isCart;
    }

    public void setIsCart(Integer isCart) {
        this.isCart = isCart;
    }

    public Integer getCartQty() {
        return cartQty;
    }

    public void setCartQty(Integer cartQty) {
        this.cartQty = cartQty;
    }

    public Integer getStockQty() {
        return stockQty;
    }
}
