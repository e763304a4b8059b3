/*
 * Runs a match-the-halves word game: five words from one topic are each cut into a left and a
 * right piece, each column is shuffled onto five buttons, and the player rebuilds words by tapping
 * two pieces. onCreate turns the "position" extra into a topic name, wires the views and calls
 * initMatchHalves, which btnCourseNext also calls to start each later round. Every tap highlights
 * its button and posts a check 1.5 seconds later on the main-thread handler. Those checks share
 * answer, isClick and the index fields, so taps are judged in pairs in the order they were made. A
 * correct pair hides its buttons and shows the word's picture with its sound; after five words,
 * closing the picture reveals the result panel.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.data.DbHelper;
import com.branerio.kids.kidvideo.data.DbQuestion;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.branerio.kids.kidvideo.utils.SoundAdapter;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MatchHalvesActivity extends Activity implements View.OnClickListener {
    ImageView actionbar_imageDrawer;
    private AdView adView;
    LinearLayout adViewContainerMain;
    /**
     * Shuffled pieces as shown on the buttons: element 0 goes to cmdLeft1 (or cmdRight1), element
     * 4 to cmdLeft5 (or cmdRight5).
     */
    public List<String> arrResourceLeft;
    public List<String> arrResourceRight;
    Button btnCloseVocabImage;
    Button btnCourseNext;
    Button cmdLeft1;
    Button cmdLeft2;
    Button cmdLeft3;
    Button cmdLeft4;
    Button cmdLeft5;
    Button cmdRight1;
    Button cmdRight2;
    Button cmdRight3;
    Button cmdRight4;
    Button cmdRight5;
    /**
     * Rows returned for the topic; only the titles of the first five are used.
     */
    public ArrayList<DbQuestion> englishInfos;
    ImageView imgVocabImage;
    /**
     * Working lists that hold the pieces in word order before shuffling; randomOrder empties them.
     */
    public List<String> lstLeft;
    public List<String> lstRight;
    int rawId;
    RelativeLayout relCourseResult;
    RelativeLayout relVocabImage;
    public DbHelper sqlLiteDbHelper;
    TextView textLargeMsg;
    /**
     * Left pieces of word1 to word5 in word order; the textRight fields hold the matching right
     * pieces.
     */
    String textLeft1;
    String textLeft2;
    String textLeft3;
    String textLeft4;
    String textLeft5;
    String textRight1;
    String textRight2;
    String textRight3;
    String textRight4;
    String textRight5;
    TextView textSmallMsg;
    TextView textViewTitle;
    Typeface tf;
    TextView txtInfo;
    TextView txtResult;
    /**
     * Whole words of the round; each finished pair of taps is compared with these, ignoring case.
     */
    String word1;
    String word2;
    String word3;
    String word4;
    String word5;
    /**
     * Topic number from the launching intent, 0 when the extra cannot be read.
     */
    int position = 0;
    String topic = "";
    /**
     * Text of the pieces judged so far in the current pair, first tap first; emptied after each
     * judged pair.
     */
    String answer = "";
    /**
     * Name of a drawable resource, turned into an id with getIdentifier.
     */
    String drawableId = "";
    /**
     * Which left button, 1 to 5, was tapped last; 0 before any tap. rightIndex does the same for
     * the right column, and hideCmd reads both.
     */
    int indexLeft = 0;
    int rightIndex = 0;
    /**
     * False while waiting for the first piece of a pair, true once that piece has been judged.
     */
    boolean isClick = false;
    /**
     * Bound to the main looper, so delayed checks run on the UI thread and may touch views.
     */
    private Handler mHandler =new Handler(Looper.getMainLooper()) ;
    /**
     * Matched words of the round, one per line, shown in textSmallMsg.
     */
    String text = "";
    /**
     * Words matched in the current round; at 5, closing the picture shows the result panel.
     */
    int totalWord = 0;

    /**
     * Sets up the screen and starts the first round; the topic must be set before initMatchHalves,
     * which queries by it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_halves);
        try {
            // A missing extras bundle throws here and is caught, giving 0; a bundle without the
            // key also yields 0 from getInt.
            this.position = getIntent().getExtras().getInt("position");
        } catch (Exception e) {
            this.position = 0;
        }
        Log.d("position", "position : " + this.position);
        this.adViewContainerMain = (LinearLayout) findViewById(R.id.adViewContainerMain);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.admob_banner));
        adViewContainerMain.addView(adView);
        AdManager.setBannerView(this, this.adView);
        // Maps 1 to 25 to the topic string passed to the database query; any other number,
        // including the default 0, falls to Furniture. The strings are passed as written, case
        // included.
        if (this.position == 1) {
            this.topic = "number";
        } else if (this.position == 2) {
            this.topic = "Job";
        } else if (this.position == 3) {
            this.topic = "Animal";
        } else if (this.position == 4) {
            this.topic = "Flower";
        } else if (this.position == 5) {
            this.topic = "Fruit";
        } else if (this.position == 6) {
            this.topic = "Vegetable";
        } else if (this.position == 7) {
            this.topic = "Body Part";
        } else if (this.position == 8) {
            this.topic = "Clothes";
        } else if (this.position == 9) {
            this.topic = "Food";
        } else if (this.position == 10) {
            this.topic = "Vehicle";
        } else if (this.position == 11) {
            this.topic = "School";
        } else if (this.position == 12) {
            this.topic = "Geometry";
        } else if (this.position == 13) {
            this.topic = "house";
        } else if (this.position == 14) {
            this.topic = "Country";
        } else if (this.position == 15) {
            this.topic = "sports";
        } else if (this.position == 16) {
            this.topic = "Prepositions";
        } else if (this.position == 17) {
            this.topic = "Color";
        } else if (this.position == 18) {
            this.topic = "City";
        } else if (this.position == 19) {
            this.topic = "Kitchen";
        } else if (this.position == 20) {
            this.topic = "Christmas";
        } else if (this.position == 21) {
            this.topic = "Halloween";
        } else if (this.position == 22) {
            this.topic = "Musical";
        } else if (this.position == 23) {
            this.topic = "Ground";
        } else if (this.position == 24) {
            this.topic = "Bathroom";
        } else if (this.position == 25) {
            this.topic = "Tools";
        } else {
            this.topic = "Furniture";
        }
        this.lstLeft = new ArrayList<>(5);
        this.lstRight = new ArrayList<>(5);
        this.sqlLiteDbHelper = new DbHelper(this);
        // The handle returned by openDataBase is closed at once; later queries go through the
        // helper's own methods.
        this.sqlLiteDbHelper.openDataBase().close();
        this.textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        this.btnCloseVocabImage = (Button) findViewById(R.id.btnCloseVocabImage);
        // Loaded once from assets and applied to every text view and button below.
        this.tf = Typeface.createFromAsset(getAssets(), "BlackStd-Italic.otf");
        this.btnCourseNext = (Button) findViewById(R.id.btnCourseNext);
        btnCourseNext.setOnClickListener(this);
        this.textLargeMsg = (TextView) findViewById(R.id.textLargeMsg);
        this.textSmallMsg = (TextView) findViewById(R.id.textSmallMsg);
        this.relCourseResult = (RelativeLayout) findViewById(R.id.relCourseResult);
        textLargeMsg.setTypeface(this.tf);
        textSmallMsg.setTypeface(this.tf);
        this.textViewTitle.setText("Match Halves");
        textViewTitle.setTypeface(this.tf);
        this.txtResult = (TextView) findViewById(R.id.txtResult);
        txtResult.setTypeface(tf);
        this.txtInfo = (TextView) findViewById(R.id.txtInfo);
        txtInfo.setTypeface(tf);
        this.actionbar_imageDrawer=(ImageView)findViewById(R.id.actionbar_imageDrawer);
        this.actionbar_imageDrawer.setOnClickListener(this);
        this.btnCloseVocabImage.setTypeface(this.tf);
        btnCloseVocabImage.setOnClickListener(this);
        this.relVocabImage = (RelativeLayout) findViewById(R.id.relVocabImage);
        this.imgVocabImage = (ImageView) findViewById(R.id.imgVocabImage);
        // All ten piece buttons share this activity as their click listener; onClick tells them
        // apart by view id.
        this.cmdLeft1 = (Button) findViewById(R.id.cmdLeft1);
        this.cmdLeft2 = (Button) findViewById(R.id.cmdLeft2);
        this.cmdLeft3 = (Button) findViewById(R.id.cmdLeft3);
        this.cmdLeft4 = (Button) findViewById(R.id.cmdLeft4);
        this.cmdLeft5 = (Button) findViewById(R.id.cmdLeft5);
        cmdLeft1.setTypeface(tf);
        cmdLeft2.setTypeface(tf);
        cmdLeft3.setTypeface(tf);
        cmdLeft4.setTypeface(tf);
        cmdLeft5.setTypeface(tf);
        this.cmdLeft1.setOnClickListener(this);
        this.cmdLeft2.setOnClickListener(this);
        this.cmdLeft3.setOnClickListener(this);
        this.cmdLeft4.setOnClickListener(this);
        this.cmdLeft5.setOnClickListener(this);
        this.cmdRight1 = (Button) findViewById(R.id.cmdRight1);
        this.cmdRight2 = (Button) findViewById(R.id.cmdRight2);
        this.cmdRight3 = (Button) findViewById(R.id.cmdRight3);
        this.cmdRight4 = (Button) findViewById(R.id.cmdRight4);
        this.cmdRight5 = (Button) findViewById(R.id.cmdRight5);
        cmdRight1.setTypeface(tf);
        cmdRight2.setTypeface(tf);
        cmdRight3.setTypeface(tf);
        cmdRight4.setTypeface(tf);
        cmdRight5.setTypeface(tf);
         this.cmdRight1.setOnClickListener(this);
        this.cmdRight2.setOnClickListener(this);
        this.cmdRight3.setOnClickListener(this);
        this.cmdRight4.setOnClickListener(this);
        this.cmdRight5.setOnClickListener(this);
        initMatchHalves();
    }

    /**
     * Starts a round: clears the previous round's state and visuals, loads words for the topic and
     * puts their shuffled pieces on the buttons. Called from onCreate and from btnCourseNext.
     */
    void initMatchHalves() {
        this.answer = "";
        resetBackground();
        showButton();
        this.text = "";
        this.totalWord = 0;
        // The result panel keeps its layout space while hidden.
        this.relCourseResult.setVisibility(View.INVISIBLE);
        // The get(0) to get(4) calls below need at least five rows; with fewer, get throws
        // IndexOutOfBoundsException.
        this.englishInfos = this.sqlLiteDbHelper.vocabularyMatchHalves(this.topic);
        this.word1 = this.englishInfos.get(0).getTitle();
        this.word2 = this.englishInfos.get(1).getTitle();
        this.word3 = this.englishInfos.get(2).getTitle();
        this.word4 = this.englishInfos.get(3).getTitle();
        this.word5 = this.englishInfos.get(4).getTitle();
        // Cuts each word at half its length, the right piece taking the extra letter of an odd
        // length. Example: tiger, length 5, cut at (5-1)/2 = 2, gives ti and ger; bear, length 4,
        // cut at 2, gives be and ar. Integer division also makes 5/2 equal 2, so both branches cut
        // at the same index. A one-letter word gives an empty left piece.
        if (this.word1.length() % 2 == 0) {
            this.textLeft1 = this.word1.substring(0, this.word1.length() / 2);
            this.textRight1 = this.word1.substring(this.word1.length() / 2);
        } else {
            this.textLeft1 = this.word1.substring(0, (this.word1.length() - 1) / 2);
            this.textRight1 = this.word1.substring((this.word1.length() - 1) / 2);
        }
        if (this.word2.length() % 2 == 0) {
            this.textLeft2 = this.word2.substring(0, this.word2.length() / 2);
            this.textRight2 = this.word2.substring(this.word2.length() / 2);
        } else {
            this.textLeft2 = this.word2.substring(0, (this.word2.length() - 1) / 2);
            this.textRight2 = this.word2.substring((this.word2.length() - 1) / 2);
        }
        if (this.word3.length() % 2 == 0) {
            this.textLeft3 = this.word3.substring(0, this.word3.length() / 2);
            this.textRight3 = this.word3.substring(this.word3.length() / 2);
        } else {
            this.textLeft3 = this.word3.substring(0, (this.word3.length() - 1) / 2);
            this.textRight3 = this.word3.substring((this.word3.length() - 1) / 2);
        }
        if (this.word4.length() % 2 == 0) {
            this.textLeft4 = this.word4.substring(0, this.word4.length() / 2);
            this.textRight4 = this.word4.substring(this.word4.length() / 2);
        } else {
            this.textLeft4 = this.word4.substring(0, (this.word4.length() - 1) / 2);
            this.textRight4 = this.word4.substring((this.word4.length() - 1) / 2);
        }
        if (this.word5.length() % 2 == 0) {
            this.textLeft5 = this.word5.substring(0, this.word5.length() / 2);
            this.textRight5 = this.word5.substring(this.word5.length() / 2);
        } else {
            this.textLeft5 = this.word5.substring(0, (this.word5.length() - 1) / 2);
            this.textRight5 = this.word5.substring((this.word5.length() - 1) / 2);
        }
        // The lists are normally already empty here, because randomOrder drained them in the
        // previous round.
        if (this.lstLeft.size() > 0 && this.lstLeft != null) {
            this.lstLeft.clear();
        }
        if (this.lstRight.size() > 0 && this.lstRight != null) {
            this.lstRight.clear();
        }
        // Before shuffling, index i of both lists holds the two pieces of word i+1.
        this.lstLeft.add(0, this.textLeft1);
        this.lstLeft.add(1, this.textLeft2);
        this.lstLeft.add(2, this.textLeft3);
        this.lstLeft.add(3, this.textLeft4);
        this.lstLeft.add(4, this.textLeft5);
        this.lstRight.add(0, this.textRight1);
        this.lstRight.add(1, this.textRight2);
        this.lstRight.add(2, this.textRight3);
        this.lstRight.add(3, this.textRight4);
        this.lstRight.add(4, this.textRight5);
        // randomOrder removes every item from the list it is given, so lstLeft and lstRight are
        // empty after these calls. That is why they are refilled from the textLeft and textRight
        // fields on every round.
        this.arrResourceLeft = randomOrder(this.lstLeft);
        // The columns are shuffled independently, so a word's two pieces usually land on different
        // rows.
        this.arrResourceRight = randomOrder(this.lstRight);
        // The buttons keep no link back to their word; a pair is recognised only by comparing the
        // joined text with the words.
        this.cmdLeft1.setText(this.arrResourceLeft.get(0));
        this.cmdLeft2.setText(this.arrResourceLeft.get(1));
        this.cmdLeft3.setText(this.arrResourceLeft.get(2));
        this.cmdLeft4.setText(this.arrResourceLeft.get(3));
        this.cmdLeft5.setText(this.arrResourceLeft.get(4));
        this.cmdRight1.setText(this.arrResourceRight.get(0));
        this.cmdRight2.setText(this.arrResourceRight.get(1));
        this.cmdRight3.setText(this.arrResourceRight.get(2));
        this.cmdRight4.setText(this.arrResourceRight.get(3));
        this.cmdRight5.setText(this.arrResourceRight.get(4));
    }

    /**
     * Builds a shuffled list by drawing a random index among the remaining items, moving that item
     * to the result and removing it, until the input is empty. Every order is equally likely, the
     * input is left empty, and an empty input gives an empty result. Example: with [a, b, c],
     * drawing 1, then 0, then 0 gives [b, a, c].
     */
    public List<String> randomOrder(List<String> lstword) {
        Random random = new Random();
        List<String> newList = new ArrayList<>(5);
        int i = 0;
        while (lstword.size() > 0) {
            i = random.nextInt(lstword.size());
            newList.add(lstword.get(i));
            lstword.remove(i);
        }
        return newList;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the remaining buttons keep their places in the columns.
     */
    void hideCmd() {
        // Values outside 1 to 5, such as the initial 0, hide nothing on that side.
        if (this.indexLeft == 1) {
            this.cmdLeft1.setVisibility(View.INVISIBLE);
        } else if (this.indexLeft == 2) {
            this.cmdLeft2.setVisibility(View.INVISIBLE);
        } else if (this.indexLeft == 3) {
            this.cmdLeft3.setVisibility(View.INVISIBLE);
        } else if (this.indexLeft == 4) {
            this.cmdLeft4.setVisibility(View.INVISIBLE);
        } else if (this.indexLeft == 5) {
            this.cmdLeft5.setVisibility(View.INVISIBLE);
        }

        if (this.rightIndex == 1) {
            this.cmdRight1.setVisibility(View.INVISIBLE);
        } else if (this.rightIndex == 2) {
            this.cmdRight2.setVisibility(View.INVISIBLE);
        } else if (this.rightIndex == 3) {
            this.cmdRight3.setVisibility(View.INVISIBLE);
        } else if (this.rightIndex == 4) {
            this.cmdRight4.setVisibility(View.INVISIBLE);
        } else if (this.rightIndex == 5) {
            this.cmdRight5.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Builds the delayed check for one tap. The first piece of a pair only stores its text; the
     * second appends its text and compares the joined string with the five words.
     */
    private Runnable createRunnable(final Button button) {
        // The indices as this tap left them, so a later tap cannot change which pair hideCmd hides.
        final int left = indexLeft, right = rightIndex;
        return new Runnable() {
            @Override
            public void run() {
                indexLeft = left;
                rightIndex = right;
                if (isClick) {
                    // Pieces are joined in tap order, so tapping ger before ti gives gerti, which
                    // matches no word; the left piece has to come first unless the joined text
                    // happens to spell another word.
                    answer += button.getText().toString();
                    // Matches against all five words regardless of case, so the pieces need not
                    // come from the same row of buttons.
                    if (answer.equalsIgnoreCase(word1) || answer.equalsIgnoreCase(word2) || answer.equalsIgnoreCase(word3) || answer.equalsIgnoreCase(word4) || answer.equalsIgnoreCase(word5)) {
                        isClick = false;
                        totalWord++;
                        // Adds the word to the running list shown in the small message.
                        text = text + answer + "\n";
                        textSmallMsg.setText(text);
                        if (totalWord < 6) {
                            // Hides the pair's button on each side, using indexLeft and
                            // rightIndex as onClick set them up to this tap.
                            hideCmd();
                            // Finds the word's row id by its text, then that row's image and audio
                            // resource names; getIdentifier turns the names into resource ids.
                            int id = sqlLiteDbHelper.getId(answer);
                            drawableId = sqlLiteDbHelper.getImage(id);
                            rawId = getResources().getIdentifier(sqlLiteDbHelper.getAudio(id), "raw", getPackageName());
                            SoundAdapter.startSound(getApplicationContext(), rawId, false);
                            imgVocabImage.setImageResource(getResources().getIdentifier(drawableId, "drawable", getPackageName()));
                            relVocabImage.setVisibility(View.VISIBLE);
                            // Locks every piece button while the picture is shown; closing the
                            // picture with btnCloseVocabImage unlocks them.
                            setEnableButton(false);
                            resetBackground();
                            answer = "";
                        }
                    } else {
                        isClick = false;
                        // On a mismatch, a short sound plays, both highlights are cleared and the
                        // pair starts over; every button stays visible.
                        SoundAdapter.startSound(getApplicationContext(), R.raw._no_short, false);
                        resetBackground();
                        answer = "";
                    }
                } else {
                    // First piece of a pair: its text is kept and the next judged tap completes
                    // the pair.
                    answer += button.getText().toString();
                    isClick = true;
                }
            }
        };
    }
    /**
     * Each tap gets its own runnable with the same 1500 ms delay on the main handler, so checks
     * run in tap order and the highlight set in onClick stays visible until then. Any exception
     * from posting is ignored.
     */
    void checkResult(Button cmdChoice) {
        try {
            mHandler.postDelayed(createRunnable(cmdChoice), 1500);
        } catch (Exception e) {
        }
    }

    /**
     * Pending checks refer to this activity and its views, so they are dropped here rather than
     * run after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every pending check is removed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Routes taps by view id. A piece tap records which button of its column was pressed,
     * highlights it and schedules its check, which copies the indices at that moment.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // The drawer icon closes the screen and then asks AdManager to show an interstitial.
            case R.id.actionbar_imageDrawer:
                finish();
                AdManager.showInterstitialAd(this);
                break;
            case R.id.btnCourseNext:
                // Starts a new round with fresh words from the same topic.
                initMatchHalves();
                break;
            case R.id.btnCloseVocabImage:
                // Closing the picture unlocks the pieces; after the fifth match it also reveals
                // the result panel.
                setEnableButton(true);
                this.relVocabImage.setVisibility(View.INVISIBLE);
                if (this.totalWord >= 5) {
                    this.relCourseResult.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            // Left taps set indexLeft and right taps set rightIndex; hideCmd later hides the
            // button each one names, one per column.
            case R.id.cmdLeft1:
                this.indexLeft = 1;
                this.cmdLeft1.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_active));
                checkResult(this.cmdLeft1);
                break;
            case R.id.cmdLeft2:
                this.indexLeft = 2;
                this.cmdLeft2.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_active));
                checkResult(this.cmdLeft2);
                break;
            case R.id.cmdLeft3:
                this.indexLeft = 3;
                this.cmdLeft3.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_active));
                checkResult(this.cmdLeft3);
                break;
            case R.id.cmdLeft4:
                this.indexLeft = 4;
                this.cmdLeft4.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_active));
                checkResult(this.cmdLeft4);
                break;
            case R.id.cmdLeft5:
                this.indexLeft = 5;
                this.cmdLeft5.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_active));
                checkResult(this.cmdLeft5);
                break;
            case R.id.cmdRight1:
                this.rightIndex = 1;
                this.cmdRight1.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_active));
                checkResult(this.cmdRight1);
                break;
            case R.id.cmdRight2:
                this.rightIndex = 2;
                this.cmdRight2.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_active));
                checkResult(this.cmdRight2);
                break;
            case R.id.cmdRight3:
                this.rightIndex = 3;
                this.cmdRight3.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_active));
                checkResult(this.cmdRight3);
                break;
            case R.id.cmdRight4:
                this.rightIndex = 4;
                this.cmdRight4.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_active));
                checkResult(this.cmdRight4);
                break;
            case R.id.cmdRight5:
                this.rightIndex = 5;
                this.cmdRight5.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_active));
                checkResult(this.cmdRight5);
                break;
        }
    }

    /**
     * Same exit path as the drawer icon: finish, then request an interstitial.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        AdManager.showInterstitialAd(this);
    }

    /**
     * Toggles all ten piece buttons together; used to lock the board while a matched word's
     * picture is shown.
     */
    void setEnableButton(boolean isEnable) {
        this.cmdLeft1.setEnabled(isEnable);
        this.cmdLeft2.setEnabled(isEnable);
        this.cmdLeft3.setEnabled(isEnable);
        this.cmdLeft4.setEnabled(isEnable);
        this.cmdLeft5.setEnabled(isEnable);
        this.cmdRight1.setEnabled(isEnable);
        this.cmdRight2.setEnabled(isEnable);
        this.cmdRight3.setEnabled(isEnable);
        this.cmdRight4.setEnabled(isEnable);
        this.cmdRight5.setEnabled(isEnable);
    }

    /**
     * Brings back every button hidden by hideCmd in the previous round.
     */
    void showButton() {
        this.cmdLeft1.setVisibility(View.VISIBLE);
        this.cmdLeft2.setVisibility(View.VISIBLE);
        this.cmdLeft3.setVisibility(View.VISIBLE);
        this.cmdLeft4.setVisibility(View.VISIBLE);
        this.cmdLeft5.setVisibility(View.VISIBLE);
        this.cmdRight1.setVisibility(View.VISIBLE);
        this.cmdRight2.setVisibility(View.VISIBLE);
        this.cmdRight3.setVisibility(View.VISIBLE);
        this.cmdRight4.setVisibility(View.VISIBLE);
        this.cmdRight5.setVisibility(View.VISIBLE);
    }

    /**
     * Paints all ten buttons with the inactive colour, removing the highlight onClick sets; called
     * at round start and after each judged pair.
     */
    void resetBackground() {
        this.cmdLeft1.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_deactive));
        this.cmdLeft2.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_deactive));
        this.cmdLeft3.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_deactive));
        this.cmdLeft4.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_deactive));
        this.cmdLeft5.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_deactive));
        this.cmdRight1.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_deactive));
        this.cmdRight2.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_deactive));
        this.cmdRight3.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_deactive));
        this.cmdRight4.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_deactive));
        this.cmdRight5.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.h_deactive));
    }

}
