package com.branerio.kids.kidvideo.utils;

import android.content.Context;

/**
 * The screen's size in pixels, which the memory and puzzle games lay out and animate against.
 */
public class ScreenMetrics {

    /**
     * In pixels, not dp, and for the current orientation, so width and height swap on rotation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
