/*
 * Base for every screen: owns the camera, the sprite list, the main UI container, the animations
 * and touch routing. drawAll paints the subclass background, then the visible sprites in camera
 * world space, then the container in logical screen space on top. update measures the milliseconds
 * since the previous call, notifies the refresh listener, advances animations by speed-scaled
 * time, applies queued animation adds and removes, then updates the container. action installs
 * touch handling, resets the clock and hands the scene to the surface view, and pause or stop
 * detach both. setCamera and setGameSurfaceView must be called before drawing, touching or action.
 */
package com.qy.hitmanball.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.qy.hitmanball.GameSurfaceView;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.container.MainContainer;
import com.qy.hitmanball.spirit.AutoRelease;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.touch.Touchable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Scene，场景（所有界面的父类）
 */
public abstract class Scene implements Touchable {
	//上下文
	protected Context context;
	//摄像机（看待世界的眼睛，区分逻辑分辨率和物理分辨率），负责适应不同的分辨率的屏幕问题
	protected Camera camera;
	//用于将摄像机看到的图片传递给上层（其实是在GameSurfaceView中调用Canvas）
	private GameSurfaceView gameSurfaceView;
	//场景中所有的精灵Sprite
	protected List<Spirit> spirits = new ArrayList<Spirit>();
	//总的容器
	protected MainContainer mainContainer;
	//场景中正在更新的动画
	private List<Animation> animations;
	//将要移除的动画集合
	private List<Animation> willRemoveAnimations;
	//将要添加的动画集合
	private List<Animation> willAddAnimations;
	//触摸事件监听（用于屏幕的触摸监听）
	private TouchListener touchListener;
	//游戏的速度
	private float speed = 1;
	//屏幕触摸事件，转换为逻辑坐标后交给场景处理
	public View.OnTouchListener gameSurfaceViewOnTouchListener;
	//上一次更新的时间
	public long lastTime;
	//帧率
	private int fps;
	//延迟
	public int delay;
	//更新次数
	private int tmpBizCount;
	//是否显示FPS
	private boolean showFps;
	//每次更新时的回调
	private RefreshListener refreshListener;
	//开始时间
	private long startTime;
	//两次更新之间经过的时间
	private int bizPassTime;

