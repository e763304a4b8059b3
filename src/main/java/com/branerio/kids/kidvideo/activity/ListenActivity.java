/*
 * Runs a listening quiz. Each round pulls four answers for a random topic from DbHelper, shows
 * their icons on four image buttons, picks one at random as the right one, and plays a short
 * question jingle followed by that answer's sound. Tapping an image maps it to index 0..3 in
 * initAnswer, compares it with trueAns, and shows a DialogListen with the result plus a random yes
 * or no sound. The speaker button replays the target sound. Round state lives in trueAns, rawId
 * and qdata, which initQuestion must fill before any answer or speaker tap is handled.
 */
package com.branerio.kids.kidvideo.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.data.DbHelper;
import com.branerio.kids.kidvideo.data.DbQuestion;
import com.branerio.kids.kidvideo.object.DialogListen;
import com.branerio.kids.kidvideo.utils.AdManager;
import com.branerio.kids.kidvideo.utils.SoundAdapter;
import com.branerio.kids.kidvideo.utils.Utils;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class ListenActivity extends Activity implements View.OnClickListener{
	ImageView answerA, answerB, answerC, answerD;
	TextView title, maintext;
	ImageView speaker, backMenu;
	Typeface tf;

	/**
	 * Static, so the index of the current round is shared by every instance of this class.
	 */
	public static int currentpos;
	String randomSound = "", topic = "Animal", uriSound;
	/**
	 * Click codes for the four image buttons; initAnswer turns 10..13 into answer indices 0..3.
	 */
	public final int ANSWER_DIALOG_A = 10;
	public final int ANSWER_DIALOG_B = 11;
	public final int ANSWER_DIALOG_C = 12;
	public final int ANSWER_DIALOG_D = 13;
	/**
	 * Holds the most recently created screen in a static field, reachable without a reference to
	 * the activity.
	 */
	public static ListenActivity instances;
	DbHelper dbHelper;
	ArrayList<DbQuestion> qdata;
	boolean isAnswer = false, isnext = false;
	/**
	 * trueAns is the index into qdata of the right answer and rawId the raw resource id of its
	 * sound; both are set in initQuestion.
	 */
	int trueAns = 1, rawId;
	int selectanswer = 1;
	MediaPlayer quesplay;

	private AdView adView;
	private FrameLayout adContainerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listen);
		instances = this;

		dbHelper = new DbHelper(ListenActivity.this);
		// The database is opened and closed once here, before initQuestion runs its queries.
		dbHelper.openDataBase().close();

		tf = Typeface.createFromAsset(getAssets(), "BlackStd-Italic.otf");

		answerA = (ImageView)findViewById(R.id.answerA);
		answerB = (ImageView)findViewById(R.id.answerB);
		answerC = (ImageView)findViewById(R.id.answerC);
		answerD = (ImageView)findViewById(R.id.answerD);
		title = (TextView) findViewById(R.id.textViewQuestion);
		title.setTypeface(tf);
		speaker = (ImageView) findViewById(R.id.speaker_image);

		answerA.setOnClickListener(this);
		answerB.setOnClickListener(this);
		answerC.setOnClickListener(this);
		answerD.setOnClickListener(this);
		speaker.setOnClickListener(this);
		speaker.setImageResource(R.drawable.game_voice);

		maintext = (TextView) findViewById(R.id.textViewTitle);
		maintext.setTypeface(tf);

		adContainerView = findViewById(R.id.ad_view_container);
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.admob_banner));
		adContainerView.addView(adView);
		AdManager.setBannerView(this, adView);

		// Starts the first round right away, so the views, listeners and dbHelper above must
		// already be set up.
		initQuestion(0);
		backMenu = (ImageView)this.findViewById(R.id.actionbar_imageDrawer);
		backMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				AdManager.showInterstitialAd(ListenActivity.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each answer case puts list_selector on the other three images, leaves the tapped one's
		// background as it is, and then scores the choice.
		switch (v.getId()) {
		case R.id.answerA:

			answerB.setBackgroundResource(R.drawable.list_selector);
			answerC.setBackgroundResource(R.drawable.list_selector);
			answerD.setBackgroundResource(R.drawable.list_selector);

			initAnswer(currentpos, ANSWER_DIALOG_A);
			break;
		case R.id.answerB:

			answerA.setBackgroundResource(R.drawable.list_selector);
			answerC.setBackgroundResource(R.drawable.list_selector);
			answerD.setBackgroundResource(R.drawable.list_selector);

			initAnswer(currentpos, ANSWER_DIALOG_B);
			break;
		case R.id.answerC:

			answerA.setBackgroundResource(R.drawable.list_selector);
			answerB.setBackgroundResource(R.drawable.list_selector);
			answerD.setBackgroundResource(R.drawable.list_selector);

			initAnswer(currentpos, ANSWER_DIALOG_C);
			break;
		case R.id.answerD:

			answerA.setBackgroundResource(R.drawable.list_selector);
			answerB.setBackgroundResource(R.drawable.list_selector);
			answerC.setBackgroundResource(R.drawable.list_selector);

			initAnswer(currentpos, ANSWER_DIALOG_D);
			break;
		case R.id.speaker_image:
			// Replays the current target sound, using the rawId from the latest initQuestion.
			SoundAdapter.startSound(getApplicationContext(), rawId, false);
			break;
		default:
			break;
		}
	}

	public void initQuestion(int currentpos) {
		ListenActivity.currentpos = currentpos;
		isAnswer = false;
		randomSound = dbHelper.getRandomSound();
		topic = dbHelper.getRandomTopic();
		// qdata needs at least four entries because indexes 0 to 3 are read below; an empty list
		// would make nextInt throw IllegalArgumentException.
		qdata = dbHelper.getAnswer(topic);
		Random random = new Random();
		// nextInt(size) gives 0..size-1, so any of the four answers can be the right one.
		trueAns = random.nextInt(qdata.size());
		// Example: trueAns 2 takes the sound name of qdata.get(2) and looks it up as a raw
		// resource, so rawId is 0 if no resource has that name.
		uriSound = qdata.get(trueAns).getSound();
		rawId = getResources().getIdentifier(uriSound, "raw", getPackageName());

		int img1 = getResources().getIdentifier(qdata.get(0).getIcon(), "drawable", getPackageName());
		int img2 = getResources().getIdentifier(qdata.get(1).getIcon(), "drawable", getPackageName());
		int img3 = getResources().getIdentifier(qdata.get(2).getIcon(), "drawable", getPackageName());
		int img4 = getResources().getIdentifier(qdata.get(3).getIcon(), "drawable", getPackageName());
		answerA.setImageResource(img1);
		answerB.setImageResource(img2);
		answerC.setImageResource(img3);
		answerD.setImageResource(img4);
		try{
			// If the jingle cannot be created, MediaPlayer.create returns null and the next call
			// throws; the catch then plays the target sound at once, so the round still gets its
			// cue.
			quesplay = MediaPlayer.create(ListenActivity.this, randomAnswerSound(Utils.QUES_MUSIC));
			quesplay.setLooping(false);
			quesplay.start();
			quesplay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The jingle player is freed once it ends, and only then does the target sound
					// play, so the target follows the jingle instead of playing over it.
					quesplay.reset();
					quesplay.release();
					SoundAdapter.startSound(getApplicationContext(), rawId, false);
				}
			});
		}catch (Exception e) {
			SoundAdapter.startSound(getApplicationContext(), rawId, false);
		}
	}
	/**
	 * Returns a uniformly random element of arr, such as one resource id from a Utils sound list;
	 * an empty array makes nextInt throw.
	 */
	private int randomAnswerSound(int arr[]) {
		Random random = new Random();
		return arr[random.nextInt(arr.length)];
	}
	/**
	 * Example: tapping answerC passes 12 and selectanswer becomes 2; if trueAns is 2 the dialog
	 * gets true and a yes sound plays, otherwise it gets false and a no sound plays.
	 */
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
			DialogListen listen=new DialogListen(this, isnext);
			listen.show();
			SoundAdapter.startSound(getApplicationContext(), randomAnswerSound(Utils.YES_MUSIC), false);
		} else {
			isnext = false;
			DialogListen listen=new DialogListen(this, isnext);
			listen.show();
			SoundAdapter.startSound(getApplicationContext(), randomAnswerSound(Utils.NO_MUSIC), false);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// After finishing, asks AdManager to show an interstitial ad.
		AdManager.showInterstitialAd(ListenActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any jingle, answer or feedback sound still playing once the screen is gone.
		SoundAdapter.stopSound();
		// Frees the jingle player if one was created in the last round.
		if (quesplay != null) quesplay.release();
	}
}
