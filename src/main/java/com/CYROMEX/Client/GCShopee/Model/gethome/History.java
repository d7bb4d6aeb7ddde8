/*
 * Holds one tracking stage of a home screen order as Gson reads it. The completed flag is an
 * Integer, and the time and date stay as plain, unparsed strings.
 */
package com.CYROMEX.Client.GCShopee.Model.gethome;

import com.google.gson.annotations.SerializedName;

/**
 * One tracking stage of a home screen order.
 */
public class History {
    @SerializedName("completed")
    private Integer completed;
    @SerializedName("time")
    private String time;
    @SerializedName("date")
    private String date;

    public Integer getCompleted() {
        return completed;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }
}
