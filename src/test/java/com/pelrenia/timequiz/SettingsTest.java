package com.pelrenia.timequiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.activities.SettingsActivity;
import com.pelrenia.timequiz.views.Topbar;

import org.junit.Test;

public class SettingsTest extends AppTest {
    /** The music switch shows, stores and applies the choice; Contact opens a mail to the contact address. */
    @Test
    public void settings() {
        addMusicTrack();
        MenuActivity menu = (MenuActivity) signInAsGuest();
        GlobalState app = menu.app;
        app.setMusicEnabled(false);

        // Opened from the left drawer's settings line.
        ((Topbar) menu.findViewById(R.id.topbar)).leftView.performClick();
        menu.startSettingsActivity(null);
        SettingsActivity settings = (SettingsActivity) next(menu);
        Switch music = (Switch) settings.findViewById(R.id.switch_music);
        assertFalse(music.isChecked());
        assertFalse(app.backgroundMusic.isPlaying());

        music.performClick();
        assertTrue(app.isMusicEnabled());
        assertTrue(app.backgroundMusic.isPlaying());
        music.performClick();
        assertFalse(app.isMusicEnabled());
        assertFalse(app.backgroundMusic.isPlaying());
        music.performClick();
        assertTrue(app.backgroundMusic.isPlaying());

        // Contact: a mail to the contact address, in the mail app, where the game's music stops.
        settings.onContactClick(null);
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@mail.example", mail.getDataString());
        controller(settings).pause().stop();
        assertFalse(app.backgroundMusic.isPlaying());
    }
}
