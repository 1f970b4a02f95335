/*
 * Lists the player's friends under a header holding the short name and connection-quality bars.
 * The footer depends on whether the player is linked to Facebook. The view subscribes itself to
 * the default EventBus when built, and every FriendsStatusEvent then reaches onEvent. onEvent
 * updates the signal bars, fills or refreshes the adapter and reports to the optional
 * ViewCallback. Footer buttons start an invite or link flow through RewardManager and close the
 * hosting activity's drawer.
 */
package com.pelrenia.timequiz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.RewardManager;
import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.adapters.PlayerAdapter;
import com.pelrenia.timequiz.events.FriendsStatusEvent;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.model.FriendInfo;
import com.pelrenia.timequiz.model.Player;
import com.sromku.simple.fb.SimpleFacebook;

import java.util.List;

public class FriendsListView extends ListView {

    private final Context context;
    final MenuActivity activity;
    final GlobalState globalState;
    final Player player;
    private PlayerAdapter adapter;
    private List<FriendInfo> friends;
    private final SignalBars signalBars;
    private final MTextView messageView;
    /**
     * Optional; when it is null, onEvent skips both callbacks. It must be set before the first
     * event arrives, or onFinished is missed.
     */
    private ViewCallback adapterListener;

    public void setAdapterListener(ViewCallback adapterListener) {
        this.adapterListener = adapterListener;
    }

    // Init the view from XML.
    public FriendsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The view must be inflated inside a MenuActivity, and the app's Application must be a
        // GlobalState, or these casts throw ClassCastException.
        activity = (MenuActivity) context;
        globalState = (GlobalState) context.getApplicationContext();
        player = globalState.getPlayer();

        // From here on, EventBus delivers every posted FriendsStatusEvent to onEvent.
        EventBus.getDefault().register(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout header = (LinearLayout) inflater.inflate(R.layout.friends_list_header, null);

        MTextView name = (MTextView) header.findViewById(R.id.name);
        signalBars = (SignalBars) header.findViewById(R.id.signal_bars);

        name.setText(player.getShortName());

        LinearLayout footer;

        // The footer is chosen once, at construction, so linking Facebook later does not swap it.
        // messageView is final and is assigned in both branches.
        if (player.isFBLinked()) {
            footer = (LinearLayout) inflater.inflate(R.layout.friends_list_footer_fb, null);
            messageView = (MTextView) footer.findViewById(R.id.message);
            MButton inviteButton = (MButton) footer.findViewById(R.id.invite);
            messageView.setText(R.string.footerMessage);
            inviteButton.setText(R.string.footerButtonText);
            inviteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardManager.inviteFriends(globalState, player, SimpleFacebook.getInstance(), null);
                    activity.drawerLayout.closeDrawers();
                    Analytics.sendClick("rightM-invitefbfriends");
                }
            });
        } else {
            footer = (LinearLayout) inflater.inflate(R.layout.friends_list_footer_guest, null);
            messageView = (MTextView) footer.findViewById(R.id.message);
            ImageButton linkFbButton = (ImageButton) footer.findViewById(R.id.login_facebook);
            messageView.setText(R.string.footerGuestMessage);

            linkFbButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardManager.handleReward("link", activity, SimpleFacebook.getInstance(), null);
                    activity.drawerLayout.closeDrawers();
                    Analytics.sendClick("rightM-cofb");
                }
            });
        }

        // Header and footer are added before any adapter is set, which happens in onEvent, and
        // both are passed as not selectable.
        this.addHeaderView(header, null, false);
        this.addFooterView(footer, null, false);
    }

    public void onEvent(FriendsStatusEvent event) {
        friends = event.friends;
        signalBars.setSignalState(event.curUserStatusQuality);

        // A guest player's list keeps whatever the first event supplied; only Facebook-linked
        // players get later events copied in.
        if (adapter != null) {
            if (player.isFBLinked()) {
                try {
                    adapter.clear();
                    adapter.addAll(event.friends);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        } else {
            // The first event's list goes to the adapter, and onFinished fires only here, once per
            // view.
            adapter = new PlayerAdapter(context, R.layout.friends_list_element, friends);
            this.setAdapter(adapter);
            if (adapterListener != null) {
                adapterListener.onFinished();
            }
        }

        // Runs for every event, after the adapter has been created or refreshed.
        if (adapterListener != null) {
            adapterListener.onResult(event.curUserNetworkIsUnusable);
        }

        // The label sent is GlobalState.lastPing.
        if (event.curUserNetworkIsUnusable) {
            Analytics.sendEvent("badNetwork", Long.toString(GlobalState.lastPing));
        }
    }

    /**
     * Hands a new, empty FriendsStatusEvent to EventBus.getDefault().post. This view itself changes only in
     * onEvent.
     */
    public void requestUpdate() {
        // This view is itself a registered subscriber, so the posted event also reaches its own
        // onEvent.
        EventBus.getDefault().post(new FriendsStatusEvent());
    }

}
