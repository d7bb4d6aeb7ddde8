/*
 * Holds one review decoded by Gson from the "reviews" array. The reviewer arrives only as a name
 * string and an image string, and nothing here links to a user id. There are no setters.
 */
package com.CYROMEX.Client.GCShopee.Model.productdetail;

import com.google.gson.annotations.SerializedName;

/**
 * A review of the product.
 */
public class Review {
    @SerializedName("product_id")
    private Integer productId;
    @SerializedName("user")
    private String user;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * A Float; a missing "rating" key leaves null, so unboxing into a float must be guarded.
     */
    @SerializedName("rating")
    private Float rating;
    @SerializedName("user_image")
    private String userImage;

    public Integer getProductId() {
        return productId;
    }

    public String getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Float getRating() {
        return rating;
    }

    public String getUserImage() {
        return userImage;
    }
}
