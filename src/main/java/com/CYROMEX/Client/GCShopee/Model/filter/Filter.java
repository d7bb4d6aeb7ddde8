package com.CYROMEX.Client.GCShopee.Model.filter;

/**
 * Sort and price filter chosen on the Filter screen; local state, not a server reply.
 */
public class Filter {
    private String sort_by = "";
    private String minPrice = "";
    private String maxPrice = "";

    public String getSort_by() {
        return sort_by;
    }

    public void setSort_by(String sort_by) {
        this.sort_by = sort_by;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
