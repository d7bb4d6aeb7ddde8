// Stand-in for AdMob (com.google.android.gms.ads), which can't be reached here: ad sizes.
package com.google.android.gms.ads;

/**
 * An ad size; only the banner size is used.
 */
public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
