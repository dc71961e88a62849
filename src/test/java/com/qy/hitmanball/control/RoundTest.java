/*
 * Plays whole rounds through screen taps (activation, the prepare scene, aiming, power and
 * hitting, then the result panel) and checks the saved data in GameDao and the game controller's
 * fields, read by reflection. enterRound seeds activation in the saved data before start, taps
 * start and waits out the eight-second prepare scene. playRound then makes the three taps of a hit
 * and waits for the result panel. The game thread keeps changing the scene's parts, so find copies
 * the list and retries on ConcurrentModificationException, and long waits go through waitUntil.
 */
package com.qy.hitmanball.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.qy.hitmanball.GameCase;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.component.Number;
import com.qy.hitmanball.component.SteeringWheelAndForce;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.component.container.success.NewRecord;
import com.qy.hitmanball.component.container.success.SuccessContainer;
import com.qy.hitmanball.component.container.success.Tear;
import com.qy.hitmanball.component.container.task.TaskContainer;
import com.qy.hitmanball.component.container.task.TaskResultContainer;
import com.qy.hitmanball.component.container.task.Topic;
import com.qy.hitmanball.scene.GameScene;
import com.qy.hitmanball.scene.MainScene;
import com.qy.hitmanball.scene.PrepareScene;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.spirit.forceeffective.Car;
import com.qy.hitmanball.spirit.forceeffective.ForceEffective;
import com.qy.hitmanball.spirit.manball.ManBall;
import com.qy.hitmanball.task.Task;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import ourpalm.android.gameoff.OurpalmCharge;

public class RoundTest extends GameCase {

	@Test
	public void notActivatedStartShowsActivationAndStaysLocked() throws Exception {
		start();
		// Without activation, each start tap opens a fresh activation dialog, and neither
		// cancelling nor a refused charge saves activation.
		run("tap 400 327");
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("激活游戏", shadowTitle(first));
		run("dialog negative", "tap 400 327");
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(second != first && second.isShowing());
		run("dialog neutral", "toast");
		assertTrue(printed().contains("toast: " + OurpalmCharge.MESSAGE_REFUSED));
		// The payment paused the game: the tap resumes it and its release reaches start again.
		run("tap 400 327");
		AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(third != second && third.isShowing());
		assertEquals("激活游戏", shadowTitle(third));
		assertTrue(device.view.scene instanceof MainScene);
		assertFalse(dao.getBill());
	}

	@Test
	public void activatedStartPreparesThenEntersTheRoundAfterEightSeconds() throws Exception {
		// The current task is a bit mask of milestones, here three ONCE_Y ones; the task list
		// shows one row each, and the third row's third part holds the text for ONCE_Y_3000.
		dao.setCurrentTask(Task.ONCE_Y_1000 | Task.ONCE_Y_2000 | Task.ONCE_Y_3000);
		enterRound();
		assertTrue(dao.getJuQing());
		long now = System.currentTimeMillis();
		// startTime is set on entering the round, so it must lie within the last two seconds.
		assertTrue(GameScene.startTime > now - 2000 && GameScene.startTime <= now);
		assertTrue(find(TaskContainer.class).isVisible());
		// One row a milestone of the current task.
		List<String> rows = new ArrayList<String>();
		for (Component row : ((TaskContainer) find(TaskContainer.class)).getComponents()) {
			if (row instanceof Container) {
				rows.add(((TextComponent) ((Container) row).getComponents().get(2)).getText());
			}
		}
		assertEquals(Task.getContent(Task.ONCE_Y_3000), rows.get(2));
	}

	@Test
	public void roundResultAddsCoinsKeepsTheBestAndGoesBackForAnotherRound() throws Exception {
		dao.setMoney(100);
		enterRound();
		GameScene firstScene = (GameScene) device.view.scene;
		int[] result = playRound(500);
		// With distance 1234 and 2 objects hit, coins are 1234/10 + 2*10 = 143, added to the
		// seeded 100.
		int distance = result[0], hits = result[2], coins = result[3];
		assertTrue(distance > 0 && result[1] > 0);
		assertEquals(distance / 10 + hits * 10, coins);
		assertEquals(100 + coins, dao.getMoney(), 0.001);
		// With no best saved before, the first distance becomes both bests and the result shows
		// NewRecord; when the best is not beaten it shows Tear instead.
		assertEquals(distance, dao.getTotalMaxDistance());
		assertEquals(distance, dao.getTodayMaxDistance());
		assertTrue(inResult(NewRecord.class));
		// The result panel's tap at 400,350 returns to the menu, and an activated start then leads
		// to a new GameScene after the prepare time.
		run("tap 400 350");
		assertTrue(device.view.scene instanceof MainScene);
		run("tap 400 327", "wait 8100");
		assertTrue(device.view.scene instanceof GameScene && device.view.scene != firstScene);
	}

	@Test
	public void bestDistanceIsKeptWhenNotBeaten() throws Exception {
		dao.setTotalMaxDistance(999999);
		dao.setTodayMaxDistance(999999);
		enterRound();
		playRound(300);
		assertEquals(999999, dao.getTotalMaxDistance());
		assertEquals(999999, dao.getTodayMaxDistance());
		assertTrue(inResult(Tear.class));
	}

