/*
 * Feeds the trophy grid: each cell shows a trophy's title, description, image and a capped
 * progress bar with a "progress/target" label. Progress comes from the player's stats object,
 * fetched once in the constructor and queried by the stat field each trophy names. Cells can't be
 * selected or clicked, there is a single view type, and item ids are the trophy ids.
 */
package com.pelrenia.timequiz.adapters;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.pelrenia.timequiz.DrawableIds;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.helpers.ResourceLookup;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.PlayerStats;
import com.pelrenia.timequiz.model.Trophy;
import com.pelrenia.timequiz.views.MTextView;

import java.util.List;

/**
 * Adapter for a GridView that displays the trophies with their images, descriptions and progress.
 */
public class TrophyAdapter implements ListAdapter {
    private Player player;
    private List<Trophy> trophies;
    private PlayerStats stats;

    public TrophyAdapter(Player player, List<Trophy> trophies) {
        this.player = player;
        this.trophies = trophies;
        // Fetched once and reused for every cell this adapter binds.
        stats = player.getStats();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled, this means no grid cell can be selected or clicked.
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    /**
     * Observers are not kept, so changes to the list reach the grid only when a new adapter is
     * set.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override
    public int getCount() {
        return trophies.size();
    }

    @Override
    public Object getItem(int i) {
        return getTrophy(i);
    }

    public Trophy getTrophy(int i) {
        return trophies.get(i);
    }

    @Override
    public long getItemId(int i) {
        // hasStableIds relies on each trophy having its own id.
        return getTrophy(i).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled cell is reused when given; there is no holder, so each bind looks the child
        // views up again.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.trophy_list_element, viewGroup, false);
        }

        Trophy trophy = getTrophy(i);

        MTextView trophyTitle = (MTextView) view.findViewById(R.id.trophy_title);
        MTextView trophyDesc = (MTextView) view.findViewById(R.id.trophy_description);
        ImageView trophyImage = (ImageView) view.findViewById(R.id.trophy_image);
        ProgressBar trophyProgressBar = (ProgressBar) view.findViewById(R.id.trophy_progress);
        MTextView trophyProgressText = (MTextView) view.findViewById(R.id.trophy_progress_text);

        // Locked trophies always show the shared locked image. Only unlocked ones look up their
        // own drawable by name in DrawableIds.
        int imageId = R.drawable.trophy_locked;

        if (trophy.isUnlocked()) {
            imageId = ResourceLookup.getResourceId(trophy.getImage(), DrawableIds.class);
        }

        trophyImage.setImageResource(imageId);
        trophyTitle.setText(trophy.getTitleResId());
        trophyDesc.setText(trophy.getDescriptionResId());
        trophyProgressBar.setMax(trophy.getUnlockDataValue());
        // Capped at the target: a stat of 7 against a target of 5 shows a full bar labelled "5/5".
        int progress = Math.min(stats.getStatByField(trophy.getUnlockDataName()), trophy.getUnlockDataValue());
        trophyProgressBar.setProgress(progress);
        trophyProgressText.setText(progress + "/" + trophy.getUnlockDataValue());

        return view;
    }

    @Override
    public int getItemViewType(int i) {
        // One view type, so any recycled cell fits any position.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return trophies.isEmpty();
    }
}
