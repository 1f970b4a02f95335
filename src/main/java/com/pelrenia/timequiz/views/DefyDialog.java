/*
 * Asks the user to accept or refuse a challenge from another player and sends the answer to the
 * server. A single shared dialog is held in a static field: getInstance creates it only when the
 * field is empty, and every way of closing it (refuse, accept, cancel or timeout) clears the field
 * again. Accepting also opens the multiplayer game against the challenger. The dialog closes
 * itself after the game's challenge wait delay, which is read from the host activity's app state
 * when it is shown.
 */
package com.pelrenia.timequiz.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.BaseActivity;
import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.events.DefyRequestEvent;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.ServerApi;

public class DefyDialog extends Dialog {
    /**
     * Cleared on cancel, on either button and on the timeout, so while it is set further requests
     * get the same dialog.
     */
    static public DefyDialog instance;
    /**
     * Bound to the looper of the thread that builds the dialog, so the timeout runs on that
     * thread.
     */
    Handler handler = new Handler();
    BaseActivity activity;

    /**
     * Private so callers go through getInstance, which keeps at most one dialog in the shared
     * field.
     */
    private DefyDialog(Context ctx, final DefyRequestEvent event) {
        super(ctx);

        // The context must be a BaseActivity, because its app gives the user hash and the game
        // parameters.
        activity = (BaseActivity) ctx;

        //Remove the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.popup_defy);

        // A transparent window background lets the layout in popup_defy draw its own frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DefyDialog.instance = null;
                // Cancelling counts as a refusal, so the challenger gets a "no" just as with the
                // No button.
                ServerApi.answerDefy(event.opUid, false, activity.app.getUserHash());
            }
        });
        this.setCanceledOnTouchOutside(false);

        MTextView message = (MTextView) this.findViewById(R.id.message);
        Button no = (Button) this.findViewById(R.id.popup_no);
        Button yes = (Button) this.findViewById(R.id.popup_yes);

        message.setText(event.message);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed and the shared field cleared before the server call, so
                // a request arriving meanwhile builds a fresh dialog.
                DefyDialog.this.dismiss();
                DefyDialog.instance = null;
                ServerApi.answerDefy(event.opUid, false, activity.app.getUserHash());
                Analytics.sendClick("defy-refuse");
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DefyDialog.this.dismiss();
                DefyDialog.instance = null;

                ServerApi.answerDefy(event.opUid, true, activity.app.getUserHash());
                // The challenger's uid and full name go to the game screen; for example "Ana" and
                // "Ruiz" give an opName of "Ana Ruiz".
                Intent i = new Intent(activity,MultiGameActivity.class);
                i.putExtra("againstDeterminedFriend",event.opUid);
                i.putExtra("opName",event.opFirstName + " " + event.opLastName);
                activity.startActivity(i);

                Analytics.sendClick("defy-accept");
            }
        });
    }

    /**
     * When a dialog already exists, the new event is ignored and the existing dialog, still
     * showing its first challenger, is returned.
     */
    static public DefyDialog getInstance(Context ctx, DefyRequestEvent event){
        if (instance==null){
            instance=new DefyDialog(ctx, event);
        }

        return instance;
    }

    @Override
    public void show() {
        super.show();

        // Closing by timeout is a dismiss, not a cancel, so the cancel listener does not run. The
        // slot is freed for the next request unless it already holds a newer dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DefyDialog.this.dismiss();
                if (DefyDialog.instance == DefyDialog.this)
                    DefyDialog.instance = null;
            }
        }, activity.app.getGameEntity().getGameParams().getDefyWaitDelayMillis());
    }
}
