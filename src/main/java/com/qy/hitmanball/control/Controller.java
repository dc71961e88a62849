/*
 * Base for the per-scene controllers: after the Director sets itself and the surface view, init
 * builds the scene and camera in the protected fields, action runs them, and pause and stop act on
 * the same scene.
 */
package com.qy.hitmanball.control;

import android.content.Context;

import com.qy.hitmanball.Director;
import com.qy.hitmanball.GameSurfaceView;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.scene.Scene;

/**
 * 控制器：管理一个场景。Director 先调用 setDirector 和 setGameSurfaceView，再调用 init、action。
 */
public abstract class Controller {
	protected Context context;
	protected Scene scene;
	protected Camera camera;
	protected Director director;
	protected GameSurfaceView gameSurfaceView;

	public abstract void init();

	public abstract void action();

	public abstract void pause();

	public abstract void stop();

	public void setDirector(Director director) {
		this.director = director;
	}

	public GameSurfaceView getGameSurfaceView() {
		return gameSurfaceView;
	}

	public void setGameSurfaceView(GameSurfaceView gameSurfaceView) {
		this.gameSurfaceView = gameSurfaceView;
	}
}
