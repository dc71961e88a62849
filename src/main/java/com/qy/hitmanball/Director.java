/*
 * Creates the menu, prepare and game controllers and gives each this director and the shared
 * surface view, then moves the game through its screens: main menu, prepare screen, and after a
 * fixed delay the game itself. setActivity and setGameSurfaceView must be called before init,
 * because init passes both values to the controllers. Menu music is track 1, the prepare screen
 * starts sound 7, and entering the game starts sound 8.
 */
package com.qy.hitmanball;

import android.app.Activity;
import android.os.Handler;

import com.qy.hitmanball.control.GameController;
import com.qy.hitmanball.control.MainController;
import com.qy.hitmanball.control.PrepareController;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.util.SoundManager;

public class Director {
	private Activity activity;
	public MainController mainController;
	private PrepareController prepareController;
	public GameController gameController;
	private GameSurfaceView gameSurfaceView;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs it.
	 * MainActivity.onCreate builds the Director, so the delayed enterGame runs on the main thread.
	 */
	private Handler handler = new Handler();

	public Director() {

	}

	/**
	 * Reads the saved voice setting before any controller exists. Only the menu controller is
	 * initialized here; the other two are initialized in prepare.
	 */
	public void init() {
		SoundManager.init(activity);
		boolean sound = new GameDao(activity).isVoice();
		SoundManager.setVoice(sound);
		mainController = new MainController(activity);
		mainController.setDirector(this);
		mainController.setGameSurfaceView(gameSurfaceView);
		prepareController = new PrepareController(activity);
		prepareController.setDirector(this);
		prepareController.setGameSurfaceView(gameSurfaceView);
		gameController = new GameController(activity);
		gameController.setDirector(this);
		gameController.setGameSurfaceView(gameSurfaceView);
		mainController.init();
	}

	public void action() {
		mainMenu();
	}

	public void mainMenu() {
		mainController.action();

		// Menu music starts only once logoIndex reaches 2, and the saved voice setting is read
		// again on each call.
		if (MainController.logoIndex >= 2) {
			SoundManager.setVoice(new GameDao(MainActivity.instance).isVoice());
			SoundManager.play(1);
		}
	}

	public void prepare() {
		SoundManager.stop(1);
		mainController.pause();
		prepareController.init();
		prepareController.action();
		// The game controller is initialized here, during the prepare screen, so it is ready when
		// enterGame fires 8000 ms later.
		gameController.init();
		SoundManager.play(7);

		handler.postDelayed(new Runnable() {
			public void run() {
				enterGame();
			}
		}, 8000);

	}

	public void enterGame() {
		prepareController.pause();
		gameController.action();
		SoundManager.play(8);
	}

	public void stop() {
		mainController.stop();
		prepareController.stop();
		gameController.stop();
		SoundManager.destroy();
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public GameSurfaceView getGameSurfaceView() {
		return gameSurfaceView;
	}

	public void setGameSurfaceView(GameSurfaceView gameSurfaceView) {
		this.gameSurfaceView = gameSurfaceView;
	}
	
	/**
	 * killProcess ends the process right after finish, so static fields are dropped too.
	 */
	public void exitGame() {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
