/*
 * Pops up over a quiz question showing the current picture from Utils.currentImage, and works in
 * one of two modes chosen by QuizActivity.isPlay. While playing, it shows a text box and, on OK,
 * records at this position the typed answer in Utils.arrAnswer and whether it was right in
 * Utils.lstAnswer. Otherwise it only shows the answer stored earlier. position must be a valid
 * index into both arrays.
 */
package com.branerio.kids.kidvideo.object;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.activity.QuizActivity;
import com.branerio.kids.kidvideo.utils.Utils;

public class Dialog_Quiz extends Dialog {
    EditText dialogEditText;
    TextView current_question_text;
    Activity activity;

    String righAnswer;
    int position;

    ImageView image;

    public Dialog_Quiz(Context context, String righAnswer, int position) {
        super(context, R.style.DialogTheme);
        this.activity = (Activity) context;
        this.righAnswer = righAnswer;
        this.position = position;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_quiz);
        RelativeLayout main = (RelativeLayout) findViewById(R.id.main);
        dialogEditText = (EditText) findViewById(R.id.dialogEditText);
        current_question_text = (TextView) findViewById(R.id.current_question_text);
        image = (ImageView) findViewById(R.id.image);
        image.setImageResource(Utils.currentImage);

        // In review mode, "no_answer" in the stored slot marks a question left blank. If the slot
        // is null or position is out of range, the exception is swallowed and the text keeps its
        // layout default.
        if (!QuizActivity.isPlay) {
            dialogEditText.setVisibility(View.INVISIBLE);
            try {
                if (!Utils.arrAnswer[position].toString().equalsIgnoreCase("no_answer")) {
                    current_question_text.setText("YOUR ANSWER IS : " + Utils.arrAnswer[position]);
                } else {
                    current_question_text.setText("YOU HAVE NOT ENTERED THIS ANSWER !!!");
                }
            } catch (Exception e) {
            }


        } else {
            current_question_text.setText("ENTER YOUR ANSWER : ");
            dialogEditText.setVisibility(View.VISIBLE);
        }

        Button dialogButtonOK = (Button) findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogEditText.getText().toString() != null) {
                    // Outside play mode, OK just closes the dialog. For example, righAnswer "Cat"
                    // with input " cat " stores true in lstAnswer and "cat" in arrAnswer.
                    if (QuizActivity.isPlay) {
                        // The input is trimmed and compared with the right answer, ignoring case,
                        // so the tick follows the answer stored last.
                        Utils.lstAnswer[position] = dialogEditText.getText().toString().trim().equalsIgnoreCase(righAnswer);
                        Utils.arrAnswer[position] = dialogEditText.getText().toString().trim();
                    }
                }
                dismiss();
            }
        });
    }
}
