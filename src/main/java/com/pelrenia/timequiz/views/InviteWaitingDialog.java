/*
 * Shows a waiting cover on the menu screen after an invitation is sent, and updates its message
 * from EventBus events until the friend answers or the wait runs out. The timeout comes from the
 * game's challenge wait delay and only fires when the cover is built with autoDismiss. Each
 * outcome shows a message and then closes after a further 3 seconds. An acceptance opens the
 * multiplayer game against that friend, while a refusal, an unavailable friend or no answer only
 * closes the cover.
 */
package com.pelrenia.timequiz.views;

import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.events.ChallengeResponseEvent;
import com.pelrenia.timequiz.events.InvitationSentEvent;
import com.pelrenia.timequiz.events.OpponentStatusEvent;

public class InviteWaitingDialog extends LoadingCover {
    MenuActivity menuActivity;
    String opName;
    /**
     * opName is put into every message; the "invitation sent" message is skipped when it is null.
     */
    public InviteWaitingDialog(Context ctx, boolean autoDismiss, String opName) {
        super(ctx, autoDismiss);
        EventBus.getDefault().register(this);
        // The context must be a MenuActivity, which gives the strings, the app state and the
        // screen the game is started from.
        menuActivity = (MenuActivity) ctx;
        this.opName = opName;
        setTimeout(menuActivity.app.getGameEntity().getGameParams().getDefyWaitDelayMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs when the wait times out: it first shows the "no response" message and then, 3 seconds
     * later, uses the base timeout, which dismisses only when autoDismiss is set.
     */
    @Override
    public void run() {
        String msg = String.format(menuActivity.getString(R.string.noResponse), opName);
        setMessage(msg);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InviteWaitingDialog.super.run();
            }
        }, 3000);
    }

    public void onEvent(InvitationSentEvent event){
        if(opName!=null) {
            String msg=String.format(menuActivity.getString(R.string.invitationSent),opName);
            setMessage(msg);
        }
        // After the invitation goes out the cover closes in 3 seconds whether or not a message was
        // set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    public void onEvent(final OpponentStatusEvent event) {
        if (event.opIsUnavailable) {
            // An unavailable friend is handled as a refusal that carries the "friend cancelled"
            // message, so the cover closes after 3 seconds.
            onEventMainThread(new ChallengeResponseEvent(String.format(menuActivity.getString(R.string.friendCancelledRequest),opName), false, null));
        }else {
            setMessage(String.format(menuActivity.getString(R.string.WaitingMessage), opName));
        }
    }

    public void onEventMainThread(final ChallengeResponseEvent event) {
        // Answers that arrive after the cover has closed are ignored.
        if (isShowing()) {
            // Removes the pending timeout, so a "no response" message cannot replace the answer.
            handler.removeCallbacks(this);
            setMessage(event.message);

            // On accept the game starts 3 seconds later with the uid from the event and the name
            // this cover was given.
            if(event.accepted) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InviteWaitingDialog.this.dismiss();
                        Intent i = new Intent(menuActivity, MultiGameActivity.class);
                        i.putExtra("againstDeterminedFriend", event.opUid);
                        i.putExtra("opName",opName);
                        menuActivity.startActivity(i);
                    }
                }, 3000);
            }else{
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 3000);
            }
        }
    }
}
