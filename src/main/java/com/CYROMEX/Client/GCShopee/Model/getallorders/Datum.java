/*
 * Gson target for one entry of the get_user_order reply. It has no setters.
 */
package com.CYROMEX.Client.GCShopee.Model.getallorders;

import com.google.gson.annotations.SerializedName;

/**
 * One order; status 1 ongoing, 2 completed, 3 cancelled.
 */
public class Datum {
    @SerializedName("order_id")
    private Integer orderId;
    @SerializedName("order_number")
    private String orderNumber;
    /**
     * Kept as the server's text; nothing here parses or formats it.
     */
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("status")
    private Integer status;
    /**
     * Boxed, so it is null when the key is missing, and unboxing it then would throw.
     */
    @SerializedName("final_amount")
    private Double finalAmount;

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Double getFinalAmount() {
        return finalAmount;
    }
}
