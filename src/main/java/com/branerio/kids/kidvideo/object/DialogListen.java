/*
 * Shows a tick or a cross for a ListenActivity answer, then closes either by itself after two
 * seconds or on a tap, whichever comes first. For a correct answer both paths call
 * ListenActivity.instances.initQuestion with currentpos + 1, so that static instance must be set
 * while the dialog is showing. A wrong answer only closes the dialog and leaves the same question
 * in place.
 */
package com.branerio.kids.kidvideo.object;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.activity.ListenActivity;

public class DialogListen extends Dialog implements android.view.View.OnClickListener {
    Activity activity;
    Animation animSideDown;
    ImageView icon_win;
    LinearLayout maindialog;
    CountDownTimer countDownTimer;
    boolean flag;

    public DialogListen(Context context, boolean flag) {
        super(context, R.style.DialogTheme);
        // The cast requires an Activity as context; any other Context throws ClassCastException.
        this.activity = (Activity) context;
        this.flag = flag;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.listen_dialog);
        animSideDown = AnimationUtils.loadAnimation(this.activity, R.anim.fade_in);
        icon_win = (ImageView) findViewById(R.id.icon_win);
        icon_win.setOnClickListener(this);
        maindialog = (LinearLayout) findViewById(R.id.main);
        maindialog.setOnClickListener(this);
        // A true flag shows ic_true and later advances the question; a false flag shows ic_false
        // and advances nothing.
        if (this.flag) {
            icon_win.setBackgroundResource(R.drawable.ic_true);
        } else {
            icon_win.setBackgroundResource(R.drawable.ic_false);
        }
        startCountDownTimer();
    }


    @Override
    public void onClick(View v) {
        // The tap replaces the timer's own move, so a correct answer moves on once.
        stopCountDownTimer();
        // All three branches do the same thing, so a tap on the icon or on the background closes
        // the dialog in the same way.
        if (v.getId() == R.id.icon_win) {
            dismiss();
            if (flag) {
                ListenActivity.instances.initQuestion(ListenActivity.currentpos + 1);
            }
        } else if (v.getId() == R.id.main) {
            dismiss();
            if (flag) {
                ListenActivity.instances.initQuestion(ListenActivity.currentpos + 1);
            }
        } else {
            dismiss();
            if (flag) {
                ListenActivity.instances.initQuestion(ListenActivity.currentpos + 1);
            }
        }

    }

    private void startCountDownTimer() {

        try {
            // Runs for 2000 ms, ticking each second, and only onFinish does work. A tap on the
            // dialog first cancels it.
            countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dismiss();
                    if (flag) {
                        ListenActivity.instances.initQuestion(ListenActivity.currentpos + 1);
                    }
                    countDownTimer.cancel();
                }
            }.start();
            countDownTimer.start();
        } catch (Exception e) {

        }

    }

    private void stopCountDownTimer() {
        // countDownTimer is assigned in onCreate, which runs before either view can receive a tap.
        countDownTimer.cancel();
    }
}
