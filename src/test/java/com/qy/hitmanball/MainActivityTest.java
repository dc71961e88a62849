/*
 * Checks the launch, menu, sound, pause, back, shutdown and outside-link paths of MainActivity by
 * driving it through GameCase's Device actions and then reading the activity, the game view,
 * SoundManager's statics and the saved data. Most tests call start, which launches and accepts the
 * statement. The two statement tests call launch alone so they can answer the dialog themselves.
 * Private fields are read by reflection through field, which reads only static fields because it
 * passes null as the owner.
 */
package com.qy.hitmanball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;

import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.scene.MainScene;
import com.qy.hitmanball.util.BitmapFactoryNoScale;
import com.qy.hitmanball.util.SoundManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

public class MainActivityTest extends GameCase {

	@Test
	public void launchShowsTheStatementThenTheMenuWithItsButtons() throws Exception {
		launch();
		AlertDialog statement = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("知识产权声明", shadowOf(statement).getTitle().toString());
		run("dialog negative", "wait 300");
		assertTrue(device.activity.showCopyRight);
		assertFalse(statement.isShowing() || device.activity.isFinishing());
		assertTrue(device.view.scene instanceof MainScene);
		// Counts the menu's top-level parts by kind: four buttons and one image are expected.
		int buttons = 0, images = 0;
		for (Component component : device.view.scene.getMainContainer().getComponents()) {
			buttons += component instanceof Button ? 1 : 0;
			images += component instanceof Image ? 1 : 0;
		}
		assertEquals(4, buttons);
		assertEquals(1, images);
	}

	@Test
	public void refusingTheStatementEndsTheProgram() throws Exception {
		launch();
		run("dialog neutral");
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void voiceIconSwitchesTheSavedSoundBothWays() throws Exception {
		start();
		// Slot 1 of SoundManager's private player array is the clip playing on the menu, read by
		// reflection since it has no getter.
		MediaPlayer menuMusic = ((MediaPlayer[]) field(SoundManager.class, "mp"))[1];
		assertTrue(menuMusic.isPlaying());
		// The point 582,428 is the voice icon: one tap turns sound off in the saved data, in
		// SoundManager and in the playing clip, and a second tap turns all three back on.
		run("tap 582 428");
		assertFalse(dao.isVoice() || SoundManager.isVoice() || menuMusic.isPlaying());
		run("tap 582 428");
		assertTrue(dao.isVoice() && SoundManager.isVoice() && menuMusic.isPlaying());
		// Played once more, then stopped: it stays stopped when the sound comes back.
		SoundManager.play(1);
		SoundManager.stop(1);
		run("tap 582 428", "tap 582 428");
		assertFalse(menuMusic.isPlaying());
	}

	@Test
	public void pauseMutesUntilATapResumesWithTheSavedSound() throws Exception {
		start();
		run("pause", "wait 100");
		assertTrue(MainActivity.hide);
		// The pause screen is black with its white words.
		assertEquals(Color.BLACK, device.view.buffB.getPixel(10, 10));
		assertFalse(SoundManager.isVoice());
		// pauseTime accumulates time spent paused, so after 200 ms of waiting and the resuming tap
		// it must have grown by at least 200.
		long pausedBefore = GameSurfaceView.pauseTime;
		run("wait 200", "tap 400 200");
		assertFalse(MainActivity.hide);
		assertTrue(SoundManager.isVoice());
		assertTrue(GameSurfaceView.pauseTime - pausedBefore >= 200);
	}

	@Test
	public void backAsksAndNoKeepsTheGame() throws Exception {
		start();
		run("key back");
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(exit).getTitle().toString());
		run("dialog negative", "wait 100");
		assertFalse(exit.isShowing() || device.activity.isFinishing());
		assertTrue(device.view.t.isAlive());
	}

	@Test
	public void directorStopAndExitGameEndTheGame() throws Exception {
		start();
		device.activity.director.stop();
		assertEquals(null, device.view.scene);
		assertFalse(SoundManager.isVoice());
		device.activity.director.exitGame();
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void destroyingTheActivityStopsTheGameAndItsThread() throws Exception {
		start();
		// Runs the full pause, stop, destroy lifecycle; the game thread must then end within two
		// seconds and the scene be cleared.
		device.controller.pause().stop().destroy();
		device.view.t.join(2000);
		assertFalse(device.view.t.isAlive());
		assertEquals(null, device.view.scene);
	}

	@Test
	public void missingOrUndecodableImagesFailWithoutRetrying() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		// A raw resource that is not an image decodes to null, while resource id 0 throws
		// NotFoundException at once rather than being retried.
		assertEquals(null, BitmapFactoryNoScale.decodeResource(resources, R.raw.r1));
		assertThrows(Resources.NotFoundException.class, () -> BitmapFactoryNoScale.decodeResource(resources, 0));
	}

	@Test
	public void moreGameStartsItsViewIntent() throws Exception {
		start();
		// moreGame must start a VIEW intent whose data is the fixed page address checked below.
		device.activity.moreGame();
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://wapgame.189.cn/hd/yx?CAF=YOUR_CAF_ID", intent.getDataString());
	}

	/**
	 * Reads a static field by name, making it accessible first; the null owner means instance
	 * fields cannot be read this way.
	 */
	private static Object field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
