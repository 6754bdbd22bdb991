/*
 * Runs the app as a walkthrough instead of checking assertions. It resolves the launcher activity
 * from the manifest, opens it, taps letsGo, then opens whichever activity the tap started, saving
 * a PNG of each screen under target/. NATIVE graphics mode makes view.draw produce real pixels for
 * these screenshots. PolicyTest reuses launcher().
 */
package com.lorvolia.hanumanlivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as a tap on its icon does: run with mvn -B test -Dtest=Start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The step number prefixes the file name, so the screenshots sort in the order they were
		// taken.
		Activity policy = open(launcher(), "1");

		policy.findViewById(R.id.letsGo).performClick();
		System.out.println("Tapped letsGo");
		open(shadowOf(policy).getNextStartedActivity(), "2");
	}

	/** The manifest's launcher activity, as the PackageManager finds it for the phone's launcher. */
	static Intent launcher() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity returns null when nothing matches, which throws here; setting the class
		// name makes the intent explicit, so open() can read its component.
		return launch.setClassName(context, context.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
	}

	static Activity open(Intent intent, String step) throws Exception {
		// The intent's component picks the class to build, so open() works for any activity;
		// asSubclass throws ClassCastException if the class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		View view = activity.getWindow().getDecorView();
		// setup() has laid out the window, so the decor view has a size; createBitmap throws if
		// the width or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// For example, step "1" with Policy gives target/1-Policy.png. The path is relative to the
		// working directory, and FileOutputStream throws if target/ does not exist.
		String file = "target/" + step + "-" + type.getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Step " + step + " opened " + type.getSimpleName() + ", screenshot " + file);
		return activity;
	}

}
