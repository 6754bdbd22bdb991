/*
 * Drives the app from the privacy screen into MainActivity. It then checks that the grid shows
 * both labelled cells with images, that each tap starts the expected intent, and that the adapter
 * rebinds a reused cell to its new position.
 */
package com.lorvolia.hanumanlivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void gridShowsBothItemsAndEachTapStartsItsIntent() {
		// MainActivity is built from the intent that Policy's letsGo button actually started, so
		// this test also covers that hand-off.
		Policy policy = PolicyTest.launch();
		policy.findViewById(R.id.letsGo).performClick();
		Intent started = shadowOf(policy).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();

		GridView grid = main.findViewById(R.id.grid);
		// setup() has laid out the grid, so a count of 2 means both array entries were rendered as
		// cells.
		assertEquals(2, grid.getChildCount());
		String[] texts = { "Set Wallpaper", "Settings" };
		for (int i = 0; i < 2; i++) {
			assertEquals(texts[i], ((TextView) grid.getChildAt(i).findViewById(R.id.grid_text)).getText());
			assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.logo)).getDrawable());
		}

		// The view and position passed must match, and position 0 is the wallpaper chooser.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// getNextStartedActivity removes the intent it returns, so the later call sees only the
		// settings intent.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(main, Wallpaper.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals(WallpaperSettings.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A cell that the grid recycles for another position shows that position's item.
		View cell = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
		// Cell 0 was passed as the view to reuse, so a label still reading "Set Wallpaper" would
		// mean the adapter kept the old binding.
		assertEquals("Settings", ((TextView) cell.findViewById(R.id.grid_text)).getText());
	}

}
