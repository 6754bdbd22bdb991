/*
 * Gates the app behind a privacy-policy screen and remembers acceptance in the app's private
 * preferences under appprivacy. After acceptance, the consent layout stays hidden and a background
 * thread waits three seconds before opening MainActivity. Before acceptance, the layout is shown,
 * and tapping letsGo stores the flag and opens MainActivity. Both paths finish this activity, so
 * pressing back does not return here.
 */
package com.lorvolia.hanumanlivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Policy extends Activity {
	TextView sampleText;
	ImageView letsStart;
	RelativeLayout mainImage;
	RelativeLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sampleText = findViewById(R.id.sampleText);
		final SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		letsStart = findViewById(R.id.letsGo);
		mainLayout = findViewById(R.id.mainLayout);
		mainImage = findViewById(R.id.mainImage);
		// It starts hidden so a user who already accepted never sees the consent layout.
		mainLayout.setVisibility(View.GONE);
		sampleText.setMovementMethod(LinkMovementMethod.getInstance());
		sampleText.setText(Html.fromHtml("<a href='https://policy.example/privacy-policy.html'> Privacy Policy</a>"));
		sampleText.setLinkTextColor(Color.parseColor("#FFB6C1"));
		if (prefs.getBoolean("appprivacy", false)) {
			runMainThread();
		} else {
			mainLayout.setVisibility(View.VISIBLE);
		}
		letsStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
				editor.putBoolean("appprivacy", true);
				// commit writes synchronously, so the flag is stored before MainActivity starts.
				editor.commit();
				startActivity(new Intent(Policy.this, MainActivity.class));
				finish();
			}
		});
	}

	private void runMainThread() {
		Thread th = new Thread() {
			public void run() {
				try {
					sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				startActivity(intent);
				finish();
			}

		};
		th.start();
	}

}
