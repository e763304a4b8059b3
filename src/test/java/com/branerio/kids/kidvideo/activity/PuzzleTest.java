/*
 * Plays one full round of the puzzle activity on Robolectric's paused main looper, moving virtual
 * time forward with idle and idleUntil. It checks the staged reveal of the four slots, the hint
 * hand, a wrong drop and then a right drop for each picture, each slot's win animation, and the
 * return of all slots for the next round. drop sends the drag events straight to the slots instead
 * of running a real drag, and Lottie's executor runs its tasks inline so compositions are ready at
 * once.
 */
package com.branerio.kids.kidvideo.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.Sounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// the hint hand's endless animation only settles with native graphics
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
    /**
     * Indexed like dropSlots: slot i's win animation is ANIMATIONS[i].
     */
    static final int[] ANIMATIONS = {R.id.lottiAni1, R.id.lottiAni2, R.id.lottiAni3, R.id.lottiAni4};
    PuzzleActivity game;

    @Test
    public void offeredPicturesDropOntoTheirOwnSlotsRoundAfterRound() {
        Sounds.record();
        // Lottie loads compositions on this executor; running its tasks inline means the
        // composition is already set when it is checked after a drop.
        LottieTask.EXECUTOR = Runnable::run;
        game = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        // the four slots appear one by one, drawn in black, then the first picture is offered
        Set<Object> pictures = new HashSet<>();
        for (ImageView slot : game.dropSlots) {
            assertEquals(View.INVISIBLE, slot.getVisibility());
            assertNotNull(slot.getColorFilter());
            // Tags identify the pictures; a set size of 4 proves the four slots hold different
            // ones.
            pictures.add(slot.getTag());
        }
        assertEquals(4, pictures.size());
        // The first slot appears after 1000 ms, and each later one 500 ms after the one before.
        idle(1000);
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, game.dropSlots[i].getVisibility());
            // Slot i is visible and slot i+1 not yet; for i = 3 the index wraps to 0, which must
            // still be visible.
            assertEquals(i < 3 ? View.INVISIBLE : View.VISIBLE, game.dropSlots[(i + 1) % 4].getVisibility());
            idle(500);
        }
        ImageView offered = game.dragImage;
        assertEquals(View.VISIBLE, offered.getVisibility());
        assertTrue(pictures.contains(offered.getTag()));
        // The hint hand shows 1000 ms after the picture is offered, and a touch down on the
        // picture hides it.
        idle(1000);
        assertEquals(View.VISIBLE, game.hintHand.getVisibility());
        long now = SystemClock.uptimeMillis();
        offered.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.INVISIBLE, game.hintHand.getVisibility());

        for (int match = 1; match <= 4; match++) {
            // own is the visible slot whose tag matches the picture and other is the last
            // non-matching visible slot; on the fourth match only own is left, so other stays -1
            // and no wrong drop is tried.
            int own = -1;
            int other = -1;
            for (int i = 0; i < 4; i++) {
                if (game.dropSlots[i].getVisibility() == View.VISIBLE) {
                    if (game.dropSlots[i].getTag().equals(offered.getTag())) {
                        own = i;
                    } else {
                        other = i;
                    }
                }
            }
            if (other >= 0) {
                drop(game.dropSlots[other]);
                assertEquals(Sounds.raw(R.raw.drag_wrong), Sounds.last());
                // A wrong drop must leave both the picture and the slot in place.
                assertEquals(View.VISIBLE, offered.getVisibility());
                assertEquals(View.VISIBLE, game.dropSlots[other].getVisibility());
            }
            Object picture = offered.getTag();
            drop(game.dropSlots[own]);
            assertTrue(Sounds.played(R.raw.fishappear));
            assertEquals(View.INVISIBLE, game.dropSlots[own].getVisibility());
            assertEquals(match, game.matchCount);
            // hidden while win.json plays, frame by frame
            LottieAnimationView animation = game.findViewById(ANIMATIONS[own]);
            assertNotNull(animation.getComposition());
            // runOneTask steps one frame at a time, so the picture is checked to be hidden on
            // every frame until the progress reaches 1.
            while (animation.getProgress() < 1f) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                assertEquals(View.INVISIBLE, offered.getVisibility());
            }
            if (match < 4) {
                // The next picture counts as offered once it is enabled again with a different
                // tag; after the fourth match none is offered.
                idleUntil(() -> offered.isEnabled() && offered.getTag() != picture);
                assertEquals(View.VISIBLE, offered.getVisibility());
            }
            // win.json played through, then slid off
            assertEquals(1f, animation.getProgress(), 0f);
            idleUntil(() -> animation.getVisibility() == View.INVISIBLE);
        }
        // a new round: its four slots come back and a picture is offered
        idleUntil(() -> game.dragImage.isEnabled());
        for (ImageView slot : game.dropSlots) {
            assertEquals(View.VISIBLE, slot.getVisibility());
        }
    }

    /**
     * A drag of the offered picture that enters the slot and ends on it; a slot accepts every
     * drop. The drop and the drag's end come at once, and the looper is left to the caller.
     */
    void drop(ImageView target) {
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            // Only the DRAG_ENDED event reports a successful drop.
            boolean result = action == DragEvent.ACTION_DRAG_ENDED;
            for (ImageView slot : game.dropSlots) {
                // STARTED and ENDED reach every slot, as a real drag broadcasts them, while
                // ENTERED and DROP reach only the target.
                if (action == DragEvent.ACTION_DRAG_STARTED || action == DragEvent.ACTION_DRAG_ENDED || slot == target) {
                    slot.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                            .setLocalState(game.dragImage).setResult(result).build());
                }
            }
            if (action != DragEvent.ACTION_DROP && action != DragEvent.ACTION_DRAG_ENDED) {
                // 50 ms pass after STARTED and ENTERED, but none after DROP or ENDED.
                idle(50);
            }
        }
    }

    /**
     * Idles in 100 ms steps, up to 100 steps or 10 s of virtual time, then asserts the condition,
     * so a timeout fails the test.
     */
    void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
