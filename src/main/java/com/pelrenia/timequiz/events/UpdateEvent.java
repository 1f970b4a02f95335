/*
 * Sync result read by BaseActivity: an optional profile and game entity to save, plus a
 * forced-update flag.
 */
package com.pelrenia.timequiz.events;

import com.pelrenia.timequiz.model.GameEntity;
import com.pelrenia.timequiz.model.Player;

public class UpdateEvent {
    public boolean makeUpdate;
    public Player userProfile;
    public GameEntity gameEntity;
}
