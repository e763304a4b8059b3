/*
 * Video topic screen. It shows a grid of 11 icons built by VideoGridView from ICON, a title in the
 * asset font, and a banner ad placed through AdManager. The back icon finishes the screen.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.adapter.VideoGridView;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.google.android.gms.ads.AdView;

public class VideoActivity extends Activity {
    GridView gridView;
    ImageView backMenu;
    TextView textViewTitle;
    /**
     * Only icon ids are handed to VideoGridView. Their order here is the order of the cells in the
     * grid.
     */
    int[] ICON = new int [] {
            R.drawable.vd_abc,
            R.drawable.vd_number,
            R.drawable.vd_color,
            R.drawable.vd_animal,
            R.drawable.vd_shape,
            R.drawable.vd_vehicle,
            R.drawable.vd_fruit,
            R.drawable.vd_vegetable,
            R.drawable.vd_day,
            R.drawable.vd_month,
            R.drawable.vd_clothes
    };

    private AdView adView;
    private FrameLayout adContainerView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        VideoGridView adapter = new VideoGridView(VideoActivity.this, ICON);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(adapter);

        Typeface typefaceHeader = Typeface.createFromAsset(getAssets(), "BlackStd-Italic.otf");
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setTypeface(typefaceHeader);

        // Same banner set-up as the other screens. The AdView is built in code with the banner
        // unit id from resources and added to the container before AdManager.setBannerView gets
        // it.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adContainerView.addView(adView);
        AdManager.setBannerView(this, adView);

        backMenu = (ImageView) findViewById(R.id.actionbar_imageDrawer);
        backMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back key is not overridden in this class, so it uses the default Activity
                // behaviour.
                finish();
            }
        });
    }
}
