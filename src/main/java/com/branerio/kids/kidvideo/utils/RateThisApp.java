/*
 * Decides from three SharedPreferences values when to ask for a rating. onStart, called once per
 * launch, stores the first launch time and bumps the launch count. showRateDialogIfNeeded reads
 * both values and the opt-out flag, and shows a three-button dialog once either threshold is
 * reached. The buttons write back to the same preferences, so the counts only grow if onStart runs
 * on each launch.
 */
package com.branerio.kids.kidvideo.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a store rating once the app has been used for a while: after LAUNCH_TIMES launches or
 * INSTALL_DAYS days since the first launch. Rating or declining ends the asking for good; "later"
 * starts the count again.
 */
public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final int LAUNCH_TIMES = 10;
    /**
     * Days count from the first stored launch, not from the install itself.
     */
    private static final long INSTALL_DAYS = 7;

    /**
     * Counts one launch and keeps the time of the first.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the first call stores a time, so later launches keep the original start; after
        // "LATER" removes it, the next call starts a fresh period.
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing first-launch time falls back to now, giving 0 days; integer division floors,
        // so 6 days and 23 hours counts as 6, still under INSTALL_DAYS.
        long days = (System.currentTimeMillis() - prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis())) / (24L * 60 * 60 * 1000);
        // Either threshold is enough: 3 launches spread over 8 days shows the dialog, and so do 10
        // launches on the first day.
        if (prefs.getBoolean(KEY_OPT_OUT, false)
                || (prefs.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES && days < INSTALL_DAYS)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rate this app");
        builder.setMessage("If you enjoy this app, please take a moment to rate it.");
        builder.setPositiveButton("RATE NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is stored before the store opens, so the dialog stops appearing whether
                // or not a rating is left.
                prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                String pack = context.getPackageName();
                try {
                    // The market scheme opens the store app; when no app handles it, the web page
                    // for the same package id opens instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pack)));
                }
            }
        });
        builder.setNeutralButton("LATER", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().remove(KEY_FIRST_LAUNCH).remove(KEY_LAUNCH_TIMES).apply();
            }
        });
        builder.setNegativeButton("NO, THANKS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
            }
        });
        builder.show();
    }
}
