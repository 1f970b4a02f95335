/*
 * Gson payload of each emitted event; send overwrites time, and the other fields keep their
 * defaults.
 */
package com.pelrenia.timequiz.multiplayer;

public class GameMessage {

    public long time = 0;
    public long progress = 0;
    public String data = "";
    public String gameId;


}
