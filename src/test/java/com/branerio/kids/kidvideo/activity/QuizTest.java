/*
 * Fills in quiz answers through each cell's dialog, presses the finish button, and checks each
 * cell's tick and the answer review dialogs. A second press must start a new game with a fresh
 * adapter and reset the shared answer arrays in Utils. Every tap is followed by idling the main
 * looper so that dialogs and grid updates are in place before they are read.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.data.DbQuestion;
import com.branerio.kids.kidvideo.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    QuizActivity quiz;
    GridView grid;

    @Test
    public void typedAnswersAreTickedAtFinishAndClearedByNewGame() {
        quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        grid = quiz.findViewById(R.id.grid_view);
        idle();
        // The quiz grid holds 12 questions.
        assertEquals(12, grid.getAdapter().getCount());

        tapCell(0);
        // Padding and upper case must still count as right: this cell is ticked green at 395.
        answer("  " + title(0).toUpperCase() + " ");
        tapCell(1);
        answer(title(1));
        // a right answer changed to a wrong one
        tapCell(1);
        answer("not it");
        // Cell 11 lies off screen at first; cell scrolls it into view.
        tapCell(11);
        answer(title(11));

        Button finish = quiz.findViewById(R.id.btnNewGame);
        finish.performClick();
        idle();
        // The same button reads NEW GAME after finishing and FINISH again once a new game starts.
        assertEquals("NEW GAME", finish.getText().toString());
        assertCell(0, R.drawable.green_tick);
        assertCell(1, R.drawable.red_stick);
        assertCell(11, R.drawable.green_tick);

        tapCell(1);
        // The review shows the last answer typed for a cell, not the first.
        assertEquals("YOUR ANSWER IS : not it", dialogText());
        tapCell(2);
        assertEquals("YOU HAVE NOT ENTERED THIS ANSWER !!!", dialogText());

        ListAdapter played = grid.getAdapter();
        finish.performClick();
        idle();
        assertEquals("FINISH", finish.getText().toString());
        // A new game builds a new adapter rather than reusing the old one.
        assertNotSame(played, grid.getAdapter());
        for (int i = 0; i < 12; i++) {
            // Each of the 12 entries goes back to false and "no_answer".
            assertEquals(false, Utils.lstAnswer[i]);
            assertEquals("no_answer", Utils.arrAnswer[i]);
        }
        assertEquals(View.INVISIBLE, cell(11).findViewById(R.id.tick).getVisibility());
    }

    String title(int position) {
        return ((DbQuestion) grid.getAdapter().getItem(position)).getTitle();
    }

    /** The grid's view of that position, scrolled into sight. */
    View cell(int position) {
        grid.setSelection(position);
        idle();
        // Children are numbered from the first visible position; for example, position 11 with
        // first visible 4 is child 7.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tapCell(int position) {
        cell(position).findViewById(R.id.quiz_layout).performClick();
        idle();
    }

    void answer(String text) {
        // Relies on the preceding tapCell having opened this cell's answer dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText(text);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
    }

    String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.current_question_text)).getText().toString();
    }

    void assertCell(int position, int tick) {
        View cell = cell(position);
        ImageView mark = cell.findViewById(R.id.tick);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Compares the resource the tick drawable was created from.
        assertEquals(tick, shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.grid_text).getVisibility());
        assertEquals(title(position), ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
    }
}
