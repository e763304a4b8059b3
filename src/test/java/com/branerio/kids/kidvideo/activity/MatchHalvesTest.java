/*
 * Plays MatchHalvesActivity on the Fruit topic (position 5): five words are each cut into a left
 * and a right half, spread over two columns of five buttons. A wrong pair plays _no_short and
 * leaves both halves showing. A right pair hides both and opens a panel with the word's picture
 * and sound. After five pairs the result panel appears, and its next button shows all ten halves
 * again. A second test taps a third half while a pair is being checked.
 */
package com.branerio.kids.kidvideo.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.Sounds;
import com.branerio.kids.kidvideo.data.DbQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchHalvesTest {
    /**
     * Each column has one button per word of a round, five in all.
     */
    static final int[] LEFT = {R.id.cmdLeft1, R.id.cmdLeft2, R.id.cmdLeft3, R.id.cmdLeft4, R.id.cmdLeft5};
    static final int[] RIGHT = {R.id.cmdRight1, R.id.cmdRight2, R.id.cmdRight3, R.id.cmdRight4, R.id.cmdRight5};

    MatchHalvesActivity game;

    @Test
    public void matchedHalvesShowTheWordAndFiveMakeARound() {
        Sounds.record();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchHalvesActivity.class).putExtra("position", 5);
        game = Robolectric.buildActivity(MatchHalvesActivity.class, intent).setup().get();
        assertEquals(5, game.englishInfos.size());
        for (DbQuestion word : game.englishInfos) {
            assertEquals("Fruit", word.getTopic_key());
        }

        // a left half with a right half that spells none of the words: both stay
        Button left = half(LEFT, game.englishInfos.get(0).getTitle(), true);
        Button right = null;
        for (int id : RIGHT) {
            right = game.findViewById(id);
            // The loop stops at the first right half whose join with the left half matches no
            // title; if every join matched one, the last button is used.
            if (!spellsAWord(left.getText().toString() + right.getText())) {
                break;
            }
        }
        tap(left, right);
        assertEquals(Sounds.raw(R.raw._no_short), Sounds.last());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        for (int i = 0; i < 5; i++) {
            // The result panel must stay hidden until the fifth pair is made.
            assertEquals(View.INVISIBLE, game.findViewById(R.id.relCourseResult).getVisibility());
            DbQuestion word = game.englishInfos.get(i);
            left = half(LEFT, word.getTitle(), true);
            right = half(RIGHT, word.getTitle(), false);
            tap(left, right);
            assertEquals(View.INVISIBLE, left.getVisibility());
            assertEquals(View.INVISIBLE, right.getVisibility());
            assertEquals(View.VISIBLE, game.findViewById(R.id.relVocabImage).getVisibility());
            ImageView picture = game.findViewById(R.id.imgVocabImage);
            assertEquals(id(word.getIcon(), "drawable"), shadowOf(picture.getDrawable()).getCreatedFromResId());
            assertEquals(Sounds.raw(id(word.getSound(), "raw")), Sounds.last());
            // Closing the picture panel returns to the board for the next pair.
            game.findViewById(R.id.btnCloseVocabImage).performClick();
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.relCourseResult).getVisibility());

        game.findViewById(R.id.btnCourseNext).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.relCourseResult).getVisibility());
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, game.findViewById(LEFT[i]).getVisibility());
            assertEquals(View.VISIBLE, game.findViewById(RIGHT[i]).getVisibility());
        }
    }

    @Test
    public void aHalfTappedWhileAPairIsCheckedLeavesThatPairHidden() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchHalvesActivity.class).putExtra("position", 5);
        game = Robolectric.buildActivity(MatchHalvesActivity.class, intent).setup().get();
        String word = game.englishInfos.get(0).getTitle();
        Button left = half(LEFT, word, true);
        Button right = half(RIGHT, word, false);
        Button other = game.findViewById(left.getId() == LEFT[0] ? LEFT[1] : LEFT[0]);
        left.performClick();
        right.performClick();
        other.performClick();
        // Two seconds covers the pair's check; the stray third tap must neither hide the other
        // half nor undo the matched pair.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(View.VISIBLE, other.getVisibility());
    }

    /** The visible button showing the word's left (or right) half, cut as the game cuts it. */
    Button half(int[] column, String word, boolean leftHalf) {
        // The cut is at length / 2, rounded down: a five-letter title gives two letters on the
        // left and three on the right.
        String text = leftHalf ? word.substring(0, word.length() / 2) : word.substring(word.length() / 2);
        for (int id : column) {
            Button button = game.findViewById(id);
            // Hidden buttons are skipped, so a half that is already matched is never picked again.
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(text)) {
                return button;
            }
        }
        // If no visible button shows that text, the test fails at once.
        throw new AssertionError("no button shows " + text);
    }

    boolean spellsAWord(String text) {
        for (DbQuestion word : game.englishInfos) {
            // Case is ignored, so a join that differs from a title only in case still counts as
            // that word.
            if (word.getTitle().equalsIgnoreCase(text)) {
                return true;
            }
        }
        return false;
    }

    void tap(Button left, Button right) {
        left.performClick();
        right.performClick();
        // Two seconds of looper time after each pair lets whatever the game posts run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    int id(String name, String type) {
        // The same getIdentifier lookup as elsewhere: an unknown name yields 0.
        return game.getResources().getIdentifier(name, type, game.getPackageName());
    }
}
