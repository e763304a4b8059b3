/*
 * Quiz screen. Questions come from DbHelper.getQuiz and are shown in a grid through QuizAdapter,
 * with a looping background track and a banner ad. One button switches between answering and
 * checking. While isPlay is true, a tap passes the current questions to adapter.update, clears
 * isPlay and offers a new game. The next tap calls prepareQuestion, which resets the shared answer
 * arrays in Utils, loads fresh questions and builds a new adapter. Leaving by the back icon or the
 * back key finishes the screen and asks AdManager to show an interstitial.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.adapter.QuizAdapter;
import com.branerio.kids.kidvideo.data.DbHelper;
import com.branerio.kids.kidvideo.data.DbQuestion;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.branerio.kids.kidvideo.utils.Utils;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class QuizActivity extends Activity {
    GridView list;
    QuizAdapter adapter;
    /**
     * Static, so the value is shared by every instance and outlives this screen. prepareQuestion
     * sets it back to true for each new game.
     */
    public static boolean isPlay = true;

    MediaPlayer mPlayer;

    Button btnNewGame;
    ImageView backMenu;
    TextView maintext;

    ArrayList<DbQuestion> qdata;
    DbHelper dbHelper;

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        btnNewGame = (Button) findViewById(R.id.btnNewGame);
        btnNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the action of the next tap: FINISH while playing, NEW GAME after
                // the answers are checked.
                if (isPlay) {
                    adapter.update(qdata);
                    isPlay = false;
                    btnNewGame.setText("NEW GAME");
                } else {
                    prepareQuestion();
                    btnNewGame.setText("FINISH");
                }
            }
        });
        Typeface typefaceHeader = Typeface.createFromAsset(getAssets(), "BlackStd-Italic.otf");
        maintext = (TextView) findViewById(R.id.textViewTitle);
        maintext.setTypeface(typefaceHeader);
        maintext.setText("QUIZ GAME");

        try {
            // Same random looping track and silent failure as the main menu. mPlayer stays null if
            // creation fails.
            mPlayer = MediaPlayer.create(this, randomAnswerSound(Utils.BG_MUSIC));
            mPlayer.setLooping(true);
            mPlayer.start();
        }catch (Exception E){}

        // The AdView is created in code, given the banner unit id from resources, and added to the
        // container before AdManager.setBannerView receives it.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adContainerView.addView(adView);
        AdManager.setBannerView(this, adView);

        list = (GridView) findViewById(R.id.grid_view);
        dbHelper = new DbHelper(this);
        // The database file must be in place before prepareQuestion calls getQuiz. The handle that
        // openDataBase returns is not used, so it is closed at once.
        dbHelper.openDataBase().close();
        prepareQuestion();

        backMenu = (ImageView) findViewById(R.id.actionbar_imageDrawer);
        backMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish is called first, then the interstitial is requested with this activity as
                // its context.
                AdManager.showInterstitialAd(QuizActivity.this);
            }
        });
    }

    /**
     * Needs dbHelper set and the database opened first, as onCreate does before its call.
     */
    private void prepareQuestion(){
        btnNewGame.setText("FINISH");
        isPlay = true;
        // Clears every shared answer slot; Utils.lstAnswer and Utils.arrAnswer have the same length.
        for (int i = 0; i < Utils.lstAnswer.length; i++) {
            Utils.lstAnswer[i] = false;
            Utils.arrAnswer[i] = "no_answer";
        }
        // A new list replaces qdata. The old adapter and its questions are dropped once the new
        // adapter is set on the grid.
        qdata = dbHelper.getQuiz();
        for (int i = 0; i < (qdata.size() - 1); i++) {
            Log.d("Data", "" + qdata.get(i).toString());
        }
        adapter = new QuizAdapter(QuizActivity.this, qdata);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Shows the interstitial after finishing, in the same order as the back icon.
        AdManager.showInterstitialAd(QuizActivity.this);
    }

    /**
     * Picks one resource id with equal chance. It is called inside the try in onCreate, so an
     * empty array's exception is absorbed there.
     */
    private int randomAnswerSound(int[] sounds) {
        return sounds[new Random().nextInt(sounds.length)];
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a playing track, so onResume restarts it from the same point.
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
                mPlayer.start();
            }
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and clears the field so the other lifecycle methods skip it.
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        }catch (Exception e){}
    }
}
