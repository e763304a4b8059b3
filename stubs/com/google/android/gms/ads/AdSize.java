/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service is not rebuilt.
 * Only the members this app calls; no ad is ever requested, loaded or shown.
 */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Holds no size, unlike the SDK's.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
