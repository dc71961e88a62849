package com.qy.hitmanball;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.qy.hitmanball.cfg.CFG;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stands in for the device and the finger: boots MainActivity under Robolectric and carries out
 * one user action a line, printing what each did. It sets no game state. Its Screen is the
 * display (robolectric.properties installs it).
 * Actions: wait MS, tap X Y (800x480 game coordinates), key back, pause, dialog neutral|negative,
 * shot FILE, prefs, toast.
 */
public class Device {
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public GameSurfaceView view;
	private final PrintStream out;

	public Device(PrintStream out) {
		this.out = out;
	}

	public void start() {
		// MediaPlayer.create answers null under Robolectric until clips have a length. The clips
		// last about 24 days: the shadow doubles a looping clip's playback events on each loop.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = activity.director.getGameSurfaceView();
		idle();
		out.println("started MainActivity, display " + CFG.SCREEN_WIDTH + "x" + CFG.SCREEN_HEIGHT);
	}

	/**
	 * Ends the game thread, which would otherwise run on into later tests.
	 */
	public void stop() throws InterruptedException {
		view.running = false;
		view.t.join(5000);
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty() || words[0].startsWith("#")) {
			return;
		}
		out.println("> " + line.trim());
		switch (words[0]) {
		case "wait":
			waitFor(Integer.parseInt(words[1]));
			out.println("waited " + words[1] + " ms");
			break;
		case "tap":
			int x = Integer.parseInt(words[1]);
			int y = Integer.parseInt(words[2]);
			AlertDialog showing = ShadowAlertDialog.getLatestAlertDialog();
			if (showing != null && showing.isShowing()) {
				// On a device the dialog in front takes the finger.
				out.println("not tapped: a dialog is showing");
				break;
			}
			touch(MotionEvent.ACTION_DOWN, x, y);
			touch(MotionEvent.ACTION_UP, x, y);
			out.println("tapped " + x + "," + y);
			break;
		case "key":
			view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			idle();
			out.println("pressed back");
			break;
		case "pause":
			controller.pause().resume();
			idle();
			out.println("paused and came back: hide=" + MainActivity.hide);
			break;
		case "dialog":
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog == null || !dialog.isShowing()) {
				out.println("no dialog showing");
				break;
			}
			out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			int which = words[1].equals("neutral") ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE;
			out.println("pressed " + dialog.getButton(which).getText());
			dialog.getButton(which).performClick();
			idle();
			break;
		case "shot":
			// The frame in progress may have begun before the last action: the one after it shows it.
			Screen screen = Shadow.extract(view);
			for (int posted = screen.posted, tries = 0; screen.posted < posted + 2 && tries < 400; tries++) {
				Thread.sleep(5);
			}
			screen.lock.lock();
			Bitmap frame = screen.frame.copy(Bitmap.Config.ARGB_8888, false);
			screen.lock.unlock();
			try (FileOutputStream file = new FileOutputStream(words[1])) {
				frame.compress(Bitmap.CompressFormat.PNG, 100, file);
			}
			out.println("saved " + words[1]);
			break;
		case "prefs":
			out.println("gamedata " + new TreeMap<>(activity.getSharedPreferences("gamedata", 0).getAll()));
			out.println("gamedataweapons " + new TreeMap<>(activity.getSharedPreferences("gamedataweapons", 0).getAll()));
			break;
		case "toast":
			out.println("toast: " + ShadowToast.getTextOfLatestToast());
			break;
		default:
			out.println("unknown action");
		}
	}

	/**
	 * Real time and the main looper advance together, so the game thread and the UI both go on.
	 */
	public void waitFor(int ms) throws InterruptedException {
		for (int left = ms; left > 0; left -= 20) {
			int step = Math.min(20, left);
			Thread.sleep(step);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
		}
	}

	private void touch(int action, int x, int y) {
		long time = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(time, time, action, x * CFG.SCREEN_WIDTH / 800f, y * CFG.SCREEN_HEIGHT / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The display behind the game's SurfaceView: the game thread locks it, posts each finished
	 * frame to it and unlocks it, so a shot copies only whole frames.
	 */
	@Implements(SurfaceView.class)
	public static class Screen extends ShadowSurfaceView {
		final ReentrantLock lock = new ReentrantLock();
		Bitmap frame;
		volatile int posted;
		private final SurfaceHolder holder = new FakeSurfaceHolder() {
			private Canvas canvas;

			@Override
			public Canvas lockCanvas() {
				lock.lock();
				if (frame == null) {
					frame = Bitmap.createBitmap(CFG.SCREEN_WIDTH, CFG.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
					canvas = new Canvas(frame);
				}
				return canvas;
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				posted++;
				lock.unlock();
			}
		};

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}
}
