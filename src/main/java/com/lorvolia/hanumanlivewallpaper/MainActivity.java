/*
 * Shows a two-cell grid of labelled icons. A tap on the first cell opens the system live wallpaper
 * preview for this app's Wallpaper service, and a tap on any other cell opens WallpaperSettings.
 */
package com.lorvolia.hanumanlivewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class MainActivity extends Activity {
	GridView grid;
	/**
	 * texts and imageIds are parallel arrays, so index i gives grid position i its label and
	 * drawable; keep them the same length and order.
	 */
	String[] texts = { "Set Wallpaper", "Settings" };
	int[] imageIds = { R.drawable.set_wallpaper, R.drawable.settings };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		grid = findViewById(R.id.grid);
		grid.setAdapter(new CustomGridAdapter(this, texts, imageIds));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every position other than 0 opens settings, so a third cell would open settings
				// too unless this branch changes.
				if (position == 0) {
					Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					// The extra names this app's own service, so the chooser previews it directly
					// instead of listing every wallpaper.
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(MainActivity.this, Wallpaper.class));
					startActivity(intent);
				} else {
					startActivity(new Intent(MainActivity.this, WallpaperSettings.class));
				}
			}
		});
	}

}
