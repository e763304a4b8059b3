/*
 * Topic picker screen. It shows a grid of 27 learning topics, each a label paired with an icon,
 * built through GridAdapterActivity. The grid sits under a title in a custom asset font and above
 * a banner ad. The back icon and the back key both just finish the screen.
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
import com.branerio.kids.kidvideo.adapter.GridAdapterActivity;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.google.android.gms.ads.AdView;

public class StartActivity extends Activity {
    GridView gridView;
    ImageView backMenu;
    TextView maintext;

    /**
     * Labels are paired with gridViewImageId by position: entry i here goes with entry i there.
     * Both arrays must keep the same length and order. For example, index 3, Animal, pairs with
     * the animals icon.
     */
    String [] gridViewString = {
            "Alphabet",
            "Number",
            "Job",
            "Animal",
            "Flower",
            "Fruit",
            "Vegetable",
            "Body",
            "Clothes",
            "Food",
            "Vehicle",
            "School",
            "Geometry",
            "House",
            "Country",
            "Sports",
            "Prepositions",
            "Color",
            "City",
            "Kitchen",
            "Christmas",
            "Hallowen",
            "Musical",
            "Ground",
            "Bathroom",
            "Tools",
            "Furniture"
    };

    /**
     * Icon resources in the same order as gridViewString. Adding a topic means adding an entry to
     * both arrays at the same index.
     */
    int [] gridViewImageId = {
            R.drawable.ic_topic_alphabetics,
            R.drawable.ic_topic_numbers,
            R.drawable.ic_topic_job,
            R.drawable.ic_topic_animals,
            R.drawable.ic_topic_flowers,
            R.drawable.ic_topic_fruits,
            R.drawable.ic_topic_vegetable,
            R.drawable.ic_topic_body,
            R.drawable.ic_topic_clothes,
            R.drawable.ic_topic_foot,
            R.drawable.ic_topic_vehicle,
            R.drawable.ic_topic_school,
            R.drawable.ic_topic_geometries,
            R.drawable.ic_topic_house,
            R.drawable.ic_topic_countries,
            R.drawable.ic_topic_sports,
            R.drawable.ic_topic_prepositions,
            R.drawable.ic_topic_colors,
            R.drawable.ic_topic_city,
            R.drawable.ic_topic_kitchen,
            R.drawable.ic_topic_xmas,
            R.drawable.ic_topic_hallowen,
            R.drawable.ic_topic_musical,
            R.drawable.ic_topic_ground,
            R.drawable.ic_topic_bathroom,
            R.drawable.ic_topic_tools,
            R.drawable.ic_topic_funiki
    };

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Loads the font file from assets each time the screen is created. createFromAsset throws
        // if the file is missing.
        Typeface typefaceHeader = Typeface.createFromAsset(getAssets(), "BlackStd-Italic.otf");
        maintext = (TextView) findViewById(R.id.textViewTitle);
        maintext.setTypeface(typefaceHeader);

        GridAdapterActivity adapterViewAndroid = new GridAdapterActivity(StartActivity.this, gridViewImageId, gridViewString);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(adapterViewAndroid);

        // The AdView is created in code, given the banner unit id from resources, and added to the
        // container before AdManager.setBannerView receives it.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adContainerView.addView(adView);
        AdManager.setBannerView(this, adView);

        backMenu = (ImageView) findViewById(R.id.actionbar_imageDrawer);
        backMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already ends the screen, so the back key behaves like the back icon.
        super.onBackPressed();
        finish();
    }
}
