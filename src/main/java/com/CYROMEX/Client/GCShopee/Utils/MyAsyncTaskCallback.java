package com.CYROMEX.Client.GCShopee.Utils;

/**
 * Implemented by callers that need the country string once an async task has finished.
 */
public interface MyAsyncTaskCallback {
    void onAsyncTaskComplete(String country);
}
