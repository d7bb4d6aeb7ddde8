// Stand-in for the Pinterest SDK (com.pinterest.android.pdk): a request's callback.
package com.pinterest.android.pdk;

/**
 * Told how a request ended.
 */
public abstract class PDKCallback {

    public void onSuccess(PDKResponse response) {
    }

    public void onFailure(PDKException exception) {
    }
}
