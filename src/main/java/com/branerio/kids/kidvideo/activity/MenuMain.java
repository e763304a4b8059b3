/*
 * Main menu screen. On creation it sets up the mobile ads SDK with child-directed treatment,
 * starts one looping background track picked at random from Utils.BG_MUSIC, wires six topic cards
 * and a promoted-app button to onClick, and fills the promoted-app panel through getNewApps. The
 * pack field links getNewApps to onClick: getNewApps stores the package id of the panel it shows,
 * and a tap on download_ads hands that id to download_apps. The player is paused in onPause,
 * restarted in onResume and released in onDestroy. Back does not leave at once; it opens a dialog
 * whose two buttons both finish the activity.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.branerio.kids.kidvideo.utils.RateThisApp;
import com.branerio.kids.kidvideo.utils.Utils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class MenuMain extends Activity implements View.OnClickListener {
    CardView cardViewLearn;
    CardView cardViewListen;
    CardView cardViewLook;
    CardView cardViewQuiz;
    CardView cardViewVideo;
    CardView cardViewShare;
    /**
     * Looping background player. It is null when creation failed or after onDestroy released it,
     * and the lifecycle methods check for null before using it.
     */
    MediaPlayer mPlayer;

    Button download_ads;
    ImageView icon_ads;
    TextView title_ads;
    TextView des_ads;

    /**
     * Package id sent to the store when download_ads is tapped. It has a starting value, and
     * getNewApps overwrites it in onCreate before the button can be tapped.
     */
    String pack = "babygifts.relaxmelodies.sleepsounds";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // The completion listener is empty, so nothing here waits for or reacts to the SDK
        // finishing start-up.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Set as a global configuration, so it applies to every ad request made after this point,
        // not only requests from this screen.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                        .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Audio failure is swallowed so the menu still opens without sound. If create returns
        // null, the next call throws, the catch absorbs it, and mPlayer stays null for the null
        // checks in the lifecycle methods.
        try {
            mPlayer = MediaPlayer.create(this, randomAnswerSound(Utils.BG_MUSIC));
            mPlayer.setLooping(true);
            mPlayer.start();
        }catch (Exception E){}

        download_ads = (Button)findViewById(R.id.download_ads);
        download_ads.setOnClickListener(this);
        icon_ads = (ImageView)findViewById(R.id.icon_ads);
        title_ads = (TextView)findViewById(R.id.title_ads);
        des_ads = (TextView)findViewById(R.id.des_ads);

        cardViewLearn = (CardView) findViewById(R.id.cardViewLearning);
        cardViewLearn.setOnClickListener(this);

        cardViewListen = (CardView) findViewById(R.id.cardViewListen);
        cardViewListen.setOnClickListener(this);

        cardViewLook = (CardView) findViewById(R.id.cardViewLook);
        cardViewLook.setOnClickListener(this);

        cardViewQuiz = (CardView) findViewById(R.id.cardViewQuiz);
        cardViewQuiz.setOnClickListener(this);

        cardViewVideo = (CardView) findViewById(R.id.cardViewVideo);
        cardViewVideo.setOnClickListener(this);

        cardViewShare = (CardView) findViewById(R.id.cardViewShare);
        cardViewShare.setOnClickListener(this);

        getNewApps();
    }

    /**
     * Picks one of nine cases with nextInt(9), which returns 0 through 8. Each case sets the icon,
     * title, description and pack together, so the panel and the download target match. Several
     * cases repeat the same content, so some entries come up more often than others. For example,
     * the sleep-sounds entry is shown for r = 3, 5 and 7, which is three times in nine, or a third
     * of the time.
     */
    void getNewApps(){
        try {
            Random x = new Random();
            int r = x.nextInt(9);

            if(r==0){
                icon_ads.setBackgroundResource(R.drawable.dl_firstwords);
                title_ads.setText("First Words for Baby");
                des_ads.setText("Introduce your baby to everyday vocabulary");
                pack = "com.babygifts.kidapps.babyfirstwords";
            }else if(r==1){
                icon_ads.setBackgroundResource(R.drawable.dl_babyphone);
                title_ads.setText("Baby Phone for Toddlers");
                des_ads.setText("A fantastic educational game aimed at babies 6 months and up!");
                pack = "com.freebabygames.toddlers.babyphone";
            }else if(r==2){
                icon_ads.setBackgroundResource(R.drawable.dl_englishkid);
                title_ads.setText("English for Kids");
                des_ads.setText("A way of learning English for kids or first time learners");
                pack = "com.babygift.englishkids";
            }else if(r==3){
                icon_ads.setBackgroundResource(R.drawable.dl_relaxmelodies);
                title_ads.setText("Relax Melodies: Sleep Sounds");
                des_ads.setText("Sleep better tonight with Relax Melodies");
                pack = "babygifts.relaxmelodies.sleepsounds";
            }else if(r==4){
                icon_ads.setBackgroundResource(R.drawable.dl_babyphone);
                title_ads.setText("Baby Phone for Toddlers");
                des_ads.setText("A fantastic educational game aimed at babies 6 months and up!");
                pack = "com.freebabygames.toddlers.babyphone";
            }else if(r==5){
                icon_ads.setBackgroundResource(R.drawable.dl_relaxmelodies);
                title_ads.setText("Relax Melodies: Sleep Sounds");
                des_ads.setText("Sleep better tonight with Relax Melodies");
                pack = "babygifts.relaxmelodies.sleepsounds";
            }else if(r==6){
                icon_ads.setBackgroundResource(R.drawable.dl_kidspuzzles);
                title_ads.setText("Kids Puzzles for Girls");
                des_ads.setText("Puzzles for Girls games is perfect for you and will be useful");
                pack = "com.babygifts.magicpuzzles";
            }else if(r==7){
                icon_ads.setBackgroundResource(R.drawable.dl_relaxmelodies);
                title_ads.setText("Relax Melodies: Sleep Sounds");
                des_ads.setText("Sleep better tonight with Relax Melodies");
                pack = "babygifts.relaxmelodies.sleepsounds";
            }else {
                icon_ads.setBackgroundResource(R.drawable.dl_englishkid);
                title_ads.setText("English for Kids");
                des_ads.setText("A way of learning English for kids or first time learners");
                pack = "com.babygift.englishkids";
            }
        }catch (Exception e){
            icon_ads.setBackgroundResource(R.drawable.dl_relaxmelodies);
            title_ads.setText("Relax Melodies: Sleep Sounds");
            des_ads.setText("Sleep better tonight with Relax Melodies");
            pack = "babygifts.relaxmelodies.sleepsounds";
        }
    }

    /**
     * Tries the market: scheme first, which an installed store app handles. When no activity
     * resolves it, startActivity throws ActivityNotFoundException and the same id is opened as a
     * web URL instead.
     */
    void download_apps(String pack){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + pack)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pack)));
        }
    }

    /**
     * Shared handler for the six cards and the download button, told apart by view id. Any other
     * id falls through the branch, and only the two lines before it run.
     */
    @Override
    public void onClick(View v) {
        // These two lines run before the branch on every tap. Each click calls
        // AdManager.initInterstitialAd and raises the shared Utils.adsLauncher counter, whatever
        // the target.
        AdManager.initInterstitialAd(this);
        Utils.adsLauncher++;

        // Each target screen opens on top of this one, and the menu stays in the back stack
        // underneath.
        if(v.getId()==R.id.cardViewLearning){
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
        }else if(v.getId()==R.id.cardViewListen){
            startActivity(new Intent(getApplicationContext(), ListenActivity.class));
        }else if(v.getId()==R.id.cardViewLook){
            startActivity(new Intent(getApplicationContext(), LookActivity.class));
        }else if(v.getId()==R.id.cardViewQuiz){
            startActivity(new Intent(getApplicationContext(), QuizActivity.class));
        }else if(v.getId()==R.id.cardViewVideo){
            startActivity(new Intent(getApplicationContext(), VideoActivity.class));
        }else if(v.getId()==R.id.cardViewShare){
            Utils.Share(getApplicationContext());
        }else if (v.getId()==R.id.download_ads){
            // Uses the pack chosen by getNewApps in onCreate, so the store page matches the panel
            // on screen.
            download_apps(pack);
        }
    }

    /**
     * Without a store app nothing opens; the caller has already finished the activity.
     */
    public void MoreApp() {
        // The query searches the store by publisher name.
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse("market://search?q=pub:" + "Baby Gifts"));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart is called before showRateDialogIfNeeded on every start of the screen. Any
        // exception from either call is swallowed so the menu still appears.
        try {
            RateThisApp.onStart(this);
            RateThisApp.showRateDialogIfNeeded(this);
        }catch (Exception e){

        }
    }

    /**
     * A new dialog is built on each back press. Both buttons finish the activity, and the positive
     * button then opens the store search through MoreApp.
     */
    public void exitapp(){
        AlertDialog.Builder a = new AlertDialog.Builder(this);
        a.setTitle("Info");
        a.setMessage("Do you want to download a new application ?");
        a.setIcon(R.mipmap.ic_launcher);
        a.setNegativeButton("NO, THANKS",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        a.setPositiveButton("DOWNLOAD NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                finish();
                MoreApp();
            }
        });
        a.show();
    }

    /**
     * Returns one resource id from the array, each with equal chance. For example, three tracks
     * give nextInt(3), an index from 0 to 2. An empty array makes nextInt throw
     * IllegalArgumentException, which the caller's try block absorbs.
     */
    private int randomAnswerSound(int[] sounds) {
        return sounds[new Random().nextInt(sounds.length)];
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a track that is playing, so onResume can continue from the same position.
        try {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mPlayer != null) {
                // This also runs right after onCreate, on a track that has already started.
                // Calling start on a started MediaPlayer is a valid call.
                mPlayer.start();
            }
        }catch (Exception e){}
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back action never runs and the activity stays open
        // until a dialog button finishes it.
        exitapp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop then release frees the player. Setting it to null keeps onPause and onResume from
        // touching the released object.
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        }catch (Exception e){}
    }
}
