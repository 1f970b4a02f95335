/*
 * Login result: profile, hash and optional game entity on success, or only an error when built
 * with the one-argument constructor.
 */
package com.pelrenia.timequiz.events;

import com.pelrenia.timequiz.model.GameEntity;
import com.pelrenia.timequiz.model.Player;

public class UserLoadedEvent {
    public Player userProfile;
    public String hash;
    public Throwable error;
    public GameEntity gameEntity;

    public UserLoadedEvent() {
    }

    public UserLoadedEvent(Throwable error) {
        this.error = error;
    }
}