	//构造函数
	public Scene(Context context) {
		//初始化容器
		mainContainer = new MainContainer(context);
		//初始化动画集合
		animations = new LinkedList<Animation>();
		//初始化将要移除的动画
		willRemoveAnimations = new LinkedList<Animation>();
		// addSpirit and removeSpirit only queue animations here, and update applies the queues
		// after its loop. This keeps the animations list from changing while it is iterated, which
		// would throw ConcurrentModificationException.
		willAddAnimations = new LinkedList<Animation>();
		//默认游戏的速度为1
		speed = 1;

		this.context = context;
		// Maps physical touch coordinates to logical ones by the logical/physical size ratio,
		// using a float cast to avoid integer division. For example, logical width 800 and
		// physical 1600 turn a touch at x 1000 into x 500. The listener returns true, so the view
		// consumes every event.
		gameSurfaceViewOnTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TouchEvent touchEvent = new TouchEvent();
				int x = (int) (event.getX()
						* ((float) camera.getScreenLogicWidth() / camera
								.getScreenPhysicalWidth()));
				touchEvent.setX(x);
				int y = (int) (event.getY()
						* ((float) camera.getScreenLogicHeight() / camera
								.getScreenPhysicalHeight()));
				touchEvent.setY(y);
				touchEvent.setAction(event.getAction());
				touch(touchEvent);
				return true;
			}
		};
	}

	//绘制整个界面
	public void drawAll(Canvas canvas) {
		// The outer save is matched by the final restore, so transforms or clips set by the
		// subclass draw do not leak past this frame.
		canvas.save();
		draw(camera, canvas);

		// 依靠camera画主Sprite
		canvas.save();
		// Builds the camera transform: flip y so world y points up, put the origin at the screen
		// centre, apply zoom, then shift by the camera position. For example, with camera (100,
		// 50), scale 1 and a logical screen of 800x480, world point (100, 50) lands at screen
		// (400, 240).
		canvas.scale(1, -1, 0, 0);
		canvas.translate(camera.getScreenLogicWidth() / 2, -camera.getScreenLogicHeight() / 2);
		canvas.scale(camera.getScale(), camera.getScale());
		canvas.translate(-camera.getX(), -camera.getY());

		for (Spirit spirit : spirits) {
			if (spirit.isVisible()) {
				// Per sprite: move to its position and rotate from radians to degrees. It then
				// flips y back so bitmaps are upright and scales physical pixels to logical size.
				canvas.save();
				canvas.translate(spirit.getX(), spirit.getY());
				canvas.rotate((float) (spirit.getRotate() / Math.PI * 180));
				// 缩放到物理分辨率
				canvas.scale(1, -1);
				canvas.scale((float) spirit.getWidth()
						/ spirit.getPhysicalWidth(),
						(float) spirit.getHeight() / spirit.getPhysicalHeight());
				spirit.draw(camera, canvas);
				canvas.restore();
			}
		}
		canvas.restore();

		// 画总的container
		if (mainContainer.isVisible()) {
			canvas.save();
			canvas.translate(mainContainer.getX(), mainContainer.getY());
			// 缩放到物理分辨率
			canvas.scale((float) mainContainer.getWidth()
					/ mainContainer.getPhysicalWidth(),
					(float) mainContainer.getHeight()
							/ mainContainer.getPhysicalHeight());
			mainContainer.draw(camera, canvas);
			canvas.restore();
		}

		canvas.restore();
	}

	protected abstract void draw(Camera camera, Canvas canvas);

	public void addSpirit(Spirit spirit) {
		// Holds the spirits lock while adding. AutoRelease sprites receive a reference to this
		// scene.
		synchronized (spirits) {
			spirits.add(spirit);
			if (spirit instanceof Animation) {
				willAddAnimations.add((Animation) spirit);
			}
			if (spirit instanceof AutoRelease) {
				((AutoRelease) spirit).setScene(this);
			}
		}
	}

	public void removeSpirit(Spirit spirit) {
		synchronized (spirits) {
			spirits.remove(spirit);
			if (spirit instanceof Animation) {
				// The animation stays in the update list until the pending removals are applied at
				// the end of an update call.
				willRemoveAnimations.add((Animation) spirit);
			}
		}
	}

	public void setGameSurfaceView(GameSurfaceView gameSurfaceView) {
		this.gameSurfaceView = gameSurfaceView;
	}

	@Override
	public boolean checkIn(int x, int y) {
		return true;
	}

	@Override
	public boolean touch(TouchEvent touchEvent) {
		// The container gets the event first, and the listener only sees it when the container
		// does not consume it.
		return mainContainer.touch(touchEvent)
				|| (touchListener != null && touchListener.onTouch(touchEvent));
	}

	@Override
	public void setOnTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public int getFps() {
		return fps;
	}

	public void setFps(int fps) {
		this.fps = fps;
		// Frame period in milliseconds, for example fps 30 gives 33. An fps of 0 throws
		// ArithmeticException.
		delay = 1000 / fps;
	}

	public void update() {
		long currentTime = System.currentTimeMillis();
		// ready() must run before the first update, otherwise lastTime is 0 and the first interval
		// spans the whole epoch.
		bizPassTime = (int) (currentTime - lastTime);
		lastTime = currentTime;

		tmpBizCount++;
		if (refreshListener != null) {
			refreshListener.onRefresh(bizPassTime);
		}
		for (Animation ani : animations) {
			// Speed scales only animation time, truncated to int; for example, 33 ms at speed 0.5
			// gives 16.
			ani.update((int) (bizPassTime * speed));
		}

		// Adds are applied before removes, so an animation queued for both since the last update
		// ends up removed. Newly added animations are first advanced on the following update.
		if (willAddAnimations != null && !willAddAnimations.isEmpty()) {
			animations.addAll(willAddAnimations);
			willAddAnimations.clear();
		}
		if (willRemoveAnimations != null && !willRemoveAnimations.isEmpty()) {
			animations.removeAll(willRemoveAnimations);
			willRemoveAnimations.clear();
		}
		// The container receives unscaled elapsed time.
		mainContainer.update(bizPassTime);
	}

	public void showFps(boolean show) {
		this.showFps = show;
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void ready() {
		lastTime = System.currentTimeMillis();
		startTime = lastTime;
	}

	/**
	 * Order matters: touch handling is attached, then ready() resets the clock so paused time is
	 * not counted as elapsed, then the surface view starts running this scene.
	 */
	public void action() {
		gameSurfaceView.setOnTouchListener(gameSurfaceViewOnTouchListener);
		ready();
		gameSurfaceView.running(this);
	}

	public void pause() {
		gameSurfaceView.setOnTouchListener(null);
		gameSurfaceView.running(null);
	}

	public void stop() {
		pause();
	}

	/**
	 * onRefresh receives the unscaled elapsed milliseconds, before the animations are updated.
	 */
	public interface RefreshListener {
		public void onRefresh(int i);
	}

	public MainContainer getMainContainer() {
		return mainContainer;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getSpeed() {
		return speed;
	}

}
