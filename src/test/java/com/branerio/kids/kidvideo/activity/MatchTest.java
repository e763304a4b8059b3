/*
 * Plays MatchActivity's memory game on its 3-by-4 board of face-down cards. The first test flips
 * the cards two at a time in board order, checks that a third tap is ignored while two are face
 * up, and records every face. It then expects six faces with two copies each and matches the
 * remaining pairs. After the sixth pair it expects the end sound and a restart of MatchActivity.
 * The other tests check that back pressed right after the last pair starts nothing, and that the
 * back icon clicks and opens MenuMain.
 */
package com.branerio.kids.kidvideo.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.Sounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    MatchActivity game;

    @Test
    public void pairsAreFoundOnAThreeByFourBoardAndTheSixthRestartsTheGame() throws Exception {
        Sounds.record();
        game = Robolectric.buildActivity(MatchActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName("com.branerio.kids.kidvideo", MatchActivity.class.getName())).setup().get();
        // The board is the TableLayout inside TableRow03, holding four rows of three cards.
        TableLayout board = (TableLayout) ((TableRow) game.findViewById(R.id.TableRow03)).getChildAt(0);
        assertEquals(4, board.getChildCount());
        List<ImageView> cards = new ArrayList<>();
        for (int row = 0; row < 4; row++) {
            ViewGroup line = (ViewGroup) board.getChildAt(row);
            assertEquals(3, line.getChildCount());
            for (int column = 0; column < 3; column++) {
                ImageView card = (ImageView) line.getChildAt(column);
                assertEquals(R.drawable.question_mark, back(card));
                cards.add(card);
            }
        }

        // two cards at a time, until every face is known; two different ones turn back down
        Map<ImageView, Integer> faces = new HashMap<>();
        int pairs = 0;
        // i runs 0, 2, ..., 10, so each card is flipped exactly once in this pass.
        for (int i = 0; i < 12; i += 2) {
            ImageView first = cards.get(i);
            ImageView second = cards.get(i + 1);
            first.performClick();
            second.performClick();
            // A face-up card shows bg_card behind its face, while question_mark is the back of a
            // face-down card.
            assertEquals(R.drawable.bg_card, back(first));
            assertEquals(R.drawable.bg_card, back(second));
            faces.put(first, face(first));
            faces.put(second, face(second));
            // The next pair's first card, wrapping to card 0 after the last pair.
            ImageView third = cards.get((i + 2) % 12);
            third.performClick();
            assertEquals(R.drawable.question_mark, back(third));
            waitTurn();
            if (faces.get(first).equals(faces.get(second))) {
                assertRemoved(first, second);
                pairs++;
            } else {
                assertEquals(R.drawable.question_mark, back(first));
                assertEquals(R.drawable.question_mark, back(second));
            }
        }
        Map<Integer, Integer> copies = new HashMap<>();
        for (int face : faces.values()) {
            copies.merge(face, 1, Integer::sum);
        }
        assertEquals(6, copies.size());
        // Twelve faces in six kinds, each exactly twice, is the deck the second pass relies on.
        assertTrue(copies.values().stream().allMatch(n -> n == 2));

        // Every ordered pair is tried, but a matched pair is already invisible when its reverse
        // order comes up, so it is skipped.
        for (ImageView first : cards) {
            for (ImageView second : cards) {
                if (first != second && first.getVisibility() == View.VISIBLE && second.getVisibility() == View.VISIBLE
                        && faces.get(first).equals(faces.get(second))) {
                    first.performClick();
                    second.performClick();
                    waitTurn();
                    assertRemoved(first, second);
                    pairs++;
                }
            }
        }
        assertEquals(6, pairs);
        assertTrue(Sounds.played(R.raw.game_end));
        // Two seconds after the end sound, the game starts a new MatchActivity and finishes
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MatchActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void backRightAfterTheLastPairLeavesTheGameClosed() throws Exception {
        Sounds.record();
        game = Robolectric.buildActivity(MatchActivity.class).setup().get();
        // five pairs already found; the card that matches the first one makes the last pair
        game.turns = 5;
        // board is read by reflection and indexed [column][row]; cards are numbered row by row,
        // three per row, so card 7 is board[1][2], row 2, column 1.
        int[][] board = ReflectionHelpers.getField(game, "board");
        int card = 1;
        // The search starts at card 1, skipping card 0 itself, and stops at the first card with
        // card 0's face.
        while (board[card % 3][card / 3] != board[0][0]) {
            card++;
        }
        TableLayout table = (TableLayout) ((TableRow) game.findViewById(R.id.TableRow03)).getChildAt(0);
        ((TableRow) table.getChildAt(0)).getChildAt(0).performClick();
        ((TableRow) table.getChildAt(card / 3)).getChildAt(card % 3).performClick();
        waitTurn();
        assertTrue(Sounds.played(R.raw.game_end));
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Back pressed before the two-second delay leaves no restart queued.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void backIconClicksAndOpensTheMenu() {
        Sounds.record();
        MatchActivity game = Robolectric.buildActivity(MatchActivity.class).setup().get();
        game.findViewById(R.id.actionbar_imageDrawer).performClick();
        assertEquals(Sounds.raw(R.raw.click), Sounds.last());
        assertEquals(MenuMain.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    static void assertRemoved(ImageView first, ImageView second) {
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, second.getVisibility());
    }

    int back(ImageView card) {
        return shadowOf(card.getBackground()).getCreatedFromResId();
    }

    int face(ImageView card) {
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    void waitTurn() throws InterruptedException {
        // A turn is waited out on both clocks: 1350 ms of real time, then 500 ms of main-looper
        // time for the work posted to it.
        Thread.sleep(1350);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
