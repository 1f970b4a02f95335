/*
 * Settings screen with a music switch, which stores the choice and starts or pauses background
 * music at once, and a contact action that opens a mail app.
 */
package com.pelrenia.timequiz.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.pelrenia.timequiz.R;

public class SettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		pendingScreenName = "Parameters";

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		Switch enableMusicSwitch = (Switch)findViewById(R.id.switch_music);

		// The switch is set before its listener is attached, so this initial state does not
		// trigger play or pause.
		enableMusicSwitch.setChecked(app.isMusicEnabled());

		enableMusicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				app.setMusicEnabled(isChecked);
				if (isChecked)
					app.backgroundMusic.play();
				else
					app.backgroundMusic.pause();
			}
		});
	}

	public void onContactClick(View view) {
		// Opens whatever app handles mailto links, with the contact address as recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:contact@mail.example"));
		startActivity(intent);
	}
}
