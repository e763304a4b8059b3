/*
 * Opens the video grid, taps a playlist tile, and checks that the list activity shows that
 * playlist's songs by comparing its rows against a direct read-only query of the app's SQLite
 * database. The second test checks that tapping a song first opens a video view intent and, once
 * only the web URL can resolve, falls back to the browser URL. Each test registers the image
 * loader's content provider under the app's authority before any activity is built.
 */
package com.branerio.kids.kidvideo.adapter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.activity.ListVideoActivity;
import com.branerio.kids.kidvideo.activity.VideoActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Test
    public void playlistTileListsItsSongsWithPlaceholderThumbnails() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.branerio.kids.kidvideo.com.squareup.picasso");
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = videos.findViewById(R.id.gridView);
        // The grid shows 11 playlist tiles.
        assertEquals(11, grid.getAdapter().getCount());
        // Tile index 3 must pass playlist 3, the same number the query below uses as _id.
        grid.getChildAt(3).performClick();
        Intent opened = shadowOf(videos).getNextStartedActivity();
        assertEquals(ListVideoActivity.class.getName(), opened.getComponent().getClassName());
        // -1 is the default returned when the extra is missing.
        assertEquals(3, opened.getIntExtra("playlist", -1));

        ListVideoActivity list = Robolectric.buildActivity(ListVideoActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Opened read-only after the list is set up, from the path the app uses for its database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(list.getDatabasePath("kidvideo.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor songs = db.rawQuery("SELECT _url, _title FROM KidSong WHERE _id = ?", new String[]{"3"});
        // More than one song, so the row order is really checked.
        assertTrue(songs.getCount() > 1);
        assertEquals(songs.getCount(), rows.getAdapter().getItemCount());
        // Rows follow the cursor order: row i shows the title, and the _url value appears in the
        // duration label.
        for (int i = 0; songs.moveToNext(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(songs.getString(1), ((TextView) row.findViewById(R.id.video_title_label)).getText().toString());
            assertEquals(songs.getString(0), ((TextView) row.findViewById(R.id.video_duration_label)).getText().toString());
            ImageView thumbnail = row.findViewById(R.id.video_thumbnail_image_view);
            // Each thumbnail shows the no_video placeholder.
            assertEquals(R.drawable.no_video, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        }
        songs.close();
        db.close();
        // the stand-in's missing service reached onInitializationFailure, which reopens the gate
        assertTrue(((VideoAdapter) rows.getAdapter()).readyForLoadingYoutubeThumbnail);
    }

    @Test
    public void tappedSongOpensItsVideoInTheAppOrElseTheBrowser() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.branerio.kids.kidvideo.com.squareup.picasso");
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) videos.findViewById(R.id.gridView)).getChildAt(5).performClick();
        ListVideoActivity list = Robolectric.buildActivity(ListVideoActivity.class, shadowOf(videos).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(list.getDatabasePath("kidvideo.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor songs = db.rawQuery("SELECT _url FROM KidSong WHERE _id = ?", new String[]{"5"});
        // The second song of playlist 5 matches the list's second row, child 1.
        songs.moveToPosition(1);
        String id = songs.getString(0);
        songs.close();
        db.close();
        View second = ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(1);

        second.performClick();
        // checkActivities is still off, so the video app intent starts without any resolver.
        Intent app = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("vnd.youtube:" + id, app.getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Now only the web URL resolves, so the app intent fails and the same row opens the
        // browser URL instead.
        shadowOf(list.getApplication()).checkActivities(true);
        second.performClick();
        assertEquals(web.getDataString(), shadowOf(list).getNextStartedActivity().getDataString());
    }
}
