/*
 * Runs a drag-and-drop matching game in which a child drags one picture at a time onto the one of
 * four dark silhouettes that shows the same picture. onCreate picks one of four picture sets at
 * random and builds the pool, and resetRound deals four pictures to the slots. revealSlots then
 * shows the slots one by one, and showNextItem puts the next picture on the draggable image. A
 * correct drop runs animateAnimal, then animateOut, which loops back to showNextItem until four
 * matches are made and then starts a new round. Fields such as matchCount, currentSlot,
 * draggedView and paused are shared by these callbacks, so the order in which they run matters.
 */
package com.branerio.kids.kidvideo.activity;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.branerio.kids.kidvideo.utils.ScreenMetrics;
import com.branerio.kids.kidvideo.utils.SoundAdapter;
import com.branerio.kids.kidvideo.utils.Utils;
import com.google.android.gms.ads.AdView;

import edu.app.common.core.model.SlideItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Acts as the click listener for any view it is set on, and creates the touch and drag listeners
 * that drive the game.
 */
public class PuzzleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The single picture the child drags; its plain tag holds the drawable id as a string, and
     * drops are matched on that tag.
     */
    ImageView dragImage;
    ImageView dropSlot1;
    ImageView dropSlot2;
    ImageView dropSlot3;
    ImageView dropSlot4;
    LottieAnimationView lottieAnim1;
    LottieAnimationView lottieAnim2;
    LottieAnimationView lottieAnim3;
    LottieAnimationView lottieAnim4;
    /**
     * The hint hand is shown looping once, on the first picture, and is hidden as soon as a drag
     * starts.
     */
    ImageView hintHand;
    /**
     * Set true in onCreate and cleared by the first showNextItem that uses it, so the hint runs
     * only for the first picture shown by this activity.
     */
    boolean showHint;

    /**
     * Holds ob1 to ob4 in that order; revealSlots walks it by index and animateAnimal matches the
     * slot ids in the same order.
     */
    public ImageView[] dropSlots;

    /**
     * Index of the next slot revealSlots makes visible; it runs 0 to 3, then is put back to 0 when
     * the reveal ends.
     */
    int currentSlot = 0;

    /**
     * The whole picture set for the chosen category; each round shuffles it and takes its first
     * four entries.
     */
    ArrayList<SlideItem> itemPool;
    /**
     * The four pictures of the current round, shuffled again after the slots are filled, so the
     * drag order differs from the slot order.
     */
    ArrayList<SlideItem> currentItems;
    /**
     * Number of correct drops in this round; it also indexes currentItems in showNextItem, so it
     * must stay below 4 when that runs.
     */
    int matchCount = 0;
    ImageView backButton;
    TextView titleText;
    /**
     * Bound to the main looper so the delayed reveal and hint steps run on the UI thread and may
     * touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    private LinearLayout adContainer;
    private AdView adView;
    /**
     * True while the activity is paused, stopped or leaving; it mutes most sounds and skips
     * onSlideStart, but the correct-drop sound is not gated by it.
     */
    public boolean paused = false;

    /**
     * Plays the grow-fade-in animation on the given view; onClick uses it as tap feedback.
     */
    private void playGrowFadeIn(View view) {
        Animation growAnim = AnimationUtils.loadAnimation(this, R.anim.abc_grow_fade_in_from_bottom);
        view.startAnimation(growAnim);
    }

    /**
     * Fills itemPool with the pictures of one category; onCreate passes 0 to 3, and any other
     * value falls to the default set. Each item has the same animation file and a direction: "up",
     * "right" or "down".
     */
    private void populateItems(int type) {
        currentItems = new ArrayList<>();
        itemPool = new ArrayList<>();
        // Both lists have just been replaced with new empty ones, so this clear has nothing to
        // remove.
        itemPool.clear();

        // Every set has at least eleven entries, which covers the four that resetRound takes with
        // get(0) to get(3).
        switch (type) {
            case 0:
                itemPool.add(new SlideItem(R.drawable.num0,"win.json", "up"));
                itemPool.add(new SlideItem(R.drawable.num1, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num2, "win.json", "down"));
                itemPool.add(new SlideItem(R.drawable.num3, "win.json", "down"));
                itemPool.add(new SlideItem(R.drawable.num4, "win.json", "up"));
                itemPool.add(new SlideItem(R.drawable.num5, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num6, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num7, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num8, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num9, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num10, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num11, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num12, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num13, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num14, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num15, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num16, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num17, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num18, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num19, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.num20, "win.json", "right"));
                break;
            case 1:
                itemPool.add(new SlideItem(R.drawable.apple, "win.json", "up"));
                itemPool.add(new SlideItem(R.drawable.apricot, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.avocado, "win.json", "down"));
                itemPool.add(new SlideItem(R.drawable.blueberry, "win.json", "down"));
                itemPool.add(new SlideItem(R.drawable.cherry, "win.json", "up"));
                itemPool.add(new SlideItem(R.drawable.dragon_fruit, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.fig, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.jackfruit, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.kiwi, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.litchi, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.mango, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.muskmelon, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.o_orange, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.peach, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.pineapple, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.plum, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.pomegranate, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.raspberry, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.starfruit, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.strawberry, "win.json", "right"));
                break;
            case 2:
                itemPool.add(new SlideItem(R.drawable.ambulance, "win.json", "up"));
                itemPool.add(new SlideItem(R.drawable.elemento_bicycle, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.car, "win.json", "down"));
                itemPool.add(new SlideItem(R.drawable.fire_engine, "win.json", "down"));
                itemPool.add(new SlideItem(R.drawable.motorbike, "win.json", "up"));
                itemPool.add(new SlideItem(R.drawable.plane, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.police, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.schoolbus, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.elemento_trafficlights, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.train, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.doubledecker, "win.json", "right"));
                break;
            case 3:
                itemPool.add(new SlideItem(R.drawable.a, "win.json", "up"));
                itemPool.add(new SlideItem(R.drawable.b, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.c, "win.json", "down"));
                itemPool.add(new SlideItem(R.drawable.d, "win.json", "down"));
                itemPool.add(new SlideItem(R.drawable.e, "win.json", "up"));
                itemPool.add(new SlideItem(R.drawable.f, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.g, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.h, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.i, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.j, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.k, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.l, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.m, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.n, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.o, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.p, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.q, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.r, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.s, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.t, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.u, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.v, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.w, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.x, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.y, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.z, "win.json", "right"));
                break;
            default:
                itemPool.add(new SlideItem(R.drawable.ant,"win.json", "up"));
                itemPool.add(new SlideItem(R.drawable.bee, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.monkey, "win.json", "down"));
                itemPool.add(new SlideItem(R.drawable.bulldog, "win.json", "down"));
                itemPool.add(new SlideItem(R.drawable.butterfly, "win.json", "up"));
                itemPool.add(new SlideItem(R.drawable.cat, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.chameleon, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.chicken, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.chimpanzee, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.cricket, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.crocodile, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.crab, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.sheep, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.dolphin, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.duck, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.elephant, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.pig, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.frog, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.giraffe, "win.json", "right"));
                itemPool.add(new SlideItem(R.drawable.lion, "win.json", "right"));
                break;
        }
    }

    /**
     * Looks up the game views and attaches the listeners; it must run before resetRound, which
     * uses every field set here.
     */
    private void initViews() {
        dragImage = (ImageView) findViewById(R.id.dragItem);
        dropSlot1 = (ImageView) findViewById(R.id.ob1);
        dropSlot2 = (ImageView) findViewById(R.id.ob2);
        dropSlot3 = (ImageView) findViewById(R.id.ob3);
        dropSlot4 = (ImageView) findViewById(R.id.ob4);
        hintHand = (ImageView) findViewById(R.id.hintHand);
        lottieAnim1 = (LottieAnimationView) findViewById(R.id.lottiAni1);
        lottieAnim2 = (LottieAnimationView) findViewById(R.id.lottiAni2);
        lottieAnim3 = (LottieAnimationView) findViewById(R.id.lottiAni3);
        lottieAnim4 = (LottieAnimationView) findViewById(R.id.lottiAni4);

        // Only the drag image starts drags; the slots only receive them.
        dragImage.setOnTouchListener(new ItemTouchListener());

        // Each slot gets its own listener instance, but all four write the one shared draggedView
        // field.
        dropSlot1.setOnDragListener(new ItemDragListener());
        dropSlot2.setOnDragListener(new ItemDragListener());
        dropSlot3.setOnDragListener(new ItemDragListener());
        dropSlot4.setOnDragListener(new ItemDragListener());

        // Built last, after all four slots have been found, so the array holds no null entries.
        dropSlots = new ImageView[]{dropSlot1, dropSlot2, dropSlot3, dropSlot4};
    }

    /**
     * Called on every correct drop with the matched slot; its body is empty, so it has no effect.
     */
    public void startOneShotParticle(View forImpactView) {
    }

    /**
     * Plays the celebration animation of the slot that was just matched. When the animation ends
     * it hands off to animateOut, which moves the game on.
     */
    public void animateAnimal(View dropSlot) {
        // Clears any view animation still on the four animation views, such as an earlier
        // slide-out.
        lottieAnim1.clearAnimation();
        lottieAnim2.clearAnimation();
        lottieAnim3.clearAnimation();
        lottieAnim4.clearAnimation();

        // Starts at the first view so a slot id outside ob1 to ob4 still has a target.
        LottieAnimationView target = lottieAnim1;
        switch (dropSlot.getId()) {
            case R.id.ob1:
                target = lottieAnim1;
                break;
            case R.id.ob2:
                target = lottieAnim2;
                break;
            case R.id.ob3:
                target = lottieAnim3;
                break;
            case R.id.ob4:
                target = lottieAnim4;
                break;
        }
        target.setVisibility(View.VISIBLE);
        target.setRepeatCount(0);
        target.playAnimation();
        // Copied into a local so the anonymous listener below can refer to it.
        LottieAnimationView animView = target;
        // The end callback is the step that moves the game on. The slot's keyed tag holds its
        // item's direction, for example "up", which is passed to animateOut.
        target.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("SOUND_TEST", "playAlienSound... ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateOut(animView, dropSlot.getTag(R.id.tag_animation1).toString());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("sdsd", "");
            }
        });
    }

    /**
     * Shows one slot, plays the pop sound unless paused, and then calls itself again 500 ms later
     * for the next slot. Four slots therefore take about two seconds before showNextItem runs.
     */
    public void revealSlots() {
        // resetRound hid all slots, so this makes the slots appear one at a time: index 0 at once,
        // index 1 after 500 ms, and so on.
        dropSlots[currentSlot].setVisibility(View.VISIBLE);
        if (!paused) SoundAdapter.startSound(getApplicationContext(), R.raw.wordpop, false);
        // The counter is advanced inside the delayed step, so the slot shown above and the index
        // match.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentSlot++;
                if (currentSlot < dropSlots.length) {
                    revealSlots();
                } else {
                    // Put back to 0 so the next round's reveal starts again from the first slot.
                    currentSlot = 0;
                    showNextItem();
                }
            }
        }, 500);
    }

    /**
     * At ACTION_DRAG_ENDED, getResult is false when no drop handler accepted the drop. Because
     * onDrag below always returns true, a drop on any slot, right or wrong, counts as accepted,
     * and only a drop outside every slot reads as cancelled.
     */
    public boolean isDragCancelled(DragEvent dragEvent) {
        return !dragEvent.getResult();
    }

    //region DragListener
    class ItemDragListener implements View.OnDragListener {
        /**
         * Compares the dragged picture's tag with the slot's plain tag; both are drawable ids as
         * strings, so equal ids mean a match. A match hides both views and starts the slot's
         * animation, while a wrong drop plays a buzz and shows the picture again.
         */
        @Override
        public boolean onDrag(View dropSlot, DragEvent event) {
            // The local state is the dragged view passed to startDrag; it is kept in the shared
            // field for the posted runnable below.
            if (event.getLocalState() != null) draggedView = (View) event.getLocalState();
            if (draggedView != null)
                Log.d("DRAG_TEST", draggedView.getTag() + " : " + dropSlot.getTag());
            switch (event.getAction()) {
                // Every slot receives ACTION_DRAG_STARTED, so the picture is hidden up to four
                // times; the drag shadow stands in for it while the finger moves.
                case DragEvent.ACTION_DRAG_STARTED:
                    if (draggedView != null) {
                        draggedView.clearAnimation();
                        draggedView.setVisibility(View.INVISIBLE);
                        Log.d("ACTION_DRAG_STARTED", draggedView.getTag() + " : " + dropSlot.getTag());
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    if (draggedView != null) {
                        Log.d("ACTION_DRAG_ENTERED", draggedView.getTag() + " : " + dropSlot.getTag());
                    }
                    break;
                // Only the slot under the finger gets ACTION_DROP, so at most one slot judges each
                // drop.
                case DragEvent.ACTION_DROP:
                    if (draggedView != null) {
                        Log.d("DRAG_TEST1111", draggedView.getTag() + " : " + dropSlot.getTag());
                        // Example: if the picture's tag is "2131230812" and the slot's tag is the
                        // same string, it is a match; any other slot's id string is not.
                        if (draggedView.getTag().toString().equals(dropSlot.getTag().toString())) {
                            SoundAdapter.startSound(getApplicationContext(), R.raw.fishappear, false);
                            // Disabled until showNextItem re-enables it after the next picture's
                            // pulse, so the child cannot start another drag during the animations.
                            draggedView.setEnabled(false);
                            draggedView.setVisibility(View.INVISIBLE);
                            dropSlot.setVisibility(View.INVISIBLE);
                            startOneShotParticle(dropSlot);
                            // Counted before animateAnimal; its end chain reads matchCount to
                            // choose between the next picture and a new round.
                            matchCount++;
                            animateAnimal(dropSlot);
                        } else {
                            // The picture is shown again right away so the child can try another
                            // slot.
                            if (!paused)
                                SoundAdapter.startSound(getApplicationContext(), R.raw.drag_wrong, false);
                            draggedView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                // These actions need no work in the switch; DRAG_ENDED is handled after it.
                case DragEvent.ACTION_DRAG_ENDED:
                case DragEvent.ACTION_DRAG_EXITED:
                case DragEvent.ACTION_DRAG_LOCATION:
                default:
                    break;
            }
            // At the drag's end, a drag that no slot accepted makes the image visible again; a
            // drop leaves it as the drop case set it
            if (event.getAction() == DragEvent.ACTION_DRAG_ENDED && draggedView != null) {
                Log.d("ACTION_DRAG_ENDED", draggedView.getTag() + " : " + dropSlot.getTag());
                // The result is read now, while the event is valid; the check is posted so it
                // runs after the current event has been handled.
                final boolean cancelled = isDragCancelled(event);
                draggedView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) draggedView.setVisibility(View.VISIBLE);
                    }
                });
            }
            // Returning true for ACTION_DRAG_STARTED is what keeps this slot receiving the later
            // events of the drag, and for ACTION_DROP it marks the drop as accepted.
            return true;
        }
    }

    //endregion
    public View draggedView;

    //region TouchListener
    public class ItemTouchListener implements View.OnTouchListener {
        /**
         * On the first touch, starts a system drag carrying the picture's tag as plain text, with
         * the view as local state and its own image as the shadow.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Only ACTION_DOWN starts the drag; the move and drop events then go to the slots'
                // drag listeners, not here.
                case MotionEvent.ACTION_DOWN:
                    System.out.println("ACTION_DOWN");
                    // The clip holds the tag only as a label and text; the drop handler reads the
                    // local state instead.
                    ClipData.Item clipDataItem = new ClipData.Item(view.getTag().toString());
                    ClipData data = new ClipData(view.getTag().toString(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, clipDataItem);
                    // Starting a drag also hides the hint hand, whether or not the drag ends in a
                    // match.
                    view.startDrag(data, new View.DragShadowBuilder(view), view, 0);
                    hintHand.clearAnimation();
                    hintHand.setVisibility(View.INVISIBLE);
                    break;

                // An UP that reaches this listener shows the picture again.
                case MotionEvent.ACTION_UP:
                    view.setVisibility(View.VISIBLE);
                    break;
                default:
                    return false;
            }
            return false;
        }
    }
    //endregion

    public void animateOut(View target, String direction) {
        // Slides the target view off screen toward its direction for one second. Then it hides the
        // view and either shows the next picture or, after the fourth match, starts a new round.
        TranslateAnimation anim;
        // "up" moves 3000 px up and "down" 3000 px down; "right" moves 2000 px right, and any
        // other string moves 2000 px left.
        if (direction.equals("up")) {
            anim = new TranslateAnimation(0, 0, 0, -3000);
        } else if (direction.equals("down")) {
            anim = new TranslateAnimation(0, 0, 0, 3000);
        } else if (direction.equals("right")) {
            anim = new TranslateAnimation(0, 2000, 0, 0);
        } else {
            anim = new TranslateAnimation(0, -2000, 0, 0);
        }
        // The listener is attached after startAnimation; animations normally begin on the next
        // frame, so its start callback still fires.
        anim.setDuration(1000);
        target.setVisibility(View.VISIBLE);
        target.startAnimation(anim);

        anim.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The hook runs only while not paused; its body is empty in this class.
                if (!paused) onSlideStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden at the end so the used animation view does not show again before
                // resetRound hides all four.
                target.setVisibility(View.INVISIBLE);
                // Example: after the second match matchCount is 2, so the third picture,
                // currentItems.get(2), comes next. After the fourth match it is 4 and a new round
                // is dealt.
                if (matchCount < 4) {
                    showNextItem();
                } else {
                    resetRound();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }

    /**
     * Hook run when a slide-out starts and the game is not paused; its body is empty.
     */
    public void onSlideStart() {
    }

    /**
     * Loads the next picture of the round onto the drag image, pulses it in with a pop sound, and
     * enables dragging when the pulse ends. It must only run while matchCount is 0 to 3, since
     * that value indexes currentItems.
     */
    public void showNextItem() {
        // The image and tag come from the same item, so the tag is the drawable id that one slot
        // also carries.
        dragImage.setImageResource(currentItems.get(matchCount).getImageRes());
        dragImage.setTag(String.valueOf(currentItems.get(matchCount).getImageRes()));

        // The scale-up resource is cut to 300 ms here.
        Animation pulse = AnimationUtils.loadAnimation(this, R.anim.scaleup);
        pulse.setDuration(300);
        dragImage.setVisibility(View.VISIBLE);
        dragImage.startAnimation(pulse);
        pulse.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!paused) SoundAdapter.startSound(getApplicationContext(), R.raw.wordpop, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the first picture shows the hint; it starts 600 ms after the pulse and
                // enables dragging in the same step, so the child cannot drag before the hint
                // appears.
                if (showHint) {
                    showHint = false;
                    // showHint reads dragImage's tag, which was set above, so the hand points at
                    // the slot for this picture.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dragImage.setEnabled(true);
                            showHint();
                        }
                    }, 600);
                } else {
                    dragImage.setEnabled(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }

    /**
     * Deals a new round: four pictures from the shuffled pool go to the slots as silhouettes,
     * everything is hidden, and the slot reveal starts one second later. onCreate calls it once
     * and animateOut calls it after every fourth match.
     */
    public void resetRound() {
        matchCount = 0;
        // Shuffling the whole pool then taking the first four gives four different items each
        // round, picked at random.
        Collections.shuffle(itemPool);
        currentItems.clear();
        // Needs at least four items in the pool; every set in populateItems has eleven or more.
        for (int i = 0; i < 4; i++) {
            currentItems.add(itemPool.get(i));
        }

        // Slot i, its animation view and currentItems.get(i) line up here, before the shuffle
        // below breaks that link.
        lottieAnim1.setAnimation(currentItems.get(0).getAnimationFile());
        lottieAnim2.setAnimation(currentItems.get(1).getAnimationFile());
        lottieAnim3.setAnimation(currentItems.get(2).getAnimationFile());
        lottieAnim4.setAnimation(currentItems.get(3).getAnimationFile());
        dropSlot1.setImageResource(currentItems.get(0).getImageRes());
        dropSlot2.setImageResource(currentItems.get(1).getImageRes());
        dropSlot3.setImageResource(currentItems.get(2).getImageRes());
        dropSlot4.setImageResource(currentItems.get(3).getImageRes());

        // The keyed tag holds the direction, which animateAnimal reads for animateOut; the plain
        // tag below holds the id used for matching.
        dropSlot1.setTag(R.id.tag_animation1, currentItems.get(0).getDirection());
        dropSlot2.setTag(R.id.tag_animation1, currentItems.get(1).getDirection());
        dropSlot3.setTag(R.id.tag_animation1, currentItems.get(2).getDirection());
        dropSlot4.setTag(R.id.tag_animation1, currentItems.get(3).getDirection());

        // String.valueOf of the drawable id gives the same form as the drag image's tag, so
        // matching is a plain string compare.
        dropSlot1.setTag(String.valueOf(currentItems.get(0).getImageRes()));
        dropSlot2.setTag(String.valueOf(currentItems.get(1).getImageRes()));
        dropSlot3.setTag(String.valueOf(currentItems.get(2).getImageRes()));
        dropSlot4.setTag(String.valueOf(currentItems.get(3).getImageRes()));

        lottieAnim1.setVisibility(View.INVISIBLE);
        lottieAnim2.setVisibility(View.INVISIBLE);
        lottieAnim3.setVisibility(View.INVISIBLE);
        lottieAnim4.setVisibility(View.INVISIBLE);

        // All slots start hidden because revealSlots shows them one at a time.
        dropSlot1.setVisibility(View.INVISIBLE);
        dropSlot2.setVisibility(View.INVISIBLE);
        dropSlot3.setVisibility(View.INVISIBLE);
        dropSlot4.setVisibility(View.INVISIBLE);

        // Hidden and disabled so nothing can be dragged until showNextItem has pulsed in the first
        // picture.
        dragImage.setVisibility(View.INVISIBLE);
        dragImage.setEnabled(false);

        // A black color filter turns each slot picture into a silhouette.
        dropSlot1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black));
        dropSlot2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black));
        dropSlot3.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black));
        dropSlot4.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black));

        // Shuffled after the slots are filled, so the pictures come to the child in an order
        // different from the slots. The slots still hold the same four items, so each picture has
        // exactly one matching slot.
        Collections.shuffle(currentItems);

        // The one-second wait starts the reveal after the deal; by then matchCount is already 0
        // for showNextItem.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                revealSlots();
            }
        }, 1000);
    }

    /**
     * Loops a hand moving from the drag image by a quarter of the screen width and height toward
     * the matching slot. Slot 1 is up-left, slot 2 up-right, slot 3 down-left and slot 4
     * down-right.
     */
    public void showHint() {
        int height = ScreenMetrics.getScreenHeight(this);
        int width = ScreenMetrics.getScreenWidth(this);
        // Example: on a 1080 by 1920 screen the offsets are 270 px across and 480 px down, so slot
        // 1 gets (-270, -480).
        float targetPoint = (float) width / 4;
        float targetPointY = (float) height / 4;

        // Down-right is the fallback if the tag matches no slot.
        TranslateAnimation handAnim = new TranslateAnimation(0, targetPoint, 0, targetPointY);

        // Matches on the same id tags the drop handler uses, so the hand points at the slot that
        // will accept this picture.
        if (dragImage.getTag().toString().equals(dropSlot1.getTag().toString())) {
            handAnim = new TranslateAnimation(0, -(float) width / 4, 0, -(float) height / 4);
        } else if (dragImage.getTag().toString().equals(dropSlot2.getTag().toString())) {
            handAnim = new TranslateAnimation(0, targetPoint, 0, -(float) height / 4);
        } else if (dragImage.getTag().toString().equals(dropSlot3.getTag().toString())) {
            handAnim = new TranslateAnimation(0, -(float) width / 4, 0, targetPointY);
        } else if (dragImage.getTag().toString().equals(dropSlot4.getTag().toString())) {
            handAnim = new TranslateAnimation(0, targetPoint, 0, targetPointY);
        }

        handAnim.setDuration(1000);
        // Repeats until the touch listener clears it when a drag starts.
        handAnim.setRepeatCount(TranslateAnimation.INFINITE);
        hintHand.setVisibility(View.VISIBLE);
        hintHand.startAnimation(handAnim);
    }

    /**
     * Sets paused first so callbacks still pending mute their sounds, then closes the screen with
     * no transition and shows an interstitial ad.
     */
    @Override
    public void onBackPressed() {
        paused = true;
        overridePendingTransition(0, 0);
        System.gc();
        finish();
        AdManager.showInterstitialAd(this);
    }

    /**
     * Tap feedback: plays the grow-fade-in animation on the tapped view. The id it reads is not
     * used.
     */
    @Override
    public void onClick(View v) {
        playGrowFadeIn(v);
        v.getId();
    }

    /**
     * Sets up the back button, title font and banner ad, then builds the game. initViews must come
     * before resetRound, and populateItems must come before it too, since the round draws from
     * itemPool.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        showHint = true;
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AdManager.showInterstitialAd(PuzzleActivity.this);
            }
        });

        titleText = findViewById(R.id.textViewTitle);
        // The title uses a font loaded from the assets folder.
        titleText.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "BlackStd-Italic.otf"));

        // The banner view is made in code and added to the container before AdManager sets it up.
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adContainer.addView(adView);
        AdManager.setBannerView(this, adView);

        initViews();

        Random random = new Random();
        // nextInt(4) gives 0 to 3, so one of the numbers, fruit, vehicle or letter sets is picked.
        int value = random.nextInt(4);
        populateItems(value);

        // Counts this launch in the shared counter before the first round is dealt.
        showInterstitialIfNeeded();

        // Deals the first round; it waits one second, then starts revealing the slots.
        resetRound();
    }

    /**
     * Adds one to the shared launch counter and shows an interstitial once the count is above 1.
     * For example, if the counter starts at 0, the first launch brings it to 1 and shows nothing,
     * and the second brings it to 2 and shows the ad.
     */
    void showInterstitialIfNeeded() {
        Utils.adsLauncher++;
        if (Utils.adsLauncher > 1) {
            AdManager.showInterstitialAd(PuzzleActivity.this);
        }
    }

    /**
     * Marks the game paused and stops the playing sound; pending handler steps still run, but with
     * their sounds muted.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        SoundAdapter.stopSound();
    }

    /**
     * paused is set here as well as in onPause, so it stays true while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    /**
     * Clears paused so the game's sounds play again when the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }
}
