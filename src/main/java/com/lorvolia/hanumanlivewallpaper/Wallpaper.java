/*
 * Runs a live wallpaper that cycles through seven full-screen backgrounds at an interval read from
 * the listPref preference. Each surface size change records the size, loads and scales the seven
 * drawables on an AsyncTask, and restarts a seven-frame loading screen. drawFrame draws one frame,
 * then reposts itself through the handler after the interval while the engine is visible. Hiding
 * the wallpaper, destroying the surface or destroying the engine removes the pending post.
 */
package com.lorvolia.hanumanlivewallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Random;

public class Wallpaper extends WallpaperService {
	public static final String SHARED_PREFS_NAME = "preferences";

	public void onCreate() {
		super.onCreate();
	}

	public void onDestroy() {
		super.onDestroy();

	}

	public Engine onCreateEngine() {
		return new CubeEngine();
	}

	class CubeEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

		/**
		 * Bound to the looper of the thread that builds the engine; drawFrame clears any pending
		 * mDrawCube before posting a new one, so at most one is queued.
		 */
		private final Handler mHandler = new Handler();

		private final Paint mPaint = new Paint();

		private boolean mEnableGalleryBackground = false;
		private String mFolder = null;

		private int mDuration = 0;
		private long mLastDrawTime = 0;
		private int mIndex = -1;
		int count = 0;
		int counter = 0;
		/**
		 * Selects which background to show, cycling from 1 to 7; drawFrame bumps it before
		 * drawing, so 7 becomes 8 and wraps to 1.
		 */
		int adcount = 0;
		// 0 for splash screen
		int mystart = 0;
		int animPosition = 0;
		int backPosition = 0;
		private boolean mRandom = false;
		private boolean mRotate = false;
		private boolean mScroll = false;
		private boolean mScale = false;
		private boolean mTouchEvents = false;
		private boolean mScreenWake = false;
		private int mBackground = 0;

		private Bitmap mBitmap = null;
		private Bitmap mBitmapBackground_1;
		private Bitmap mBitmapBackground_2;
		private Bitmap mBitmapBackground_3;

		private String mBitmapPath = null;
		private boolean mStorageReady = true;
		String bg = "#FF0000";

		Random rand = new Random();

