/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service is not rebuilt.
 * Only the members this app calls; no ad is ever requested, loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner slot: loadAd loads nothing, so the view holds no ad and takes no room. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 0 × 0; the SDK's view sizes itself to its ad.
        setMeasuredDimension(0, 0);
    }
}
