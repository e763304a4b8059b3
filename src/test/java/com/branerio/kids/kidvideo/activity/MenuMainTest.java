/*
 * Drives the main menu activity under Robolectric and checks what each card tap, dialog button and
 * lifecycle step starts or changes, reading the started intents back from the application's
 * shadow. The launch helpers rebuild the menu again and again within one test, so state the menu
 * stores between launches, such as the rate prompt's launch count, builds up across those
 * instances. handle registers a resolver for a view URI; after checkActivities(true), only
 * registered URIs can open, which lets a test choose between the store app and the web listing.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.Sounds;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.branerio.kids.kidvideo.utils.Utils;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric gives each test a fresh application, so launch counts and stored answers start over
 * in every test method.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuMainTest {
    /**
     * The application whose shadow records each startActivity; getNextStartedActivity pops one
     * intent per call and returns null when none is left.
     */
    Application app;

    @Before
    public void setUp() {
        Sounds.record();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void eachScreenCardStartsItsActivity() {
        // setup() runs create, start and resume, so the cards are laid out and clickable.
        MenuMain menu = Robolectric.buildActivity(MenuMain.class).setup().get();
        // cards and screens are paired by index: card i must start screens[i], so a new card needs
        // its activity at the same position.
        int[] cards = {R.id.cardViewLearning, R.id.cardViewListen, R.id.cardViewLook, R.id.cardViewQuiz, R.id.cardViewVideo};
        Class<?>[] screens = {StartActivity.class, ListenActivity.class, LookActivity.class, QuizActivity.class, VideoActivity.class};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            // Each click's intent is popped before the next click, so iteration i reads only its
            // own intent.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void promotionDownloadOpensTheStoreAppOrElseTheWebListing() {
        // Maps each promoted title the menu may show to the package id used in both URIs, so any
        // of the five promotions passes.
        Map<String, String> promotions = new HashMap<>();
        promotions.put("First Words for Baby", "com.babygifts.kidapps.babyfirstwords");
        promotions.put("Baby Phone for Toddlers", "com.freebabygames.toddlers.babyphone");
        promotions.put("English for Kids", "com.babygift.englishkids");
        promotions.put("Relax Melodies: Sleep Sounds", "babygifts.relaxmelodies.sleepsounds");
        promotions.put("Kids Puzzles for Girls", "com.babygifts.magicpuzzles");
        MenuMain menu = Robolectric.buildActivity(MenuMain.class).setup().get();
        // pack is null when the shown title is not in the map, which fails at the next assertion.
        String pack = promotions.get(((TextView) menu.findViewById(R.id.title_ads)).getText().toString());
        assertNotNull(pack);
        assertFalse(((TextView) menu.findViewById(R.id.des_ads)).getText().toString().isEmpty());
        assertNotNull(((ImageView) menu.findViewById(R.id.icon_ads)).getBackground());

        // From here startActivity throws when nothing resolves the intent, so only URIs registered
        // through handle can open.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + pack);
        // Only the web listing resolves at first, so the store intent fails and the click must
        // fall back to the web URI.
        handle(web);
        menu.findViewById(R.id.download_ads).performClick();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());

        Uri store = Uri.parse("market://details?id=" + pack);
        // Once the market URI also resolves, the click opens it instead of the web listing.
        handle(store);
        menu.findViewById(R.id.download_ads).performClick();
        assertEquals(store, shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        MenuMain menu = Robolectric.buildActivity(MenuMain.class).setup().get();
        menu.findViewById(R.id.cardViewShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.branerio.kids.kidvideo", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeLeavingAndDownloadNowOpensTheStoreSearch() {
        MenuMain stay = Robolectric.buildActivity(MenuMain.class).setup().get();
        stay.onBackPressed();
        // The negative button closes the menu without starting anything.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(stay.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        MenuMain leave = Robolectric.buildActivity(MenuMain.class).setup().get();
        leave.onBackPressed();
        // The positive button both finishes and opens the store search.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(leave.isFinishing());
        assertEquals("market://search?q=pub:Baby Gifts", shadowOf(app).getNextStartedActivity().getDataString());

        // with no store app, DOWNLOAD NOW still just leaves
        shadowOf(app).checkActivities(true);
        // No market search URI is registered here, so the start fails, and only finishing is
        // asserted.
        MenuMain noStore = Robolectric.buildActivity(MenuMain.class).setup().get();
        noStore.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(noStore.isFinishing());
    }

    @Test
    public void rateThisAppAsksAfterTenLaunchesAndNotAfterRating() {
        // The tenth launch shows the prompt; its positive button opens this app's store page.
        AlertDialog prompt = launchUntilAsked();
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.branerio.kids.kidvideo", shadowOf(app).getNextStartedActivity().getDataString());
        // An eleventh launch shows no prompt once the user has rated.
        assertNull(launch());
    }

    @Test
    public void rateThisAppStopsAskingAfterNoThanks() {
        // Declining also stops the prompt on the next launch.
        press(launchUntilAsked(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch());
    }

    @Test
    public void musicFollowsTheMenusLifeAndAdsNeverLoad() {
        ActivityController<MenuMain> controller = Robolectric.buildActivity(MenuMain.class).setup();
        MenuMain menu = controller.get();
        // The shadow is kept apart from mPlayer because the field is nulled on destroy, and the
        // final state check still needs it.
        ShadowMediaPlayer music = shadowOf(menu.mPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
        assertTrue(menu.mPlayer.isLooping());
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
        controller.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());

        // Reset so the two clicks below bring the counter to exactly 2.
        Utils.adsLauncher = 0;
        menu.findViewById(R.id.cardViewListen).performClick();
        menu.findViewById(R.id.cardViewLook).performClick();
        InterstitialAd ad = AdManager.mInterstitialAd;
        assertFalse(ad.isLoaded());
        // At a count of 2, showInterstitialAd leaves both the counter and the ad object as they
        // were.
        AdManager.showInterstitialAd(menu);
        assertEquals(2, Utils.adsLauncher);
        assertSame(ad, AdManager.mInterstitialAd);
        menu.findViewById(R.id.cardViewQuiz).performClick();
        // After a third card click it resets the counter to 0 and puts a new InterstitialAd in
        // place, even though isLoaded is false.
        AdManager.showInterstitialAd(menu);
        assertEquals(0, Utils.adsLauncher);
        assertNotSame(ad, AdManager.mInterstitialAd);

        // Destroy must release the player: its shadow reaches END and the field is cleared.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, music.getState());
        assertNull(menu.mPlayer);
    }

    /** Starts the menu once more; the rate prompt it shows, if any. */
    AlertDialog launch() {
        // Clears earlier dialogs so that getLatestAlertDialog returns null unless this launch
        // created one.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MenuMain.class).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Launches the menu until the rate prompt appears and fails if the count is off by one.
     */
    AlertDialog launchUntilAsked() {
        // i runs from 1 to 9: nine launches that must show no prompt, so the tenth, below, is the
        // first to ask.
        for (int i = 1; i < 10; i++) {
            assertNull(launch());
        }
        AlertDialog prompt = launch();
        assertTrue(prompt.isShowing());
        assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());
        return prompt;
    }

    /** A dialog button's listener runs through the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The listener only runs once the looper idles, so finishing and any started intent are
        // seen by the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes an ACTION_VIEW intent for uri resolve to a made-up activity, matching by action and
     * data, so that with checkActivities on, the app can start it.
     */
    void handle(Uri uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "store.app.Listing";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
    }
}
