/*
 * Runs its own render thread, which draws each frame into an off-screen CFG.WIDTH by CFG.HEIGHT
 * bitmap and scales it onto the screen rectangle. What is drawn depends on shared static state. A
 * billing box is shown while GameScene.billingIndex is not -1, and a pause screen while
 * MainActivity.hide is set. Otherwise the current scene is updated and drawn, or a loading screen
 * is shown before running() supplies a scene. A touch while paused undoes what
 * MainActivity.onPause did and adds the paused interval to pauseTime.
 */
package com.qy.hitmanball;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.scene.GameScene;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.util.SoundManager;

public class GameSurfaceView extends SurfaceView implements Runnable {
	public Scene scene;
	public Bitmap buffB;
	public Canvas buffC;
	public Paint buffP;
	PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public RectF rf;
	public Thread t;
	/**
	 * Loop flag for the render thread; MainActivity.onDestroy clears it, and the thread then ends
	 * after its current frame.
	 */
	public boolean running = true;

	public GameSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// 后台缓冲器
		buffB = Bitmap.createBitmap(CFG.WIDTH, CFG.HEIGHT, Bitmap.Config.ARGB_8888);
		buffC = new Canvas(buffB);
		buffP = new Paint();

		// CFG.SCREEN_WIDTH and SCREEN_HEIGHT must already be set when this runs.
		// MainActivity.initBase sets them before building this view.
		rf = new RectF(0, 0, CFG.SCREEN_WIDTH, CFG.SCREEN_HEIGHT);
		if (t == null) {
			// The thread starts inside the constructor, so frames can be drawn before any scene is
			// set; the loading branch of run covers that case.
			t = new Thread(this);
			t.start();
		}
	}

	public void askExit() {
		new AlertDialog.Builder(MainActivity.instance).setTitle("退出游戏")
				.setMessage("确定退出游戏吗?")
				// 点击"否"继续玩游戏
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {

					}
				})
				// 点击"是"退出游戏
				.setNeutralButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
						MainActivity.instance.finish();
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				}).show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a billing is in progress every key is consumed, including back, so the exit dialog
		// cannot open.
		if (GameScene.billingIndex != -1) {
			return true;
		} else {
			Log.v(null, "keyCode=" + keyCode);

			// 按下返回键时询问是否退出
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				Log.v("", "onKeyDown 返回键按下，退出或者什么的");
				askExit();
				return true;
			}

			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 监听用户触摸手机屏幕事件
	 */
	public boolean onTouchEvent(MotionEvent event) {

		if (GameScene.billingIndex != -1) {

		} else if (MainActivity.hide) {
			// Resuming needs a touch: it reattaches the scene's listener that onPause removed and
			// restores the sound state saved there.
			MainActivity.hide = false;
			if (scene != null) {
				setOnTouchListener(scene.gameSurfaceViewOnTouchListener);
			}
			SoundManager.setVoice(MainActivity.sound);
			// Adds up the total paused milliseconds; for example, a pause at 10000 and a touch at
			// 13500 adds 3500.
			GameSurfaceView.pauseTime += System.currentTimeMillis()
					- GameSurfaceView.pauseStartTime;
		}

		return true;
	}

	public void run() {
		while (running) {
			// 缓冲区按 800x480 绘制
			if (GameScene.billingIndex != -1) {
				buffP.setColor(Color.GRAY);
				buffP.setStyle(Paint.Style.FILL);
				// The box covers the middle third of the 800x480 buffer, from 266.67 to 533.33
				// across and 160 to 320 down, with its text centred at (400, 240).
				buffC.drawRect(266.66666F, 160, 533.3334F, 320, buffP);
				buffP.setColor(Color.DKGRAY);
				buffP.setTextAlign(Paint.Align.CENTER);
				buffP.setTextSize(30);
				buffC.drawText("处理中 请稍等...", 400, 240, buffP);
				if (scene != null) {
					// Keeps scene.lastTime at the wall-clock time while scene updates are skipped.
					scene.lastTime = System.currentTimeMillis();
				}
			} else if (MainActivity.hide) {
				buffP.setColor(Color.BLACK);
				buffP.setStyle(Paint.Style.FILL);
				buffC.drawRect(0, 0, CFG.WIDTH, CFG.HEIGHT, buffP);
				buffP.setColor(Color.WHITE);
				buffP.setTextAlign(Paint.Align.CENTER);
				buffP.setTextSize(30);
				buffC.drawText("暂停 点击屏幕继续", 400, 240, buffP);
				if (scene != null) {
					scene.lastTime = System.currentTimeMillis();
				}
			} else if (scene != null) {
				// 刷新界面
				scene.update();
				// 绘图
				buffP.setSubpixelText(true);
				buffP.setAntiAlias(true);
				buffC.setDrawFilter(paintFlagsDrawFilter);
				scene.drawAll(buffC);
			} else {
				buffP.setColor(Color.BLACK);
				buffP.setStyle(Paint.Style.FILL);
				buffC.drawRect(0, 0, CFG.WIDTH, CFG.HEIGHT, buffP);
				buffP.setColor(Color.WHITE);
				buffP.setTextAlign(Paint.Align.CENTER);
				buffP.setTextSize(30);
				buffC.drawText("载入中...", 400, 240, buffP);
			}
			// canvas<-buffC<-buffB
			Canvas c = getHolder().lockCanvas();
			if (c != null) {
				c.setDrawFilter(paintFlagsDrawFilter);
				// A null source rectangle means the whole bitmap, stretched into rf; for example,
				// an 800x480 buffer on a 1280x720 screen is scaled by 1.6 both ways.
				c.drawBitmap(buffB, null, rf, buffP);
				getHolder().unlockCanvasAndPost(c);
			}

			// 线程控制
			try {
				if (scene != null) {
					// The sleep comes on top of the drawing time, so a frame takes longer than
					// scene.delay; with no scene it waits 33 ms.
					Thread.sleep(scene.delay);
				} else {
					Thread.sleep(33);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static long pauseStartTime = 0;
	public static long pauseTime = 0;

	/**
	 * The render thread picks up the new scene on its next pass through the loop.
	 */
	public void running(Scene scene) {
		this.scene = scene;
	}

}
