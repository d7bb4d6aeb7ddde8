package com.CYROMEX.Client.GCShopee.Utils;

/**
 * Implemented by callers of geturl: gets the server's reply body, or "" when the request failed.
 */
public interface MyAsyncTaskCallback {
    void onAsyncTaskComplete(String result);
}
