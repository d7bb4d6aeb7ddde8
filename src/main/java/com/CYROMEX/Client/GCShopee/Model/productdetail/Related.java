/*
 * Holds a related product card decoded by Gson from the "related" array by @SerializedName key. It
 * has the same eleven fields as the recently viewed card. Boxed fields mean a missing key yields
 * null, and unboxing getId or getPrice then throws NullPointerException.
 */
package com.CYROMEX.Client.GCShopee.Model.productdetail;

import com.google.gson.annotations.SerializedName;

/**
 * A related product card.
 */
public class Related {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("offer")
    private Integer offer;
    @SerializedName("price")
    private Double price;
    @SerializedName("old_price")
    private Double oldPrice;
    @SerializedName("image")
    private String image;
    /**
     * Only these three values can be overwritten, letting the card reflect a wishlist or cart
     * change made from the detail screen.
     */
    @SerializedName("is_wishlist")
    private Integer isWishlist;
    @SerializedName("is_cart")
    private Integer isCart;
    @SerializedName("cart_qty")
    private Integer cartQty;
    @SerializedName("stock_qty")
    private Integer stockQty;
    @SerializedName("category_id")
    private Integer categoryId;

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

    /**
     * Stored without validation against stockQty or isCart.
     */
    public void setCartQty(Integer cartQty) {
        this.cartQty = cartQty;
    }

    public Integer getStockQty() {
        return stockQty;
    }

    public Integer getCategoryId() {
        return categoryId;
    }
}
