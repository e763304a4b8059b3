package com.branerio.kids.kidvideo;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets every MediaPlayer the app creates play for half a second, and records which raw sounds
 * were asked for, in order.
 */
public class Sounds {
    /**
     * Static, so it is shared by every test in the same JVM. record clears it.
     */
    public static final List<DataSource> asked = new ArrayList<>();

    public static void record() {
        asked.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            asked.add(source);
            // Every source reports a 500 ms duration and no preparation delay, so sounds end after
            // half a second of looper time.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    public static DataSource raw(int rawId) {
        // Equality with the recorded sources depends on this exact form of the resource address.
        return DataSource.toDataSource("android.resource://com.branerio.kids.kidvideo/" + rawId);
    }

    public static boolean played(int rawId) {
        return asked.contains(raw(rawId));
    }

    public static DataSource last() {
        // Throws if nothing has been asked for since record.
        return asked.get(asked.size() - 1);
    }
}
