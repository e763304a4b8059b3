/*
 * Runs a picture quiz. Each round takes four answers for a random topic from DbHelper, shows the
 * icon of one randomly chosen answer, and puts the four titles on buttons; the player taps the
 * title that matches the picture. initAnswer maps the tap to index 0..3, compares it with trueAns,
 * and shows a DialogLook with the result plus a random yes or no sound. A looping background track
 * is started in onCreate, paused in onPause, restarted in onResume and released in onDestroy.
 * Buttons, data and round state are public static fields, so they are shared across instances and
 * visible to other classes.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.data.DbHelper;
import com.branerio.kids.kidvideo.data.DbQuestion;
import com.branerio.kids.kidvideo.object.DialogLook;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.branerio.kids.kidvideo.utils.SoundAdapter;
import com.branerio.kids.kidvideo.utils.Utils;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class LookActivity extends Activity implements View.OnClickListener {
	public static Button answerA, answerB, answerC, answerD;
	public static ImageView speaker_image;
	public static DbHelper dbHelper;
	ImageView backMenu;
	TextView maintext;
	public static LookActivity instances;
	public static ArrayList<DbQuestion> qdata;
	public static String randomSound = "", topic = "Animal";
	public static int trueAns = 1;
	public static int currentpos;
	MediaPlayer bgMusic;
	/**
	 * Here the click codes equal the answer indices, so initAnswer's mapping turns 0..3 into the
	 * same 0..3.
	 */
	public final int ANSWER_DIALOG_A = 0;
	public final int ANSWER_DIALOG_B = 1;
	public final int ANSWER_DIALOG_C = 2;
	public final int ANSWER_DIALOG_D = 3;
	/**
	 * Reset to false by initQuestion and set to true by each answer tap.
	 */
	public static boolean isAnswer = false;
	boolean isnext = false;
	int selectanswer = 1;

	private AdView adView;
	private FrameLayout adContainerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look);
		instances = this;

		dbHelper = new DbHelper(LookActivity.this);
		dbHelper.openDataBase().close();

		answerA = (Button)findViewById(R.id.answerA_id);
		answerB = (Button)findViewById(R.id.answerB_id);
		answerC = (Button)findViewById(R.id.answerC_id);
		answerD = (Button)findViewById(R.id.answerD_id);
		speaker_image = (ImageView)findViewById(R.id.speaker_image);

		answerA.setOnClickListener(this);
		answerB.setOnClickListener(this);
		answerC.setOnClickListener(this);
		answerD.setOnClickListener(this);

		try{
			// If the track cannot be created, MediaPlayer.create gives null and the call below
			// throws; the catch leaves bgMusic null, so the lifecycle methods skip it.
			bgMusic = MediaPlayer.create(LookActivity.this, randomAnswerSound(Utils.BG_MUSIC));
			bgMusic.setLooping(true);
			bgMusic.start();
		}catch (Exception e) {

		}

		Typeface tf = Typeface.createFromAsset(getAssets(), "BlackStd-Italic.otf");
		maintext = (TextView) findViewById(R.id.textViewTitle);
		maintext.setTypeface(tf);

		adContainerView = findViewById(R.id.ad_view_container);
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.admob_banner));
		adContainerView.addView(adView);
		AdManager.setBannerView(this, adView);

		// Fills the first round, which needs dbHelper, the buttons and speaker_image set above.
		initQuestion(0);
		backMenu = (ImageView)this.findViewById(R.id.actionbar_imageDrawer);
		backMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				AdManager.showInterstitialAd(LookActivity.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.answerA_id:
			initAnswer(currentpos, ANSWER_DIALOG_A);
			break;
		case R.id.answerB_id:
			initAnswer(currentpos, ANSWER_DIALOG_B);
			break;
		case R.id.answerC_id:
			initAnswer(currentpos, ANSWER_DIALOG_C);
			break;
		case R.id.answerD_id:
			initAnswer(currentpos, ANSWER_DIALOG_D);
			break;
		default:
			break;
		}
	}

	public void initQuestion(int currentpos) {
		LookActivity.currentpos = currentpos;
		isAnswer = false;
		randomSound = dbHelper.getRandomSound();
		topic = dbHelper.getRandomTopic();
		// Needs at least four entries, since titles 0 to 3 are read below.
		qdata = dbHelper.getAnswer(topic);
		Random random = new Random();
		// trueAns falls in 0..size-1; with four answers it is 0, 1, 2 or 3.
		trueAns = random.nextInt(qdata.size());
		// The picture comes from the right answer; for example, trueAns 1 shows the icon of
		// qdata.get(1) while its title sits on answerB.
		int img = getResources().getIdentifier(qdata.get(trueAns).getIcon(), "drawable", getPackageName());

		speaker_image.setImageResource(img);

		answerA.setText(qdata.get(0).getTitle());
		answerB.setText(qdata.get(1).getTitle());
		answerC.setText(qdata.get(2).getTitle());
		answerD.setText(qdata.get(3).getTitle());
	}

	private void initAnswer(int question, int answer) {
		isAnswer = true;
		if (answer == ANSWER_DIALOG_A) {
			selectanswer = 0;
		} else if (answer == ANSWER_DIALOG_B) {
			selectanswer = 1;
		} else if (answer == ANSWER_DIALOG_C) {
			selectanswer = 2;
		} else if (answer == ANSWER_DIALOG_D) {
			selectanswer = 3;
		}
		if (selectanswer == trueAns) {
			isnext = true;
			// On a right answer, the picture of qdata.get(trueAns) is set again before the dialog
			// opens.
			int img = getResources().getIdentifier(qdata.get(trueAns).getIcon(), "drawable", getPackageName());
			speaker_image.setImageResource(img);
			DialogLook look = new DialogLook(this, isnext);
			look.show();
			SoundAdapter.startSound(getApplicationContext(), randomAnswerSound(Utils.YES_MUSIC), false);
		} else {
			DialogLook look = new DialogLook(this, false);
			look.show();
			isnext = false;
			SoundAdapter.startSound(getApplicationContext(), randomAnswerSound(Utils.NO_MUSIC), false);
			isnext = false;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		AdManager.showInterstitialAd(LookActivity.this);
	}

	/**
	 * Picks one id uniformly from arr; an empty array makes nextInt throw.
	 */
	private int randomAnswerSound(int[] arr) {
		Random random = new Random();
		return arr[random.nextInt(arr.length)];
	}

	@Override
	protected void onPause() {
		super.onPause();
		try{
			// Only pauses a track that is playing; onResume then restarts it with start.
			if(bgMusic!=null && bgMusic.isPlaying()){
				bgMusic.pause();
			}
		}catch (Exception e) {

		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		try{
			if(bgMusic!=null){
				// Also runs right after onCreate, where start is called on the track that is
				// already playing.
				bgMusic.start();
			}
		}catch (Exception e) {

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			if(bgMusic!=null){
				bgMusic.stop();
				bgMusic.release();
				// Cleared so that later null checks skip the released player.
				bgMusic= null;
			}

		}catch (Exception e) {

		}
		// Stops any answer sound from SoundAdapter that is still playing when the screen goes
		// away.
		SoundAdapter.stopSound();
	}
}
