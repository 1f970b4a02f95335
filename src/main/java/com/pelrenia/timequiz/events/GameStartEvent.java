/*
 * Mutable match start data: question batch, opponent entry, win count, room and server address,
 * mode flags, and an optional game entity.
 */
package com.pelrenia.timequiz.events;

import com.pelrenia.timequiz.model.GameEntity;
import com.pelrenia.timequiz.model.LeaderboardEntry;
import com.pelrenia.timequiz.model.QuestionData;

import java.util.List;

public class GameStartEvent {
    public List<QuestionData> questions;
    public LeaderboardEntry oponent;
    public int nbWins;
    public String room, gameServerUrl;
    public boolean isRobot, isStrict, hasToSaveHistoryAtEnd;
    public GameEntity gameEntity;
}
