package com.pelrenia.timequiz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.events.ChallengeResponseEvent;
import com.pelrenia.timequiz.events.DefyRequestEvent;

/**
 * Push messages (action com.pelrenia.timequiz.PUSH, string extras). "type" is "defy" for a
 * challenge (sentTime, title, message, firstName, lastName, uid, picture) or "defyAnswer" for the
 * answer to one (message, accepted, uid). A challenge opens the dialog while the app is in front,
 * else it shows a notification.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        if ("defy".equals(type)) {
            if (GlobalState.getInstance().appInForeground)
                EventBus.getDefault().post(new DefyRequestEvent(Long.parseLong(intent.getStringExtra("sentTime")),
                        intent.getStringExtra("title"), intent.getStringExtra("message"),
                        intent.getStringExtra("firstName"), intent.getStringExtra("lastName"),
                        intent.getStringExtra("uid")));
            else
                new NotificationImageTask(context).execute(intent.getStringExtra("title"),
                        intent.getStringExtra("message"), intent.getStringExtra("picture"));
        } else if ("defyAnswer".equals(type)) {
            EventBus.getDefault().post(new ChallengeResponseEvent(intent.getStringExtra("message"),
                    Boolean.parseBoolean(intent.getStringExtra("accepted")), intent.getStringExtra("uid")));
        }
    }
}
