/*
 * Stand-in for the YouTube Android Player API, which is not served here: the YouTube service is
 * not rebuilt. Only the members this app calls; the service always reports itself missing.
 */
package com.google.android.youtube.player;

/** Handed out only on a successful initialization, which never happens here. */
public interface YouTubeThumbnailLoader {

    void setVideo(String videoId);

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void release();

    /**
     * Empty here; the library lists reasons.
     */
    enum ErrorReason {
    }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }
}
