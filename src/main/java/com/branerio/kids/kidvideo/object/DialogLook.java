/*
 * Gives feedback for a LookActivity answer using the same listen_dialog layout as the listening
 * quiz: a tick when flag is true, a cross otherwise. The dialog closes after two seconds or on the
 * first tap; for a right answer, either path calls LookActivity.instances.initQuestion(currentpos
 * + 1), which needs that static instance to be set. A wrong answer closes the dialog without
 * changing the question.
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
import com.branerio.kids.kidvideo.activity.LookActivity;

public class DialogLook extends Dialog implements android.view.View.OnClickListener {
    Activity activity;
    Animation animSideDown;
    ImageView icon_win;
    LinearLayout maindialog;
    CountDownTimer countDownTimer;
    boolean flag;

    public DialogLook(Context context, boolean flag) {
        super(context, R.style.DialogTheme);
        // The context must be an Activity, or this cast throws ClassCastException.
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
        // Icon and background taps are handled the same way; the final else covers any other view
        // wired to this listener.
        if (v.getId() == R.id.icon_win) {
            dismiss();
            if (flag) {
                LookActivity.instances.initQuestion(LookActivity.currentpos + 1);
            }
        } else if (v.getId() == R.id.main) {
            dismiss();
            if (flag) {
                LookActivity.instances.initQuestion(LookActivity.currentpos + 1);
            }
        } else {
            dismiss();
            if (flag) {
                LookActivity.instances.initQuestion(LookActivity.currentpos + 1);
            }
        }
    }

    private void startCountDownTimer() {

        try {
            // Closes the dialog after two seconds unless a tap has cancelled the timer first.
            countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Only a true flag advances; after a wrong answer the timer just closes the
                    // dialog.
                    dismiss();
                    if (flag) {
                        LookActivity.instances.initQuestion(LookActivity.currentpos + 1);
                    }
                    countDownTimer.cancel();
                }
            }.start();
            countDownTimer.start();
        } catch (Exception e) {

        }

    }

    /**
     * Uses the timer built in onCreate, which runs before any tap can arrive.
     */
    private void stopCountDownTimer() {
        countDownTimer.cancel();
    }
}
