/*
 * Gson builds each notification from one element of the reply's data array, matching keys through
 * @SerializedName. Values are read as sent: createdAt stays an unparsed string, and orderId links
 * to an order only by number. Status is the only field with a setter, so it is the only value that
 * can change after decoding.
 */
package com.CYROMEX.Client.GCShopee.Model.getnotification;

import com.google.gson.annotations.SerializedName;

/**
 * One notification; status 0 means unread.
 */
public class Datum {
    @SerializedName("id")
    private Integer id;
    @SerializedName("status")
    private Integer status;
    @SerializedName("order_id")
    private Integer orderId;
    @SerializedName("notification_title")
    private String notificationTitle;
    @SerializedName("notification_desc")
    private String notificationDesc;
    @SerializedName("created_at")
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Changes only this object, so a caller can flip the read state locally; nothing here tells
     * the server.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationDesc() {
        return notificationDesc;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
