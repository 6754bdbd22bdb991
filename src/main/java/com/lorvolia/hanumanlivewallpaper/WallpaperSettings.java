/*
 * Shows the preference screen built from R.xml.settings; Android's preference framework saves each
 * choice as the user makes it.
 */
package com.lorvolia.hanumanlivewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class WallpaperSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores in the default SharedPreferences, the file that Wallpaper's drawFrame reads.
		addPreferencesFromResource(R.xml.settings);
	}

}
