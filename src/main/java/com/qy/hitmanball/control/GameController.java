/*
 * Runs one round as a state machine on plan. Each tap advances READY, DIRECTION, FORCE and FLY in
 * turn. While in FLY, the scene's per-frame refresh spawns and collides vehicles, places distance
 * stones, tracks distance, height and milestone tasks, and moves to RESULT once the ball stops.
 * showResult stores money, best distances and completed tasks through GameDao and adds the result
 * panels; a tap in RESULT pauses and returns to the main menu. init must run before action or any
 * touch, because every handler uses what it creates.
 */
package com.qy.hitmanball.control;

import android.content.Context;
import android.view.MotionEvent;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.component.DistanceComponent;
import com.qy.hitmanball.component.Number;
import com.qy.hitmanball.component.PressScreenPlay;
import com.qy.hitmanball.component.SteeringWheelAndForce;
import com.qy.hitmanball.component.container.success.ResultPO;
import com.qy.hitmanball.component.container.success.SuccessContainer;
import com.qy.hitmanball.component.container.task.TaskContainer;
import com.qy.hitmanball.component.container.task.TaskResultContainer;
import com.qy.hitmanball.component.container.task.Topic;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.scene.GameScene;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.spirit.Bomb;
import com.qy.hitmanball.spirit.cloud.CloudBig1;
import com.qy.hitmanball.spirit.cloud.CloudBig2;
import com.qy.hitmanball.spirit.cloud.CloudSmall1;
import com.qy.hitmanball.spirit.forceeffective.Airplan;
import com.qy.hitmanball.spirit.forceeffective.Bangalore;
import com.qy.hitmanball.spirit.forceeffective.Car;
import com.qy.hitmanball.spirit.forceeffective.FireBalloon;
import com.qy.hitmanball.spirit.forceeffective.ForceEffective;
import com.qy.hitmanball.spirit.forceeffective.ForceEffectiveFactory;
import com.qy.hitmanball.spirit.forceeffective.Tank;
import com.qy.hitmanball.spirit.forceeffective.Whirlybird;
import com.qy.hitmanball.spirit.manball.ManBall;
import com.qy.hitmanball.spirit.monument.Monument;
import com.qy.hitmanball.spirit.peasant.Hit;
import com.qy.hitmanball.spirit.peasant.Optical;
import com.qy.hitmanball.spirit.peasant.Peasant;
import com.qy.hitmanball.task.Task;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.SoundManager;
import com.qy.hitmanball.weapon.Weapon;
import com.qy.hitmanball.weapon.WeaponFactory;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 一局比赛。init 在准备场景播放时搭好场景，action 开始比赛。
 * 三次点击：瞄准、定力度、击打；人球停下后显示结果，再点击回到主菜单。
 */
public class GameController extends Controller {
	/**
	 * Round phases in tap order; PLAN_FLY ends on its own when the ball stops, not on a tap.
	 */
	private static final int PLAN_READY = 0;
	private static final int PLAN_DIRECTION = 1;
	private static final int PLAN_FORCE = 2;
	private static final int PLAN_FLY = 3;
	private static final int PLAN_RESULT = 4;

	/** 距离里程碑和它们的米数 **/
	private static final long[] DISTANCE_TASKS = { Task.ONCE_X_3000, Task.ONCE_X_4000, Task.ONCE_X_5000 };
	/**
	 * TASK_DISTANCES[i] is the metre count for DISTANCE_TASKS[i], so the two arrays must keep the
	 * same length and order.
	 */
	private static final int[] TASK_DISTANCES = { 3000, 4000, 5000 };

	/** 界碑间隔（米） **/
	private static final int MONUMENT_SPACE = 100;

	/** 人球的起点 x：GameScene 的地面和海面从摄像机 x 1200 起才铺满屏幕 **/
	private static final int START_X = 1200;

	/**
	 * Shared generator for the per-frame spawn chance.
	 */
	private static final Random RANDOM = new Random();

	private int plan;
	private Peasant peasant;
	private ManBall manBall;
	private Hit hit;
	private Optical optical;
	private SteeringWheelAndForce steeringWheelAndForce;
	private PressScreenPlay pressScreenPlay;
	private DistanceComponent distanceComponent;
	private Number distanceNumber;
	/** 场景中的载具和飞行物 **/
	private List<ForceEffective> forceEffectives = new LinkedList<ForceEffective>();
	private List<Monument> monuments = new LinkedList<Monument>();
	/**
	 * Metre mark of the next stone to place; it starts at MONUMENT_SPACE and grows by it each time
	 * a stone is placed.
	 */
	private int nextMonument;
	/**
	 * Ball position from the previous refresh; the difference to the current one is the sweep
	 * passed to checkCollide.
	 */
	private int lastX, lastY;
	private int maxHeight;
	private int collideCount;
	/**
	 * Task bit mask read from GameDao in init; reachedTask collects the bits met in this round.
	 */
	private long currentTask;
	/** 本局达成的里程碑 **/
	private long reachedTask;

