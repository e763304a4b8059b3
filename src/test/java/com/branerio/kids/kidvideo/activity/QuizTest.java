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
        assertEquals(12, grid.getAdapter().getCount());
        String title = ((DbQuestion) grid.getAdapter().getItem(0)).getTitle();

        tapCell(0);
        answer("  " + title.toUpperCase() + " ");
        tapCell(1);
        answer("not it");

        Button finish = quiz.findViewById(R.id.btnNewGame);
        finish.performClick();
        idle();
        assertEquals("NEW GAME", finish.getText().toString());
        assertCell(0, R.drawable.green_tick, title);
        assertCell(1, R.drawable.red_stick, ((DbQuestion) grid.getAdapter().getItem(1)).getTitle());

        tapCell(0);
        assertEquals("YOUR ANSWER IS : " + title.toUpperCase(), dialogText());
        tapCell(2);
        assertEquals("YOU HAVE NOT ENTERED THIS ANSWER !!!", dialogText());

        ListAdapter played = grid.getAdapter();
        finish.performClick();
        idle();
        assertEquals("FINISH", finish.getText().toString());
        assertNotSame(played, grid.getAdapter());
        assertEquals(false, Utils.lstAnswer[0]);
        assertEquals("no_answer", Utils.arrAnswer[1]);
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.tick).getVisibility());
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tapCell(int position) {
        grid.getChildAt(position).findViewById(R.id.quiz_layout).performClick();
        idle();
    }

    void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText(text);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
    }

    String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.current_question_text)).getText().toString();
    }

    void assertCell(int position, int tick, String title) {
        View cell = grid.getChildAt(position);
        ImageView mark = cell.findViewById(R.id.tick);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(tick, shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertEquals(title, ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
    }
}
