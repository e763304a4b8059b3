/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service is not rebuilt.
 * Only the members this app calls; no ad is ever requested, loaded or shown.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        /**
         * Drops the extras; the SDK keeps them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