	public GameController(Context context) {
		this.context = context;
	}

	@Override
	public void init() {
		// A new scene and camera are created on every init, replacing the previous round's.
		scene = new GameScene(context);
		scene.setGameSurfaceView(gameSurfaceView);
		scene.setFps(30);
		camera = new Camera();
		camera.setScreenPhysicalHeight(CFG.SCREEN_HEIGHT);
		camera.setScreenPhysicalWidth(CFG.SCREEN_WIDTH);
		scene.setCamera(camera);

		// The static bitmaps of these spirit types are loaded before any of them is created during
		// the round.
		CloudBig1.initBitmaps(context);
		CloudBig2.initBitmaps(context);
		CloudSmall1.initBitmaps(context);
		Bomb.initBitmaps(context);
		Airplan.initBitmaps(context);
		Whirlybird.initBitmaps(context);
		FireBalloon.initBitmaps(context);
		Bangalore.initBitmaps(context);
		Car.initBitmaps(context);
		Tank.initBitmaps(context);

		// Per-round state is reset here rather than in the constructor, so every init starts a
		// clean round.
		plan = PLAN_READY;
		forceEffectives.clear();
		monuments.clear();
		nextMonument = MONUMENT_SPACE;
		maxHeight = 0;
		collideCount = 0;
		reachedTask = 0;

		// 人球在地上（y 0），农夫站在它左边
		manBall = new ManBall(context);
		manBall.setWidth(60);
		manBall.setHeight(60);
		manBall.setX(START_X);
		manBall.setY(30);
		// Starting the last position at the ball's position makes the first flight refresh sweep
		// zero distance.
		lastX = START_X;
		lastY = 30;
		peasant = new Peasant(context);
		peasant.setWeapon(WeaponFactory.getCurrent(context));
		peasant.setWidth(75);
		peasant.setHeight(120);
		peasant.setX(START_X - 60);
		peasant.setY(60);
		scene.addSpirit(peasant);
		scene.addSpirit(manBall);
		hit = new Hit(context);
		hit.setWidth(94);
		hit.setHeight(108);
		hit.setX(START_X);
		hit.setY(54);
		scene.addSpirit(hit);
		optical = new Optical(context);
		optical.setWidth(222);
		optical.setHeight(191);
		optical.setX(START_X);
		optical.setY(60);
		scene.addSpirit(optical);
		camera.setX(START_X);
		camera.setY(200);
		// The camera starts at the ball and then follows it through the flight.
		camera.autoFollow(manBall);

		steeringWheelAndForce = new SteeringWheelAndForce(context);
		steeringWheelAndForce.setX(40);
		steeringWheelAndForce.setY(250);
		steeringWheelAndForce.setWidth(128);
		steeringWheelAndForce.setHeight(126);
		steeringWheelAndForce.setDirectionSpeed(CFG.STEERING_WHEEL_SPEED);
		steeringWheelAndForce.setForceSpeed(CFG.FORCE_SPEED);
		scene.getMainContainer().addComponent(steeringWheelAndForce);

		pressScreenPlay = new PressScreenPlay(context);
		pressScreenPlay.setX(250);
		pressScreenPlay.setY(240);
		pressScreenPlay.setWidth(300);
		pressScreenPlay.setHeight(50);
		scene.getMainContainer().addComponent(pressScreenPlay);

		GameDao dao = new GameDao(context);
		distanceComponent = new DistanceComponent(context);
		distanceComponent.setX(67);
		distanceComponent.setY(5);
		distanceComponent.setWidth(666);
		distanceComponent.setHeight(69);
		// DistanceComponent divides by max, so a first round uses 1.
		distanceComponent.setMax(Math.max(dao.getTotalMaxDistance(), 1));
		scene.getMainContainer().addComponent(distanceComponent);

		distanceNumber = new Number(context);
		distanceNumber.setX(640);
		distanceNumber.setY(80);
		distanceNumber.setHeight(20);
		// setDistance also updates distanceComponent, so it must come after that component is
		// created.
		setDistance(0);
		scene.getMainContainer().addComponent(distanceNumber);

		currentTask = dao.getCurrentTask();
		TaskContainer taskContainer = new TaskContainer(context);
		taskContainer.setTask(currentTask);
		taskContainer.setX(178);
		taskContainer.setY(80);
		taskContainer.setWidth(443);
		taskContainer.setHeight(147);
		scene.getMainContainer().addComponent(taskContainer);

		// Only a release advances the round; every event is consumed.
		scene.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onTap();
				}
				return true;
			}
		});
		scene.setRefreshListener(new Scene.RefreshListener() {

			@Override
			public void onRefresh(int passTime) {
				onSceneRefresh();
			}
		});
	}

	/**
	 * FLY has no case, so taps during the flight do nothing.
	 */
	private void onTap() {
		switch (plan) {
		case PLAN_READY:
			pressScreenPlay.setVisible(false);
			steeringWheelAndForce.startRotation();
			plan = PLAN_DIRECTION;
			break;
		case PLAN_DIRECTION:
			steeringWheelAndForce.startForce();
			plan = PLAN_FORCE;
			break;
		case PLAN_FORCE:
			steeringWheelAndForce.stop();
			peasant.hit();
			hit.hit();
			optical.flash(300);
			SoundManager.play(11);
			// 武器当前等级的力量乘以力度的比例，沿方向打出
			Weapon weapon = peasant.getWeapon();
			// Example: a force entry of 1000 at the current level with the gauge at half of
			// FORCE_MAX_VALUE gives 500; at direction π/4 both components are about 353.
			float force = weapon.getForce()[weapon.getLevel()]
					* steeringWheelAndForce.getForce() / CFG.FORCE_MAX_VALUE;
			float direction = steeringWheelAndForce.getDirection();
			// The int casts truncate toward zero before the velocity reaches ManBall.
			manBall.force((int) (force * Math.cos(direction)), (int) (force * Math.sin(direction)));
			((GameScene) scene).startMakeCloud();
			plan = PLAN_FLY;
			break;
		case PLAN_RESULT:
			// Pausing first stops the scene and sound 8 before the main menu takes over.
			pause();
			director.mainMenu();
			break;
		}
	}

	/**
	 * Runs on the game thread before the spirits move.
	 */
	private void onSceneRefresh() {
		// The refresh runs on every frame from init onward, but only the flight does any work
		// here.
		if (plan != PLAN_FLY) {
			return;
		}
		int ballX = (int) manBall.getX();
		int ballY = (int) manBall.getY();
		// Roughly one frame in FORCE_EFFECTIVE_PROBABILITY tries a spawn; the factory may return
		// null, and then nothing is added.
		if (RANDOM.nextInt(CFG.FORCE_EFFECTIVE_PROBABILITY) == 0) {
			ForceEffective forceEffective = ForceEffectiveFactory.create(camera, manBall, context);
			if (forceEffective != null) {
				forceEffectives.add(forceEffective);
				scene.addSpirit(forceEffective);
			}
		}
		Iterator<ForceEffective> iterator = forceEffectives.iterator();
		while (iterator.hasNext()) {
			ForceEffective forceEffective = iterator.next();
			// The ball is swept back over this frame's way to its last position.
			if (forceEffective.checkCollide(manBall, lastX - ballX, lastY - ballY)) {
				// A hit applies the object's push, puts an explosion at its position and counts
				// one collision; the object is removed from both the scene and this list, through
				// the iterator so the loop goes on safely.
				forceEffective.effect(manBall);
				Bomb bomb = new Bomb(context);
				bomb.setX(forceEffective.getX());
				bomb.setY(forceEffective.getY());
				bomb.setWidth(168);
				bomb.setHeight(133);
				scene.addSpirit(bomb);
				bomb.start();
				collideCount++;
				scene.removeSpirit(forceEffective);
				iterator.remove();
			} else if (camera.tooFar((int) forceEffective.getX(), (int) forceEffective.getY())) {
				scene.removeSpirit(forceEffective);
				iterator.remove();
			}
		}
		// Updated after the collision checks, so the next sweep covers exactly one frame of
		// travel.
		lastX = ballX;
		lastY = ballY;

		// Whole metres past the start, truncated, so the ball must pass a full UNITS_PER_METRE
		// beyond START_X before 1 appears.
		int distance = (ballX - START_X) / CFG.UNITS_PER_METRE;
		// Height is measured from the ball's bottom edge (y minus the anchor offset), so a ball
		// resting on the ground reads 0.
		int height = (int) ((ballY - manBall.getHeight() * manBall.getAnchorY()) / CFG.UNITS_PER_METRE);
		maxHeight = Math.max(maxHeight, height);
		setDistance(distance);
		addMonuments();
		for (int i = 0; i < DISTANCE_TASKS.length; i++) {
			long task = DISTANCE_TASKS[i];
			// Each milestone fires at most once per round: its bit must be in the current task,
			// not yet reached, and the distance must be met. For example, with ONCE_X_4000 set,
			// 4012 metres shows the topic once and records the bit.
			if ((currentTask & task) != 0 && (reachedTask & task) == 0 && distance >= TASK_DISTANCES[i]) {
				reachedTask |= task;
				Topic topic = new Topic(context);
				topic.setScene(scene);
				topic.setContent(Task.getContent(task));
				topic.show();
			}
		}
		// The result is shown in the same frame the ball stops; the change of plan makes later
		// refreshes return early.
		if (!manBall.isMoving()) {
			showResult(distance);
		}
	}

	/**
	 * Keeps the bar and the digits in step; the width is recomputed because the digit count
	 * changes.
	 */
	private void setDistance(int distance) {
		distanceComponent.setDistance(distance);
		distanceNumber.setValue(distance);
		distanceNumber.setWidth(distanceNumber.getPhysicalWidth());
	}

	/**
	 * 界碑每 MONUMENT_SPACE 米一块，进入屏幕右边前立起，离开太远后移除
	 */
	private void addMonuments() {
		// Places every stone whose x falls before the camera's right edge, so a single frame that
		// jumps several hundred metres still gets all its stones in order.
		while (START_X + nextMonument * CFG.UNITS_PER_METRE < camera.getX() + CFG.WIDTH) {
			Monument monument = new Monument(context);
			monument.setWidth(226);
			monument.setHeight(120);
			monument.setX(START_X + nextMonument * CFG.UNITS_PER_METRE);
			// The anchor is the top left corner, so the stone stands on y 0.
			monument.setY(120);
			monument.setDistance(nextMonument);
			monuments.add(monument);
			scene.addSpirit(monument);
			nextMonument += MONUMENT_SPACE;
		}
		Iterator<Monument> iterator = monuments.iterator();
		while (iterator.hasNext()) {
			Monument monument = iterator.next();
			// Passed stones are removed once the camera judges them too far, so the list stays
			// small on long flights.
			if (camera.tooFar((int) monument.getX(), (int) monument.getY())) {
				scene.removeSpirit(monument);
				iterator.remove();
			}
		}
	}

	private void showResult(int distance) {
		// Set first so that refreshes after this one return at once.
		plan = PLAN_RESULT;
		((GameScene) scene).stopMakeCloud();
		GameDao dao = new GameDao(context);
		ResultPO result = new ResultPO();
		result.setDistance(distance);
		result.setMaxHeight(maxHeight);
		result.setCollideObjectCount(collideCount);
		// 金币：每 10 米 1 个，每撞破一个物体 10 个
		result.setMoney(distance / 10 + collideCount * 10);
		dao.setMoney(dao.getMoney() + result.getMoney());
		// GameDao stores what it is given: only a beaten best is saved.
		if (distance > dao.getTodayMaxDistance()) {
			dao.setTodayMaxDistance(distance);
		}
		// Only beating the all-time best sets the new-record flag; a tie does not count.
		if (distance > dao.getTotalMaxDistance()) {
			dao.setTotalMaxDistance(distance);
			result.setNewRecord(true);
		}
		result.setTodayMaxDistance(dao.getTodayMaxDistance());
		result.setTotalMaxDistance(dao.getTotalMaxDistance());
		// The OR keeps tasks completed in earlier rounds while adding this round's milestones.
		long completeTask = dao.getCompleteTask() | reachedTask;
		dao.setCompleteTask(completeTask);

		SuccessContainer successContainer = new SuccessContainer(context);
		successContainer.setResult(result);
		scene.getMainContainer().addComponent(successContainer);
		// The task panel appears only when a milestone was reached this round.
		if (reachedTask != 0) {
			TaskResultContainer taskResultContainer = new TaskResultContainer(context);
			taskResultContainer.setTask(reachedTask, completeTask);
			taskResultContainer.setX(183);
			taskResultContainer.setY(340);
			taskResultContainer.setWidth(433);
			taskResultContainer.setHeight(127);
			taskResultContainer.setScene(scene);
			taskResultContainer.show();
		}
	}

	@Override
	public void action() {
		scene.action();
		// The start time is taken right after the scene starts running.
		GameScene.startTime = System.currentTimeMillis();
	}

	@Override
	public void pause() {
		scene.pause();
		SoundManager.stop(8);
	}

	@Override
	public void stop() {
		// Director.stop may come before the first round has built a scene.
		if (scene != null) {
			scene.stop();
		}
	}
}
