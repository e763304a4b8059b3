/*
 * Walks the learning path from StartActivity's 27-tile grid into a topic and on to its game. Tile
 * 5 must open DetailsStart with position 5, whose list holds only "Fruit" words, at least five, in
 * case-insensitive title order. Tapping a row plays that word's sound and animates its picture.
 * The Match Halves button hands position 5 to MatchHalvesActivity, which deals five Fruit words.
 * Tile 0, the Alphabet, opens a list without the button.
 */
package com.branerio.kids.kidvideo.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.Sounds;
import com.branerio.kids.kidvideo.data.DbQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    @Test
    public void topicTileListsItsWordsPlaysThemAndOpensMatchHalves() {
        Sounds.record();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = start.findViewById(R.id.gridview);
        // One tile for each entry of DetailsStart's topicKeys.
        assertEquals(27, grid.getAdapter().getCount());

        grid.getChildAt(5).performClick();
        // getNextStartedActivity removes the intent it returns, so the Alphabet check further down
        // sees only its own intent.
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(DetailsStart.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("position", -1));

        DetailsStart topic = Robolectric.buildActivity(DetailsStart.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = topic.findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DbQuestion word = (DbQuestion) list.getAdapter().getItem(i);
            assertEquals("Fruit", word.getTopic_key());
            titles.add(word.getTitle());
        }
        List<String> sorted = new ArrayList<>(titles);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertTrue(titles.size() >= 5);
        // Sorting a copy and comparing checks the order the query returns, not just which words it
        // returns.
        assertEquals(sorted, titles);

        View row = list.getChildAt(1);
        row.findViewById(R.id.item_album_layout).performClick();
        String sound = ((DbQuestion) list.getAdapter().getItem(1)).getSound();
        // getIdentifier turns the row's sound name into the raw resource that the player must have
        // been asked for last.
        assertEquals(Sounds.raw(topic.getResources().getIdentifier(sound, "raw", topic.getPackageName())), Sounds.last());
        assertNotNull(row.findViewById(R.id.image).getAnimation());

        topic.findViewById(R.id.btnMatchHalves).performClick();
        Intent halves = shadowOf(topic).getNextStartedActivity();
        assertEquals(MatchHalvesActivity.class.getName(), halves.getComponent().getClassName());
        assertEquals(5, halves.getIntExtra("position", -1));
        MatchHalvesActivity game = Robolectric.buildActivity(MatchHalvesActivity.class, halves).setup().get();
        // englishInfos is read directly, so the field has to stay reachable from this package.
        assertEquals(5, game.englishInfos.size());
        for (DbQuestion word : game.englishInfos) {
            assertEquals("Fruit", word.getTopic_key());
        }

        // single letters have no halves: the Alphabet offers no game
        grid.getChildAt(0).performClick();
        DetailsStart alphabet = Robolectric.buildActivity(DetailsStart.class, shadowOf(start).getNextStartedActivity()).setup().get();
        assertEquals("Alphabet", ((DbQuestion) ((ListView) alphabet.findViewById(R.id.list)).getAdapter().getItem(0)).getTopic_key());
        assertEquals(View.GONE, alphabet.findViewById(R.id.btnMatchHalves).getVisibility());
    }
}
