package com.pelrenia.timequiz;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The looping background track shared by every screen (GlobalState.backgroundMusic).
 * keepPlaying is set while the app moves from one of its screens to another, so the music goes on.
 */
public class BackgroundMusic {
    private final Context context;
    private MediaPlayer mediaPlayer;
    private boolean keepPlaying;

    public BackgroundMusic(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Loads the track, then plays it. */
    public void execute(Context ctx) {
        mediaPlayer = MediaPlayer.create(ctx.getApplicationContext(), R.raw.music);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    public boolean isLoaded() {
        return mediaPlayer != null;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Goes on from where the loaded track was paused. */
    public void resume() {
        mediaPlayer.start();
    }

    /** Plays the track, loading it first when needed. */
    public void play() {
        if (mediaPlayer == null)
            execute(context);
        else if (!mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    public void pause() {
        if (isPlaying())
            mediaPlayer.pause();
    }

    public void setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
    }

    public boolean isKeepPlaying() {
        return keepPlaying;
    }
}
