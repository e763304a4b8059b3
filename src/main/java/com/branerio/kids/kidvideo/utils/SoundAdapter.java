package com.branerio.kids.kidvideo.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one short sound at a time: starting a sound releases the one before it.
 */
public class SoundAdapter {
    /**
     * Static, so a stopSound on any screen ends a sound that another screen started.
     */
    private static MediaPlayer player;

    public static void startSound(Context context, int rawId, boolean loop) {
        // The previous player is released before the new one is made, so two sounds never overlap.
        stopSound();
        // create returns null when the sound cannot be prepared; nothing plays then.
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setLooping(loop);
            player.start();
        }
    }

    public static void stopSound() {
        if (player != null) {
            player.release();
            // Cleared after release, so a second stopSound does nothing.
            player = null;
        }
    }
}
