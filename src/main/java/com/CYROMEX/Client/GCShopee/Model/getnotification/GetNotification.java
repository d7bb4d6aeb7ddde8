/*
 * Gson maps the "data" array into the list. A reply without that key leaves getData returning
 * null, so it must be checked before iterating.
 */
package com.CYROMEX.Client.GCShopee.Model.getnotification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_notification: the user's notifications.
 */
public class GetNotification {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
