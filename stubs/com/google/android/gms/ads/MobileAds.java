/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service is not rebuilt.
 * Only the members this app calls; no ad is ever requested, loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Nothing to start: the listener is never called. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    /**
     * Ignored here; the SDK applies it.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
