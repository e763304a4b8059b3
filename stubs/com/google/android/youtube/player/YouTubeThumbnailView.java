/*
 * Stand-in for the YouTube Android Player API, which is not served here: the YouTube service is
 * not rebuilt. Only the members this app calls; the service always reports itself missing.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A plain ImageView; initialize reports the missing service at once. */
public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the key; the library answers asynchronously.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationFailure(this, YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getContext()));
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }
}
