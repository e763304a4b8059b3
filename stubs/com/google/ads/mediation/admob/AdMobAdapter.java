/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service is not rebuilt.
 * Only the members this app calls; no ad is ever requested, loaded or shown.
 */
package com.google.ads.mediation.admob;

/** Only named, as the key of the AdMob network extras in an ad request. */
public class AdMobAdapter {
}
