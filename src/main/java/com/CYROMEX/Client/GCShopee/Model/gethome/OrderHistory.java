package com.CYROMEX.Client.GCShopee.Model.gethome;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A recent order on the home screen with its five tracking stages.
 */
public class OrderHistory {
    @SerializedName("order_id")
    private Integer orderId;
    @SerializedName("order_number")
    private String orderNumber;
    @SerializedName("histories")
    private List<History> histories;

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public List<History> getHistories() {
        return histories;
    }
}
