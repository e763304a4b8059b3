/*
 * Runs a memory-matching game on a 3-by-4 grid of face-down cards, where each pair id appears
 * twice and is mapped to a randomly chosen fruit image. onCreate builds the grid; each card view
 * stores its column and row in its view id, which CardClickListener decodes when the card is
 * tapped. The second reveal schedules a 1.3 s timer that posts to TurnHandler, which either
 * removes the pair or turns both cards back over. The static lock and the animating, firstCard and
 * secondCard fields decide whether a tap or a turn check is accepted. The sixth matched pair plays
 * an end sound and restarts the activity after 2 s unless the user is leaving.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.google.android.gms.ads.AdView;

import com.branerio.kids.kidvideo.utils.AdManager;
import com.branerio.kids.kidvideo.utils.ScreenMetrics;
import com.branerio.kids.kidvideo.utils.SoundAdapter;
import com.branerio.kids.kidvideo.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MatchActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so the grid size is shared by every instance; buildBoard sets both before createRow
     * and createCardView read them.
     */
    private static int columns = -1;
    private static int rows = -1;

    /**
     * Static monitor shared by the tap handler, the timer thread and TurnHandler, so each tap or
     * turn check tests and updates the card state as a unit.
     */
    private static final Object lock = new Object();

    /**
     * Indexed [column][row]; each cell holds a pair id from 0 to columns*rows/2 - 1, which is also
     * an index into cardImages.
     */
    private int[][] board;
    /**
     * Shuffled once per activity, so pair ids 0 to 5 pick six fruits out of the eighteen and the
     * fruits change from game to game.
     */
    private List<Integer> cardImages;
    private Context context;
    /**
     * Set on the first reveal of a turn and cleared by checkMatch; while both it and secondCard
     * are set, taps are ignored.
     */
    private CardPosition firstCard;
    private TableLayout cardTable;
    private CardClickListener cardClickListener;
    private TurnHandler turnHandler;
    private CardPosition secondCard;
    private Integer cardBackResource;
    private LinearLayout adContainer;
    private AdView adView;
    TextView title;
    private boolean inputLocked;
    /**
     * Set by the back key and the menu icon so that a delayed restartActivity does nothing once
     * the user has left.
     */
    private boolean leaving = false;
    private Animation currentAnimation;
    private int screenWidth;
    private int screenHeight;
    /**
     * Counts matched pairs; matchCardPair increments it and ends the game when the sixth pair is
     * matched.
     */
    int turns = 0;

    /**
     * Builds one grid row of columns card views, each tagged with its own column and this row.
     */
    private TableRow createRow(int row) {
        TableRow tableRow = new TableRow(context);
        tableRow.setHorizontalGravity(Gravity.CENTER);
        tableRow.setVerticalGravity(Gravity.CENTER);
        tableRow.setGravity(Gravity.CENTER);

        for (int column = 0; column < columns; column++) {
            tableRow.addView(createCardView(column, row));
        }
        return tableRow;
    }

    private void goToMenu() {
        leaving = true;
        SoundAdapter.startSound(this.getApplicationContext(), R.raw.click, false);
        startActivity(new Intent(this, MenuMain.class));
        finish();
    }

    /**
     * Returns the pixels taken off each card's width: 10 on large screens and 50 for every other
     * size class, which are only logged.
     */
    private int getScreenSizeFactor() {
        String screenSize = "";
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screenSize = "LARGE";
            Log.d("Screen Size: ", screenSize);
            return 10;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            screenSize = "NORMAL";
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            screenSize = "SMALL";
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            Log.d("Screen Size: ", "XLARGE");
            screenSize = "";
        } else {
            screenSize = "UNKNOWN_CATEGORY_SCREEN_SIZE";
        }

        Log.d("Screen Size: ", screenSize);

        return 50;
    }

    public static int randomIndex() {
        return new Random().nextInt(4);
    }

    /**
     * Re-applied in onResume because these system UI flags can be cleared while the activity is in
     * the background.
     */
    private void applyFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Fills board so that each pair id appears in exactly two cells, e.g. for 12 cells the values
     * 0 to 11 taken modulo 6 give each id 0 to 5 twice.
     */
    private void shuffleCards() {
        try {
            int size = rows * columns;
            Log.i("loadCards()", "size=" + size);
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < size; i++) {
                list.add(i);
            }

            Random r = new Random();

            // Each pass removes one random remaining value; at step i the list holds i + 1 values,
            // so an index from nextInt(i) is always in range, and at i = 0 the one value left is
            // taken.
            for (int i = size - 1; i >= 0; i--) {
                int t = 0;
                if (i > 0) {
                    t = r.nextInt(i);
                }

                t = list.remove(t) % (size / 2);
                // Cell number i is laid out row by row: with 3 columns, i = 7 goes to column 1,
                // row 2.
                board[i % (columns)][i / (columns)] = t;
                Log.i("loadCards()", "card[" + i % (columns) + "][" + i
                        / (columns) + "]=" + board[i % (columns)][i
                        / (columns)]);
            }
        } catch (Exception e) {
            Log.e("loadCards()", e + "");
        }
    }

    private void loadCardImages() {
        cardImages = new ArrayList<Integer>();
        cardImages.add(R.drawable.apple);
        cardImages.add(R.drawable.cherry);
        cardImages.add(R.drawable.coconut);
        cardImages.add(R.drawable.dragon_fruit);
        cardImages.add(R.drawable.fig);
        cardImages.add(R.drawable.grapes);
        cardImages.add(R.drawable.jackfruit);
        cardImages.add(R.drawable.kiwi);
        cardImages.add(R.drawable.litchi);
        cardImages.add(R.drawable.mango);
        cardImages.add(R.drawable.muskmelon);
        cardImages.add(R.drawable.papaya);
        cardImages.add(R.drawable.peach);

        cardImages.add(R.drawable.pomegranate);
        cardImages.add(R.drawable.raspberry);
        cardImages.add(R.drawable.starfruit);
        cardImages.add(R.drawable.strawberry);

        cardImages.add(R.drawable.watermelon);
        // Only the first six entries are used by a 3-by-4 board, so this shuffle chooses which
        // fruits appear.
        shuffleList(cardImages);
    }

    private void loadScreenSize() {
        screenWidth = ScreenMetrics.getScreenWidth(this);
        screenHeight = ScreenMetrics.getScreenHeight(this);
    }

    /**
     * Replaces whatever TableRow03 holds with a new TableLayout of card views, then resets the
     * turn and deals a new layout of pair ids.
     */
    private void buildBoard(int columns, int rows) {
        this.rows = rows;
        this.columns = columns;
        this.board = new int[columns][rows];
        TableRow row = (TableRow) findViewById(R.id.TableRow03);
        row.removeAllViews();

        cardTable = new TableLayout(context);
        row.addView(cardTable);

        for (int i = 0; i < this.rows; i++) {
            cardTable.addView(createRow(i));
        }
        // Clears any half-finished turn so the next tap starts a new pair.
        firstCard = null;
        shuffleCards();
    }

    private void shuffleList(List<Integer> list) {
        Collections.shuffle(list);
    }

    private void initCardBack() {
        randomIndex();
        cardBackResource = R.drawable.question_mark;
    }

    /**
     * Each card starts face down, showing cardBackResource, so initCardBack must run before this.
     */
    private View createCardView(int column, int row) {
        ImageView view = new ImageView(context);
        view.setBackgroundResource(cardBackResource);
        // the view id encodes the card's column and row
        view.setId(column * 100 + row);
        // Width is screenWidth / columns minus the size factor and height is screenHeight / (rows
        // + 1) minus 40; e.g. 1080 by 1920 on a normal screen gives 1080/3 - 50 = 310 by 1920/5 -
        // 40 = 344.
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                screenWidth / columns - getScreenSizeFactor(), screenHeight
                / (rows + 1) - 40);
        params.setMargins(10, 10, 10, 10);
        view.setLayoutParams(params);
        view.setOnClickListener(cardClickListener);
        return view;
    }

    /**
     * A revealed card: its view and its place on the board.
     */
    class CardPosition {
        ImageView view;
        int column;
        int row;

        CardPosition(ImageView view, int column, int row) {
            this.view = view;
            this.column = column;
            this.row = row;
        }
    }

    /**
     * Handles taps on card views only; the activity's own onClick handles the menu icon.
     */
    class CardClickListener implements View.OnClickListener {

        /**
         * Shows the card face for this cell's pair id, then records it as the first or second card
         * of the turn.
         */
        private void revealCard(ImageView view, int column, int row) {
            flipCard(view);
            view.setBackgroundResource(R.drawable.bg_card);
            view.setImageResource(cardImages.get(board[column][row]));
            if (firstCard == null) {
                firstCard = new CardPosition(view, column, row);
            } else {
                // Tapping the already-revealed first card again does not count as the second pick.
                if (firstCard.column == column && firstCard.row == row) {
                    return;
                }
                secondCard = new CardPosition(view, column, row);

                // A non-daemon timer whose task sends message 0 to turnHandler after 1300 ms, so
                // the player sees both faces before checkMatch runs on the handler's thread.
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        try {
                            synchronized (lock) {
                                turnHandler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            Log.e("E1", e.getMessage());
                        }
                        // One task per timer, so its thread ends here.
                        timer.cancel();
                    }
                }, 1300);
            }
        }

        @Override
        public void onClick(View v) {
            synchronized (lock) {
                if (!animating) {
                    if (firstCard == null || secondCard == null) {
                        int id = v.getId();
                        ImageView view = (ImageView) v;
                        // Decodes the id from createCardView, e.g. 201 gives column 2, row 1; this
                        // needs fewer than 100 rows.
                        int column = id / 100;
                        int row = id % 100;
                        revealCard(view, column, row);
                    }
                }

            }

        }
    }

    private boolean matched = false;
    /**
     * Set when a matched card starts fading and cleared when the partner's pop-in ends; while
     * true, both taps and turn checks are refused.
     */
    private boolean animating = false;

    /**
     * Plays the pop sound and the flip animation; the face is set by revealCard right after, not
     * by the listener.
     */
    public void flipCard(final ImageView currentView) {
        SoundAdapter.startSound(this.getApplicationContext(), R.raw.pop, false);
        currentAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        currentView.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

    }

    /**
     * Called after checkMatch has already put the card back to its back image; the 100 ms flip
     * ends by clearing the foreground image again.
     */
    public void coverCard(final ImageView currentView) {
        SoundAdapter.startSound(this.getApplicationContext(), R.raw.pop, false);
        currentAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        currentAnimation.setDuration(100);
        currentView.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentView.setImageResource(R.color.trans);
                currentView.setImageResource(R.color.trans);
            }
        });
    }

    /**
     * Animates the second card of a matched pair and advances the game once the animation ends.
     */
    public void matchCardPair(final ImageView currentView) {
        System.err.println("chekingg ::startShapePopAnimation");

        SoundAdapter.startSound(this.getApplicationContext(),
                R.raw.memory_correct, false);

        currentAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        currentAnimation.setDuration(100);
        currentView.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                currentView.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                System.err.println("chekingg ::onAnimationEnd");
                currentView.setVisibility(View.INVISIBLE);
                matched = true;
                inputLocked = false;

                // turns goes from 0 to 5 over the first five pairs; on the sixth pair turns is 5,
                // so the game ends and animating stays true, which blocks taps until the restart.
                if (turns < 5) {
                    if (matched) {
                        turns++;
                    }
                    animating = false;

                } else {

                    SoundAdapter.startSound(getApplicationContext(),
                            R.raw.game_end, false);

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restartActivity();
                        }

                    }, 2000);

                }
            }
        });
    }

    /**
     * Animates the first card of a matched pair and sets animating as it starts, so no tap is
     * accepted until matchCardPair clears it.
     */
    public void fadeMatchedCard(final ImageView currentView) {

        SoundAdapter.startSound(this.getApplicationContext(),
                R.raw.memory_correct, false);

        currentAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        currentAnimation.setDuration(100);
        currentView.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                currentView.setClickable(false);
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentView.setVisibility(View.INVISIBLE);
                matched = true;
                inputLocked = false;
               
            }
        });
    }

    /**
     * Created in onCreate on the main thread, so messages from the timer are handled on the UI
     * thread where views can be changed.
     */
    class TurnHandler extends Handler {

        /**
         * Needs both firstCard and secondCard set; equal pair ids remove both cards, otherwise
         * both get their back image again.
         */
        public void checkMatch() {
            System.err.println("chekingg turns::" + turns);
            if (board[secondCard.column][secondCard.row] == board[firstCard.column][firstCard.row]) {
                // lock input here;
                inputLocked = true;
                fadeMatchedCard(firstCard.view);
                matchCardPair(secondCard.view);

            } else {
                matched = false;
                secondCard.view.setImageResource(R.drawable.transparent);
                firstCard.view.setImageResource(R.drawable.transparent);
                secondCard.view.setBackgroundResource(cardBackResource);
                firstCard.view.setBackgroundResource(cardBackResource);
                coverCard(secondCard.view);
                coverCard(firstCard.view);
            }

            // Clearing both positions here lets the next tap begin a new turn.
            firstCard = null;
            secondCard = null;
        }

        @Override
        public void handleMessage(Message msg) {
            synchronized (lock) {
                System.err.println("chekinggggggggg ::" + animating);

                if (!animating) {
                    if (turns < 6) {
                        checkMatch();
                    }
            } } // end synchronized
        }

    }

    /**
     * The shared counter is incremented on every game start, and an interstitial appears only once
     * it passes 1, e.g. from 0 the first game opens with no ad.
     */
    void maybeShowAd() {
        if (++Utils.adsLauncher > 1) {
            AdManager.showInterstitialAd(this);
        }
    }

    /**
     * Skipped once the user is leaving, by the menu icon or back, so a pending delayed restart does
     * not reopen the game. The activity's own intent is reused to start a fresh instance.
     */
    public void restartActivity() {
        if (leaving) {
            return;
        }
        SoundAdapter.stopSound();
        // The new instance reruns onCreate, which shuffles new images and a new layout and counts
        // another ad launch.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Marks the activity as leaving before finishing so a pending end-of-game restart does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        super.onBackPressed();
        finish();
        AdManager.showInterstitialAd(this);
    }

    @Override
    public void onClick(View v) {
        SoundAdapter.startSound(this.getApplicationContext(), R.raw.click,
                false);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);
        switch (v.getId()) {

            case R.id.actionbar_imageDrawer:
                goToMenu();
                AdManager.showInterstitialAd(this);
                break;
            default:
                // unhandled event
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCardImages();

        setContentView(R.layout.activity_match);
        initCardBack();
        leaving = false;
        turnHandler = new TurnHandler();
        // Find screen dimensions
        loadScreenSize();

        ((ImageView) findViewById(R.id.actionbar_imageDrawer))
                .setOnClickListener(this);

        adContainer = (LinearLayout) findViewById(R.id.ad_view_container);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adContainer.addView(adView);
        AdManager.setBannerView(this, adView);

        title = (TextView) findViewById(R.id.textViewTitle);
        title.setTypeface(Typeface.createFromAsset(
                getApplicationContext().getAssets(), "BlackStd-Italic.otf"));

        cardClickListener = new CardClickListener();

        cardTable = (TableLayout) findViewById(R.id.TableLayout03);

        cardTable.setLayoutParams(new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        context = cardTable.getContext();
        // Three columns and four rows give twelve cards, six pairs, which is the number of matches
        // the end check in matchCardPair relies on.
        buildBoard(3, 4);

        maybeShowAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundAdapter.stopSound();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyFullscreen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SoundAdapter.stopSound();
    }
}
