/*
 * Lists the videos of one playlist. onCreate takes the "playlist" index from the intent and asks
 * DbHelper for that playlist's rows, passing the index as a string. It wraps each ItemVideo in a
 * YoutubeVideoModel and hands the list to VideoAdapter inside a vertical RecyclerView. The header
 * font, a banner ad and a back icon that finishes the activity complete the screen.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.adapter.VideoAdapter;
import com.branerio.kids.kidvideo.data.DbHelper;
import com.branerio.kids.kidvideo.object.ItemVideo;
import com.branerio.kids.kidvideo.object.YoutubeVideoModel;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * The videos of one playlist, picked by its "playlist" index in VideoActivity's grid.
 */
public class ListVideoActivity extends Activity {
    RecyclerView recyclerView;
    ImageView backMenu;
    TextView textViewTitle;
    DbHelper dbHelper;

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video);
        // Without the extra the index is 0, which is queried like any other playlist.
        int playlist = getIntent().getIntExtra("playlist", 0);

        Typeface typefaceHeader = Typeface.createFromAsset(getAssets(), "BlackStd-Italic.otf");
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setTypeface(typefaceHeader);

        dbHelper = new DbHelper(this);
        dbHelper.openDataBase().close();
        // The KidSong url column holds the bare video id, which serves as both id and url.
        ArrayList<YoutubeVideoModel> videos = new ArrayList<>();
        // Example: playlist 3 is queried as "3"; the rows keep the order the query returns them
        // in.
        for (ItemVideo item : dbHelper.getVideoByID(String.valueOf(playlist))) {
            videos.add(new YoutubeVideoModel(item.get_url(), item.get_title(), item.get_url()));
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // LinearLayoutManager stacks the rows in one vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new VideoAdapter(this, videos));

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adContainerView.addView(adView);
        // The ad unit is set and the view attached to its container before AdManager receives it.
        AdManager.setBannerView(this, adView);

        backMenu = (ImageView) findViewById(R.id.actionbar_imageDrawer);
        backMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
    }
}
