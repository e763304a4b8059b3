/*
 * Holds app-wide mutable statics and a share helper. There are raw audio resource ids grouped by
 * purpose (background music, wrong-answer, right-answer and question prompts), quiz state for
 * twelve slots, and the counter that AdManager checks before showing interstitials. Because every
 * field is static, a change made from one screen is seen by every other screen in the same
 * process.
 */
package com.branerio.kids.kidvideo.utils;

import android.content.Context;
import android.content.Intent;

import com.branerio.kids.kidvideo.R;

public class Utils {

    public static final int[] BG_MUSIC = {R.raw._offtheworkwego, R.raw._oldmacdonald};
    public static final int[] NO_MUSIC = {R.raw._no_2, R.raw._no_3, R.raw._no_short};
    public static final int[] YES_MUSIC = {R.raw._great, R.raw._great1, R.raw._welldone, R.raw._welldone1};
    public static final int[] QUES_MUSIC = {R.raw._whichoneis, R.raw._whichoneis1};

    public static int currentImage = 0;
    /**
     * lstAnswer and arrAnswer both have twelve entries, one per slot, starting as false and
     * "no_answer".
     */
    public static Boolean[] lstAnswer = new Boolean[]{false, false, false, false, false, false, false, false, false, false, false, false};
    public static String[] arrAnswer = new String[]{"no_answer", "no_answer", "no_answer", "no_answer", "no_answer", "no_answer", "no_answer", "no_answer", "no_answer", "no_answer", "no_answer", "no_answer"};
    /**
     * AdManager.showInterstitialAd reads this value and sets it back to 0 once it exceeds 2.
     */
    public static int adsLauncher = 0;

    /**
     * Builds a plain-text ACTION_SEND intent carrying the store listing link and wraps it in a
     * chooser. Any failure, such as no app being able to handle the intent, is ignored.
     */
    public static void Share(Context context)
    {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Kid Talent");
            sendIntent.putExtra(Intent.EXTRA_TITLE, "Hot Trend");
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.branerio.kids.kidvideo");

            Intent shareIntent = Intent.createChooser(sendIntent, "Share Link");
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-Activity context such as
            // the application context.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(shareIntent);
        }
        catch(Exception e){}
    }

    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

}
