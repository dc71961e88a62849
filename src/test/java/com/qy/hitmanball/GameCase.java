package com.qy.hitmanball;

import static org.junit.Assert.fail;

import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.scene.GameScene;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as Robolectric starts MainActivity and drives it through Device. The game's
 * static state lives on between tests of one JVM, so each start sets it back as a new launch has
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	protected Device device;
	private ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/** The game's saved data, for a test to set before start and to read. */
	protected GameDao dao = new GameDao(RuntimeEnvironment.getApplication());

	/**
	 * Launches the game and agrees to the copyright statement.
	 */
	protected void start() throws Exception {
		launch();
		device.run("dialog negative");
		device.run("wait 300");
	}

	protected void launch() throws Exception {
		MainActivity.hide = false;
		GameScene.billing = false;
		GameScene.expEnd = false;
		GameScene.billingIndex = -1;
		device = new Device(new PrintStream(printed, true, "UTF-8"));
		device.start();
	}

	@After
	public void stopGame() throws Exception {
		if (device != null) {
			device.stop();
		}
	}

	protected void run(String... lines) throws Exception {
		for (String line : lines) {
			device.run(line);
		}
	}

	protected String printed() {
		return printed.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Waits, looper and real time together, until the condition holds.
	 */
	protected void waitUntil(BooleanSupplier condition, int maxMs) throws Exception {
		for (int waited = 0; !condition.getAsBoolean(); waited += 100) {
			if (waited > maxMs) {
				fail("still waiting after " + maxMs + " ms");
			}
			device.waitFor(100);
		}
	}
}