	@Test
	public void collisionAppliesTheEffectAndIsCounted() throws Exception {
		enterRound();
		GameController game = (GameController) device.activity.director.gameController;
		ManBall manBall = (ManBall) field(game, "manBall");
		// A car whose left edge stands inside the resting ball: the first flying frame meets it.
		Car car = new Car(device.activity);
		car.setWidth(294);
		car.setHeight(170);
		car.setX(1357);
		car.setY(100);
		@SuppressWarnings("unchecked")
		List<ForceEffective> forceEffectives = (List<ForceEffective>) field(game, "forceEffectives");
		forceEffectives.add(car);
		// A car wholly above the ball, wider than it, is not met.
		Car above = new Car(device.activity);
		above.setWidth(294);
		above.setHeight(170);
		above.setX(manBall.getX());
		above.setY(manBall.getY() + 500);
		// checkCollide with offsets 0,0 reports no contact for this car.
		assertFalse(above.checkCollide(manBall, 0, 0));
		run("tap 400 350", "wait 400", "tap 400 350", "wait 900", "tap 400 350");
		Object wheel = field(game, "steeringWheelAndForce");
		// Expected pushed force: the power reading is scaled so 100 gives 500, split by the aim
		// direction and truncated, then multiplied by 1.1 by the car; a reading of 80 at angle 0
		// gives 400 and then 440.
		float force = 500 * (Float) wheel.getClass().getMethod("getForce").invoke(wheel) / 100;
		float direction = (Float) wheel.getClass().getMethod("getDirection").invoke(wheel);
		waitUntil(() -> !forceEffectives.contains(car), 2000);
		assertEquals((int) ((int) (force * Math.cos(direction)) * 1.1f), manBall.getForceX(), 0.5);
		// collideCount counts the meetings, and the result panel's third figure is the number of
		// objects hit.
		assertEquals(1, field(game, "collideCount"));
		waitUntil(() -> find(SuccessContainer.class) != null, 60000);
		assertTrue(values(find(SuccessContainer.class))[2] >= 1);
	}

	@Test
	public void powerSwingsByTheTimeThatPassed() {
		// With FORCE_SPEED and 15 time units passed to update since startForce, the power reads
		// 1.5, so it grows with the elapsed time it is given.
		SteeringWheelAndForce wheel = new SteeringWheelAndForce(RuntimeEnvironment.getApplication());
		wheel.setForceSpeed(CFG.FORCE_SPEED);
		wheel.startForce();
		wheel.update(15);
		assertEquals(1.5f, wheel.getForce(), 0.001);
	}

	@Test
	public void reachedMilestonesSlideInAndAreSaved() throws Exception {
		// Weapon 6 at level 2 is seeded and equipped for the strong hit below.
		dao.addWeapon(6, 2);
		dao.setCurrentWeapon(6, 2);
		enterRound();
		assertTrue(((TaskContainer) find(TaskContainer.class)).isVisible());
		// The task list's close button closes it and is no game tap.
		run("tap 603 97");
		assertFalse(find(TaskContainer.class).isVisible());
		// plan still at 0 shows the close tap was not taken as a game tap.
		assertEquals(0, field(device.activity.director.gameController, "plan"));
		// A low, strong hit passes 3000 m.
		run("tap 400 350", "wait 200", "tap 400 350", "wait 1000", "tap 400 350");
		// A Topic appears as a milestone slides in; after the round, the completed-task mask must
		// hold ONCE_X_3000 and a TaskResultContainer is shown.
		waitUntil(() -> find(Topic.class) != null, 30000);
		// Objects met on the way push it on: the round may last a while.
		waitUntil(() -> find(SuccessContainer.class) != null, 150000);
		assertEquals(Task.ONCE_X_3000, dao.getCompleteTask() & Task.ONCE_X_3000);
		assertTrue(find(TaskResultContainer.class) != null);
	}

	/**
	 * Activated by the test's own code, saved as an activation saves it: the first start tap
	 * opens prepare, which plays 8 s.
	 */
	private void enterRound() throws Exception {
		// Both flags are saved before start, so the launch finds the game activated.
		dao.setBill(true);
		dao.setExpEnd(true);
		start();
		run("tap 400 327");
		assertTrue(device.view.scene instanceof PrepareScene);
		run("wait 8100");
		assertTrue(device.view.scene instanceof GameScene);
	}

	/**
	 * Aims for aimMs, sets about full power and hits, then waits for the result panel and returns
	 * its figures: distance, top height, objects hit, coins.
	 */
	private int[] playRound(int aimMs) throws Exception {
		// The taps start the aim, fix it after aimMs, and hit after 900 ms of power.
		run("tap 400 350", "wait " + aimMs, "tap 400 350", "wait 900", "tap 400 350");
		waitUntil(() -> find(SuccessContainer.class) != null, 60000);
		return values(find(SuccessContainer.class));
	}

	private boolean inResult(Class<?> type) {
		for (Component component : ((SuccessContainer) find(SuccessContainer.class)).getComponents()) {
			if (type.isInstance(component)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The order of the Number parts in the panel gives the order of the returned figures.
	 */
	private int[] values(Component panel) {
		List<Component> numbers = new ArrayList<Component>();
		for (Component component : ((SuccessContainer) panel).getComponents()) {
			if (component instanceof Number) {
				numbers.add(component);
			}
		}
		int[] values = new int[numbers.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((Number) numbers.get(i)).getValue();
		}
		return values;
	}

	/**
	 * The running scene's first top-level component of that class, or null. The game thread may
	 * change the list meanwhile, so a failed copy is tried again.
	 */
	private Component find(Class<?> type) {
		// The scene is read once, so the search keeps to the scene that was running at the call.
		Scene scene = device.view.scene;
		while (true) {
			try {
				for (Component component : new ArrayList<Component>(scene.getMainContainer().getComponents())) {
					if (type.isInstance(component)) {
						return component;
					}
				}
				return null;
			} catch (ConcurrentModificationException e) {
				// tried again
			}
		}
	}

	/**
	 * Reads a field declared on the object's own class, not one inherited from a superclass.
	 */
	private static Object field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	private static String shadowTitle(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog).getTitle().toString();
	}
}
