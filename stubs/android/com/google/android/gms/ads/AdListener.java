// Stand-in for AdMob (com.google.android.gms.ads): ad events.
package com.google.android.gms.ads;

/**
 * Ad events; here every load ends in onAdFailedToLoad with no fill.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
