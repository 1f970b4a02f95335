/*
 * Asks the user to confirm leaving a quiz, with a No button that only closes the dialog and a Yes
 * button that closes it and exits the quiz. The dialog also closes on its own after the game's
 * challenge wait delay, read from the host activity's app state when it is shown. Touches outside
 * the dialog do not close it. The host must be a BaseActivity for the timeout, and a QuizActivity
 * for the Yes button to work.
 */
package com.pelrenia.timequiz.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.BaseActivity;
import com.pelrenia.timequiz.activities.QuizActivity;

public class QuitDialog extends Dialog {
    BaseActivity activity;
    /**
     * Bound to the looper of the thread that builds the dialog, so the timeout runs on that
     * thread.
     */
    Handler handler = new Handler();

    public QuitDialog(Context context) {
        super(context);

        activity = (BaseActivity) context;

        //Remove the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.popup_quit);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        this.setCanceledOnTouchOutside(false);

        MTextView message = (MTextView) this.findViewById(R.id.message);
        Button no = (Button) this.findViewById(R.id.popup_no);
        Button yes = (Button) this.findViewById(R.id.popup_yes);
        // The message always comes from the QuitMessage string and not from the layout.
        message.setText(context.getString(R.string.QuitMessage));

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QuitDialog.this.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and then the host is treated as a QuizActivity to
                // exit the quiz.
                QuitDialog.this.dismiss();
                ((QuizActivity) activity).exitQuiz();
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // Uses the same delay as the challenge dialogs, and each call to show posts its own
        // timeout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QuitDialog.this.dismiss();
            }
        }, activity.app.getGameEntity().getGameParams().getDefyWaitDelayMillis());
    }
}
