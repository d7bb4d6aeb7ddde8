/*
 * Gathers the five arrays of a product detail reply. Gson fills each list from its key ("data",
 * "images", "related", "last", "reviews"), and a missing key leaves that getter returning null.
 * The product itself sits in the data list, not in a single object.
 */
package com.CYROMEX.Client.GCShopee.Model.productdetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_product_detail: the product and its images, related, last viewed and reviews.
 */
public class ProductDetail {
    @SerializedName("data")
    private List<Datum> data;
    @SerializedName("images")
    private List<Image> images;
    @SerializedName("related")
    private List<Related> related;
    @SerializedName("last")
    private List<Last> last;
    @SerializedName("reviews")
    private List<Review> reviews;

    public List<Datum> getData() {
        return data;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Related> getRelated() {
        return related;
    }

    public List<Last> getLast() {
        return last;
    }

    public List<Review> getReviews() {
        return reviews;
    }
}
