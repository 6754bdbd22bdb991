/*
 * Tests Policy, the launcher activity. On first run it shows the privacy policy, and letsGo stores
 * acceptance, opens MainActivity and finishes. Once acceptance is stored, it hides the policy,
 * shows an image and opens MainActivity by itself after at least three seconds. MainActivityTest
 * also uses launch().
 */
package com.lorvolia.hanumanlivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

	/** Starts the manifest's launcher activity as the phone's launcher does. */
	static Policy launch() {
		Intent intent = Start.launcher();
		// Fails early if the manifest's launcher is no longer Policy, because every test here
		// builds Policy from this intent.
		assertEquals(Policy.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Policy.class, intent).setup().get();
	}

	@Test
	public void firstLaunchShowsPolicyAndLetsGoAccepts() {
		Policy policy = launch();
		assertEquals(View.VISIBLE, policy.findViewById(R.id.mainLayout).getVisibility());
		assertEquals("Privacy Policy", ((TextView) policy.findViewById(R.id.sampleText)).getText().toString().trim());

		policy.findViewById(R.id.letsGo).performClick();
		// Acceptance is stored as "appprivacy" in the preferences file named after the package,
		// not in the default preferences file.
		assertTrue(policy.getSharedPreferences(policy.getPackageName(), Context.MODE_PRIVATE)
				.getBoolean("appprivacy", false));
		assertEquals(MainActivity.class.getName(),
				shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
		assertTrue(policy.isFinishing());
	}

	@Test
	public void laterLaunchOpensMainActivityAfterThreeSeconds() throws Exception {
		// commit() writes synchronously, so the flag is already stored when setup() runs Policy's
		// onCreate.
		RuntimeEnvironment.getApplication().getSharedPreferences(
				RuntimeEnvironment.getApplication().getPackageName(), Context.MODE_PRIVATE)
				.edit().putBoolean("appprivacy", true).commit();
		// The clock starts before launch, so the 3000 ms lower bound also counts Policy's startup.
		long start = System.currentTimeMillis();
		Policy policy = launch();
		assertEquals(View.GONE, policy.findViewById(R.id.mainLayout).getVisibility());
		assertEquals(View.VISIBLE, policy.findViewById(R.id.mainImage).getVisibility());

		// Polls every 50 ms for up to 6000 ms. peek does not remove the intent, so
		// getNextStartedActivity below still returns it; if none came, that call yields null and
		// the test fails.
		while (shadowOf(policy).peekNextStartedActivity() == null && System.currentTimeMillis() - start < 6000) {
			Thread.sleep(50);
		}
		// For example, an intent that appeared at 3100 ms passes, and one at 2900 ms fails.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertEquals(MainActivity.class.getName(),
				shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
		assertTrue(policy.isFinishing());
	}

}
