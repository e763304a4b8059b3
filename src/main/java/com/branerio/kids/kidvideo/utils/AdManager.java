/*
 * Builds ad requests that mark content as designed for families, then uses them to load a smart
 * banner into a given view or an interstitial kept in one shared static field. showInterstitialAd
 * is gated by the shared counter Utils.adsLauncher: once it exceeds 2, a loaded interstitial is
 * shown, a new one is requested, and the counter returns to 0. initInterstitialAd must run first,
 * otherwise the null field throws, the exception is swallowed and the counter is not reset.
 */
package com.branerio.kids.kidvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.branerio.kids.kidvideo.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager
{
    public static InterstitialAd mInterstitialAd;

    private static AdRequest CreateAdRequest(Context context)
    {
        Bundle extras = new Bundle();
        // The families flag goes in the AdMob adapter's extras bundle, so every banner and
        // interstitial request built here carries it.
        extras.putBoolean("is_designed_for_families", true);
        
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        return adRequest;
    }

    public static void setBannerView(Activity context, AdView mAdView)
    {
        mAdView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = CreateAdRequest(context);
        mAdView.loadAd(adRequest);
    }

    public static void initInterstitialAd(final Activity context)
    {
        mInterstitialAd = new InterstitialAd(context);

        // The ad unit id comes from a string resource, read through the application context.
        mInterstitialAd.setAdUnitId(context.getApplicationContext().getString(R.string.admob_interstial));
        AdRequest adIRequest = CreateAdRequest(context);
        mInterstitialAd.loadAd(adIRequest);
    }

    public static void showInterstitialAd(final  Activity context)
    {
        try
        {
            // With adsLauncher at 3 an ad attempt happens; at 2 or below the call does nothing.
            if(Utils.adsLauncher > 2) {
                if (mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }

                // A new interstitial is requested even when the old one was not loaded yet,
                // replacing it.
                initInterstitialAd(context);

                // The counter resets after every attempt, whether or not an ad was actually shown.
                Utils.adsLauncher = 0;
            }
        }
        catch(Exception ex)
        {

        }
    }
}
