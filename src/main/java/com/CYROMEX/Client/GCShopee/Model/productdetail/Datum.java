/*
 * Holds the product on the detail screen, decoded by Gson from the reply's data array. Price and
 * oldPrice are Doubles, but sub_total arrives as a String and rating as a Double. The wishlist
 * flag, cart flag and cart quantity have setters, so the screen can update them in place after an
 * action.
 */
package com.CYROMEX.Client.GCShopee.Model.productdetail;

import com.google.gson.annotations.SerializedName;

/**
 * The product shown on the detail screen.
 */
public class Datum {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private Double price;
    @SerializedName("old_price")
    private Double oldPrice;
    /**
     * Typed String, not Double, so any arithmetic with it needs parsing first; Gson stores the
     * JSON text as given.
     */
    @SerializedName("sub_total")
    private String subTotal;
    @SerializedName("offer")
    private Integer offer;
    @SerializedName("is_wishlist")
    private Integer isWishlist;
    @SerializedName("description")
    private String description;
    @SerializedName("is_cart")
    private Integer isCart;
    @SerializedName("cart_qty")
    private Integer cartQty;
    @SerializedName("stock_qty")
    private Integer stockQty;
    /**
     * A Double here, while the Review type holds its rating as a Float.
     */
    @SerializedName("rating")
    private Double rating;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }

    public Double getOldPrice() {
        return oldPrice;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public Integer getOffer() {
        return offer;
    }

    public Integer getIsWishlist() {
        return isWishlist;
    }

    public void setIsWishlist(Integer isWishlist) {
        this.isWishlist = isWishlist;
    }

    public String getDescription() {
        return description;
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

    /**
     * Only this object changes; it is not checked against stockQty.
     */
    public void setCartQty(Integer cartQty) {
        this.cartQty = cartQty;
    }

    public Integer getStockQty() {
        return stockQty;
    }

    public Double getRating() {
        return rating;
    }
}