		/**
		 * Drawn unscaled until the background task replaces it with a copy sized to the surface;
		 * icon2 to icon7 stay null until then.
		 */
		Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);

		Bitmap icon2;
		Bitmap icon3;
		Bitmap icon4;
		Bitmap icon5;
		Bitmap icon6;
		Bitmap icon7;

		private float mCenterX;
		private float mCenterY;

		private boolean mVisible;
		private SharedPreferences sp;

		private final Runnable mDrawCube = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		CubeEngine() {
			final Paint paint = mPaint;
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);

			sp = Wallpaper.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			sp.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(sp, null);

		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
			getResources();
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Replaces the named preferences set in the constructor, so drawFrame reads listPref
			// from the default preferences while the change listener stays registered on the named
			// ones.
			sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(mDrawCube);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;

			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawCube);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);

			mCenterX = width / 2.0f;
			mCenterY = height / 2.0f;
			x = width;
			y = height;
			// Reloads the backgrounds for the new size and restarts the loading screen, since
			// startDownload resets mystart.
			startDownload();

			drawFrame();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// Zero lets the next swipe in onOffsetsChanged draw at once.
			mLastDrawTime = 0;
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(mDrawCube);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			// A swipe draws only once the next background is due, as the timed frames do.
			if (SystemClock.uptimeMillis() - mLastDrawTime >= time)
				drawFrame();
		}

		int x;
		int y;

		private void startDownload() {
			mystart = 0;
			new DownloadFileAsync().execute(" ");
		}

		void drawFrame() {

			final SurfaceHolder holder = getSurfaceHolder();
			try {
				listPrefValue = sp.getString("listPref", "2000");
				// A missing or non-numeric value falls back to 2000 ms.
				time = Integer.parseInt(listPrefValue);
			} catch (Exception e) {
				time = 2000;

			}
			System.out.println(time);

			Canvas c = null;
			try {
				c = holder.lockCanvas();

				if (c != null) {
					drawCube(c);
					// Once scaled, icon1 matches the surface, so left equals x/2 and the bitmap
					// lands at the origin: for a 1080x1920 surface, 540 - 540 = 0 and 960 - 960 =
					// 0.
					int left = icon1.getWidth() / 2;
					int top = icon1.getHeight() / 2;

					int centerX = x / 2;
					int centerY = y / 2;

					adcount++;
					// Keeps the counter in 1 to 7: from 7 it becomes 8 and is reset to 1.
					if (adcount == 8) {
						adcount = 1;
					}

					mystart++;
					mLastDrawTime = SystemClock.uptimeMillis();

					c.restore();

					try {
						// The first seven frames after startDownload (mystart 1 to 7) show the
						// loading screen; from the eighth frame on, background adcount is drawn.
						if (mystart > 7) {
							if (adcount == 1)
								c.drawBitmap(icon1, centerX - left, centerY - top, mPaint);
							if (adcount == 2)
								c.drawBitmap(icon2, centerX - left, centerY - top, mPaint);
							if (adcount == 3)
								c.drawBitmap(icon3, centerX - left, centerY - top, mPaint);
							if (adcount == 4)
								c.drawBitmap(icon4, centerX - left, centerY - top, mPaint);
							if (adcount == 5)
								c.drawBitmap(icon5, centerX - left, centerY - top, mPaint);
							if (adcount == 6)
								c.drawBitmap(icon6, centerX - left, centerY - top, mPaint);
							if (adcount == 7)
								c.drawBitmap(icon7, centerX - left, centerY - top, mPaint);
						} else {
							Paint myPaint = new Paint();
							myPaint.setColor(Color.WHITE);
							myPaint.setStyle(Paint.Style.FILL);
							c.drawPaint(myPaint);

							myPaint.setColor(Color.GREEN);
							myPaint.setTextSize(40);
							c.drawBitmap(icon1, centerX - left, centerY - top, mPaint);

							// The text shows on three of every seven frames, so it blinks.
							if (adcount == 1 || adcount == 2 || adcount == 3) {
								c.drawText("loading..", centerX, centerY, myPaint);
							}

						}
					} catch (Exception e) {
					}
				}

			} finally {
				// Exceptions inside the drawing block are dropped, so the canvas is still unlocked
				// and posted and the next frame is still scheduled.
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}

			// Clearing first keeps a single pending frame when drawFrame is also called from the
			// visibility, surface or swipe callbacks.
			mHandler.removeCallbacks(mDrawCube);
			if (mVisible) {
				mHandler.postDelayed(mDrawCube, time);
			}

		}

		/**
		 * Saves canvas state that drawFrame restores after drawing.
		 */
		void drawCube(Canvas c) {
			c.save();
		}

		class DownloadFileAsync extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected String doInBackground(String... unused) {
				try {

					Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
					// Each background is scaled to the surface size x by y; a failure skips the
					// remaining loads and leaves the later icons as they were.
					icon1 = Bitmap.createScaledBitmap(bitmap1, x, y, true);

					Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
					icon2 = Bitmap.createScaledBitmap(bitmap2, x, y, true);

					Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.bg3);
					icon3 = Bitmap.createScaledBitmap(bitmap3, x, y, true);

					Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.bg4);
					icon4 = Bitmap.createScaledBitmap(bitmap4, x, y, true);

					Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.bg5);
					icon5 = Bitmap.createScaledBitmap(bitmap5, x, y, true);

					Bitmap bitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.bg6);
					icon6 = Bitmap.createScaledBitmap(bitmap6, x, y, true);

					Bitmap bitmap7 = BitmapFactory.decodeResource(getResources(), R.drawable.bg7);
					icon7 = Bitmap.createScaledBitmap(bitmap7, x, y, true);
				} catch (Exception e) {

				}

				return null;

			}

			protected void onProgressUpdate(String... progress) {
				Log.d("ANDRO_ASYNC", progress[0]);
			}

			@Override
			protected void onPostExecute(String unused) {
			}
		}

	}

	String listPrefValue;
	SharedPreferences sp;
	/**
	 * Frame interval in milliseconds, set by drawFrame and read by onOffsetsChanged; as a field of
	 * the service, it is shared by every engine the service creates.
	 */
	int time;

}
