/*
 * Shows one topic's words in a list and offers the Match Halves game for that topic. onCreate
 * reads the "position" extra and turns it into a topic key through topicKeys. That key sets the
 * upper-case title and is the DbHelper query whose rows feed ListItemAdapter. The same position is
 * handed on unchanged when the Match Halves button starts MatchHalvesActivity. A banner ad fills
 * the container, and onDestroy stops whatever word sound SoundAdapter is still playing.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.adapter.ListItemAdapter;
import com.branerio.kids.kidvideo.data.DbHelper;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.branerio.kids.kidvideo.utils.SoundAdapter;
import com.google.android.gms.ads.AdView;

/**
 * The words of one topic, picked by its "position" in StartActivity's grid; the button plays
 * Match Halves on the same topic, and is gone for the Alphabet, whose letters have no halves.
 */
public class DetailsStart extends Activity {
    ListView listView;
    ImageView backMenu;
    TextView maintext;
    Button btnMatchHalves;
    DbHelper dbHelper;
    int position;

    /**
     * The database's topic keys, index for index with StartActivity's grid; from position 1 on
     * they are the names MatchHalvesActivity asks for.
     */
    String[] topicKeys = {
            "Alphabet", "number", "Job", "Animal", "Flower", "Fruit", "Vegetable", "Body Part", "Clothes",
            "Food", "Vehicle", "School", "Geometry", "house", "Country", "sports", "Prepositions", "Color",
            "City", "Kitchen", "Christmas", "Halloween", "Musical", "Ground", "Bathroom", "Tools", "Furniture"
    };

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_start);
        // A missing extra gives 0, the Alphabet; any value must lie in 0..26, the indexes of
        // topicKeys, or the lookups below throw.
        position = getIntent().getIntExtra("position", 0);

        Typeface typefaceHeader = Typeface.createFromAsset(getAssets(), "BlackStd-Italic.otf");
        maintext = (TextView) findViewById(R.id.textViewTitle);
        maintext.setTypeface(typefaceHeader);
        maintext.setText(topicKeys[position].toUpperCase());

        dbHelper = new DbHelper(this);
        dbHelper.openDataBase().close();
        listView = (ListView) findViewById(R.id.list);
        // Example: position 5 selects "Fruit", so the list holds the rows getAllData returns for
        // that key.
        listView.setAdapter(new ListItemAdapter(this, dbHelper.getAllData(topicKeys[position])));

        btnMatchHalves = (Button) findViewById(R.id.btnMatchHalves);
        // Only position 0 hides the button, and GONE also frees the space it would take.
        btnMatchHalves.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        btnMatchHalves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsStart.this, MatchHalvesActivity.class);
                // The index, not the key, travels on, so the game has to read topics in the same
                // order as topicKeys.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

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
    protected void onDestroy() {
        super.onDestroy();
        // SoundAdapter keeps one static player for the whole app; stopping it here keeps a tapped
        // word from sounding after this screen is gone.
        SoundAdapter.stopSound();
    }
}
