/*
 * Holds one order tracking stage decoded by Gson. Next to the completed flag, time and date it
 * carries a status string, which the home screen History type does not have. All values stay as
 * sent.
 */
package com.CYROMEX.Client.GCShopee.Model.getorderdetails;

import com.google.gson.annotations.SerializedName;

/**
 * One tracking stage of an order.
 */
public class History {
    @SerializedName("completed")
    private Integer completed;
    @SerializedName("status")
    private String status;
    @SerializedName("time")
    private String time;
    @SerializedName("date")
    private String date;

    public Integer getCompleted() {
        return completed;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }
}
