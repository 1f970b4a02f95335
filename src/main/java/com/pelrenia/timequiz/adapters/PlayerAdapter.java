/*
 * Fills the menu's friend list. Each row shows a friend's picture, full name, status circle and
 * signal bars, plus either a message or a challenge button. Rows are recycled through a
 * PlayerViewHolder stored in the view's tag. Tapping challenge sends a defy request for that
 * friend with the user hash read at construction, closes the menu's drawers and shows a waiting
 * dialog on the activity.
 */
package com.pelrenia.timequiz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.events.ConnectionQuality;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.FriendInfo;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.views.InviteWaitingDialog;

import java.util.List;

public class PlayerAdapter extends ArrayAdapter {
    final MenuActivity activity;
    private final List<FriendInfo> players;
    private final int itemLayout;
    String userHash;
    private LayoutInflater inflater;

    public PlayerAdapter(Context context, int resource, List<FriendInfo> objects) {
        super(context, resource, objects);
        // The cast means the adapter can only be built with a MenuActivity as context, whose app,
        // drawerLayout and dialog fields it uses.
        this.activity = (MenuActivity) context;
        itemLayout = resource;
        players = objects;
        inflater = LayoutInflater.from(context);
        // Read once here, so every challenge sent from this adapter uses the user hash that was
        // current when the adapter was built.
        userHash = activity.app.getUserHash();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return players != null ? players.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPlayer(position);
    }

    public FriendInfo getPlayer(int position) {
        // Returns null when the list itself is null; getView then passes the given view back.
        return players != null ? players.get(position) : null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendInfo player = getPlayer(position);
        View view;
        if (player != null) {
            PlayerViewHolder viewHolder;
            // A fresh row is inflated and its holder stored in the tag; a recycled row reuses that
            // holder, so the child lookups run once per row view.
            if (convertView == null) {
                view = inflater.inflate(itemLayout, parent, false);
                viewHolder = new PlayerViewHolder(view);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (PlayerViewHolder) view.getTag();
            }

            // Picture
            ServerApi.loadImage(player.picture, viewHolder.photo);

            // First and Last name
            viewHolder.name.setText(player.firstName + " " + player.lastName);

            // Circle Status
            viewHolder.statusCircle.setStatus(player.status);

            // Signal Bars
            if(player.status.equals(Player.Status.offline)) {
                // INVISIBLE rather than GONE keeps the row's spacing the same for every status.
                viewHolder.signalBars.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.signalBars.setVisibility(View.VISIBLE);
                viewHolder.signalBars.setSignalState(player.status.equals(Player.Status.offline) ? ConnectionQuality.offline : player.statusQuality);
            }

            // Message or Challenge Button (if no message is set)
            if(player.status.equals(Player.Status.unavailable)) {
                // Only unavailable friends show the message; every other status, offline included,
                // gets the challenge button.
                viewHolder.message.setVisibility(View.VISIBLE);
                viewHolder.challenge.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.message.setVisibility(View.INVISIBLE);
                viewHolder.challenge.setVisibility(View.VISIBLE);

                // The listener is set again on each bind, so a recycled row challenges the friend
                // it now shows, not the one it showed before.
                viewHolder.challenge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ServerApi.defyFriend(player.fbId, userHash);
                        activity.drawerLayout.closeDrawers();
                        // Stored on the activity, replacing any dialog already held in that field.
                        activity.dialog = new InviteWaitingDialog(activity, true, player.firstName + " " + player.lastName);
                        // The dialog is not shown if the activity is already finishing.
                        if(!activity.isFinishing())
                            activity.dialog.show();
                        Analytics.sendClick("defy");
                    }
                });
            }

        } else {
            // For a null friend the given view, which may be null, is returned unchanged.
            view = convertView;
        }
        return view;
    }


    @Override
    public boolean isEmpty() {
        return players.isEmpty();
    }
}
