/*
 * GameSession loads the first question batch, then this constructor sets the static gameType,
 * which every session shares, to SOLO.
 */
package com.pelrenia.timequiz.model;

import com.pelrenia.timequiz.data.QuizLoader;

import java.util.List;

public class SoloGame extends GameSession {
  public SoloGame(QuizLoader source, List<Integer> newCategoryIds) {
    super(source, newCategoryIds);
    gameType = "SOLO";
  }
}
