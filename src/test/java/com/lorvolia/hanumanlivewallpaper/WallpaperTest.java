/*
 * Tests the Wallpaper service. start() takes a CubeEngine through create, surface change and
 * visibility in the order a host uses, and the tests then read the engine's background bitmaps and
 * the delay of the next task posted on the main looper. They check that the service is registered,
 * that the bitmaps are scaled to the surface, that the 2000 ms default frame delay survives
 * swiping, and that the delay comes from the settings list or falls back to 2000 ms for a
 * non-numeric value.
 */
package com.lorvolia.hanumanlivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	Context context = RuntimeEnvironment.getApplication();

	/** Starts the wallpaper as the phone's wallpaper host does, with its backgrounds scaled. */
	Wallpaper.CubeEngine start(int width, int height) {
		// onCreateEngine is called directly, so no real host is bound, and the calls below stand
		// in for the host's calls in that order.
		Wallpaper.CubeEngine engine = (Wallpaper.CubeEngine) Robolectric.buildService(Wallpaper.class).create().get()
				.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		// The host's surface is ready, so the engine may lock its canvas and draw.
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
		// The backgrounds are scaled at once, where the phone scales them in the background.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The icon bitmaps are expected to have exactly this width and height afterwards.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		// Runs whatever the surface change posted to the main looper before the engine becomes
		// visible.
		shadowOf(Looper.getMainLooper()).idle();
		engine.onVisibilityChanged(true);
		return engine;
	}

	long nextFrameDelay() {
		// Subtracting now from the next task's time gives its delay; a frame posted 2000 ms ahead
		// returns 2000. This assumes the next queued main-looper task is the engine's frame.
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
	}

	WallpaperInfo info() throws Exception {
		// Finds this package's services for the live wallpaper action, and get(0) takes the first.
		// The WallpaperInfo constructor parses the service's meta-data and can throw, hence throws
		// Exception.
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
		return new WallpaperInfo(context, context.getPackageManager()
				.queryIntentServices(intent, PackageManager.GET_META_DATA).get(0));
	}

	@Test
	public void wallpaperScalesBackgroundsAndLoopsFrames() throws Exception {
		assertEquals(Wallpaper.class.getName(), info().getServiceName());

		Wallpaper.CubeEngine engine = start(120, 200);
		for (Bitmap icon : new Bitmap[] { engine.icon1, engine.icon2, engine.icon3, engine.icon4, engine.icon5,
				engine.icon6, engine.icon7 }) {
			assertEquals(120, icon.getWidth());
			assertEquals(200, icon.getHeight());
		}
		// Swiping between home screens keeps the background until its frame is due.
		int shown = engine.adcount;
		// The offsets step through 0, 0.25, 0.5, 0.75 and 1, which is a swipe across five screens
		// with a step of 0.25.
		for (int i = 0; i < 5; i++) {
			engine.onOffsetsChanged(i / 4f, 0, 0.25f, 0, 0, 0);
		}
		// adcount is unchanged, so the swipes neither drew a frame early nor moved the pending
		// one.
		assertEquals(shown, engine.adcount);
		assertEquals(2000, nextFrameDelay());
		// Advancing exactly 2000 ms runs the pending frame once, which raises adcount by one and
		// posts the next frame 2000 ms ahead.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
		assertEquals(shown + 1, engine.adcount);
		assertEquals(2000, nextFrameDelay());
	}

	@Test
	public void delayChosenInSettingsIsNextFrameDelay() throws Exception {
		// Builds the settings activity that the wallpaper's meta-data names, so this also checks
		// that link.
		ComponentName settings = new ComponentName(context.getPackageName(), info().getSettingsActivity());
		WallpaperSettings activity = Robolectric
				.buildActivity(WallpaperSettings.class, new Intent().setComponent(settings)).setup().get();
		// Clicking the first preference opens its choice dialog, and idle() lets that dialog show.
		shadowOf(activity.getListView()).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The third choice is expected to store a value that gives a 5000 ms delay.
		shadowOf(dialog.getListView()).performItemClick(2);

		// The engine starts only after the choice is saved, so its first posted frame already uses
		// it.
		start(90, 160);
		assertEquals(5000, nextFrameDelay());
	}

	@Test
	public void storedDelayThatIsNotANumberGivesTwoSeconds() throws Exception {
		// Stores a non-numeric string under "listPref" in the default preferences; the engine must
		// fall back to 2000 ms instead of failing.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("listPref", "soon").commit();
		start(90, 160);
		assertEquals(2000, nextFrameDelay());
	}

}
