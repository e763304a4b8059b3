/*
 * Stand-in for the YouTube Android Player API, which is not served here: the YouTube service is
 * not rebuilt. Only the members this app calls; the service always reports itself missing.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * The library defines many more results.
     */
    SERVICE_MISSING
}
