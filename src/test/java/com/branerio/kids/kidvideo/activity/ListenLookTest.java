/*
 * Checks the two quiz screens, each built on four same-topic answers and the index of the right
 * one. ListenActivity shows four pictures, plays the question jingle and then the right word's
 * sound. LookActivity shows the right word's picture and puts the four titles on buttons, which it
 * keeps in static fields. In both, a wrong tap shows the false icon and keeps the question number,
 * and a right tap shows the true icon and advances it by one.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.Sounds;
import com.branerio.kids.kidvideo.data.DbHelper;
import com.branerio.kids.kidvideo.data.DbQuestion;
import com.branerio.kids.kidvideo.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListenLookTest {

    @Before
    public void recordSounds() {
        // Recording restarts before each test, so Sounds.last only ever refers to that test's
        // sounds.
        Sounds.record();
    }

    @Test
    public void listenPlaysTheRightPicturesSoundAndMovesOnOnlyWhenRight() {
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class).setup().get();
        assertOneTopic(listen.qdata);
        int[] answers = {R.id.answerA, R.id.answerB, R.id.answerC, R.id.answerD};
        for (int i = 0; i < 4; i++) {
            ImageView picture = listen.findViewById(answers[i]);
            assertEquals(id(listen, listen.qdata.get(i).getIcon(), "drawable"), shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        // the question jingle first, the right word's sound once it ends
        assertTrue(isOneOf(Sounds.last(), Utils.QUES_MUSIC));
        // Each recorded sound lasts half a second, so one second of looper time lets the jingle
        // end and the word's sound start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String sound = listen.qdata.get(listen.trueAns).getSound();
        assertEquals(Sounds.raw(id(listen, sound, "raw")), Sounds.last());

        // (trueAns + 1) % 4 always names a different answer; for example, 3 wraps to 0.
        listen.findViewById(answers[(listen.trueAns + 1) % 4]).performClick();
        answerDialog(R.drawable.ic_false);
        assertEquals(0, ListenActivity.currentpos);

        List<DbQuestion> before = listen.qdata;
        listen.findViewById(answers[listen.trueAns]).performClick();
        answerDialog(R.drawable.ic_true);
        assertEquals(1, ListenActivity.currentpos);
        // A new question replaces the list object itself, so comparing identity, not content,
        // shows that the question moved on.
        assertTrue(before != listen.qdata);
        // a helper's first query may be getAnswer
        assertOneTopic(new DbHelper(listen).getAnswer("Fruit"));
    }

    @Test
    public void lookShowsTheRightWordsPictureAndMovesOnOnlyWhenRight() {
        LookActivity look = Robolectric.buildActivity(LookActivity.class).setup().get();
        assertOneTopic(LookActivity.qdata);
        DbQuestion right = LookActivity.qdata.get(LookActivity.trueAns);
        ImageView picture = look.findViewById(R.id.speaker_image);
        assertEquals(id(look, right.getIcon(), "drawable"), shadowOf(picture.getDrawable()).getCreatedFromResId());
        Button[] buttons = {LookActivity.answerA, LookActivity.answerB, LookActivity.answerC, LookActivity.answerD};
        for (int i = 0; i < 4; i++) {
            assertEquals(LookActivity.qdata.get(i).getTitle(), buttons[i].getText().toString());
        }

        buttons[(LookActivity.trueAns + 1) % 4].performClick();
        answerDialog(R.drawable.ic_false);
        assertEquals(0, LookActivity.currentpos);

        buttons[LookActivity.trueAns].performClick();
        answerDialog(R.drawable.ic_true);
        assertEquals(1, LookActivity.currentpos);
    }

    @Test
    public void everyOneOfTheFourCanBeTheRightAnswer() {
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class).setup().get();
        LookActivity look = Robolectric.buildActivity(LookActivity.class).setup().get();
        Set<Integer> listenRight = new HashSet<>();
        Set<Integer> lookRight = new HashSet<>();
        // Each of the 60 new questions adds its right index, and all four indexes must turn up at
        // least once.
        for (int i = 0; i < 60; i++) {
            listen.initQuestion(i);
            listenRight.add(listen.trueAns);
            look.initQuestion(i);
            lookRight.add(LookActivity.trueAns);
        }
        assertEquals(Set.of(0, 1, 2, 3), listenRight);
        assertEquals(Set.of(0, 1, 2, 3), lookRight);
    }

    /** The answer dialog shows the given icon; a tap on it closes it. */
    static void answerDialog(int icon) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(icon, shadowOf(dialog.findViewById(R.id.icon_win).getBackground()).getCreatedFromResId());
        // The tap goes to the dialog's root view, id main, and the dialog must be closed
        // afterwards.
        dialog.findViewById(R.id.main).performClick();
        assertTrue(!dialog.isShowing());
        // past the dialog's two-second timer, which must not move on a second time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static void assertOneTopic(List<DbQuestion> answers) {
        // Exactly four answers, all with the first one's topic key.
        assertEquals(4, answers.size());
        for (DbQuestion answer : answers) {
            assertEquals(answers.get(0).getTopic_key(), answer.getTopic_key());
        }
    }

    static boolean isOneOf(Object source, int[] sounds) {
        for (int sound : sounds) {
            // Each candidate id is turned into the same kind of data source the player recorded,
            // then compared.
            if (Sounds.raw(sound).equals(source)) {
                return true;
            }
        }
        return false;
    }

    static int id(android.content.Context context, String name, String type) {
        // getIdentifier returns 0 for an unknown name, so a missing resource fails the comparison
        // against the real id instead of throwing.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
