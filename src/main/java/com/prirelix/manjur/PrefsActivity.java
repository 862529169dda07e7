package com.prirelix.manjur;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the SOUNDS switch and the STORY_FONT_SIZE slider, stored in the default
 * shared preferences that StoryList and Story read.
 */
public class PrefsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
