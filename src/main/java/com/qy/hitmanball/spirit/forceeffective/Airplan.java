/*
 * Plane obstacle for the sky. Each unpaused update moves it right by its speed and alternates
 * between its two frames. checkCollide tests the ManBall's box against the plane's own box, and
 * effect adds to the ManBall's force. gamePause and gameResume toggle whether update does
 * anything, and initBitmaps must run before the first update or draw.
 */
package com.qy.hitmanball.spirit.forceeffective;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.collide.Collideable;
import com.qy.hitmanball.collide.RectMoveCollide;
import com.qy.hitmanball.spirit.manball.ManBall;
import com.qy.hitmanball.util.BR;

/**
 * 飞机 - 推动ManBall
 * 
 */
public class Airplan extends ForceEffective implements Collideable, HaveSpeed, Animation, GameLive{
	private static BR[] bitmaps;
	private static RectMoveCollide rectMoveCollide;
	private int bitmapIndex;
	private boolean gameLive = true;

	public Airplan(Context context) {
		super(context);
		rectMoveCollide = new RectMoveCollide();
	}
	
	public static void initBitmaps(Context context){
		bitmaps = new BR[2];
		bitmaps[0] = new BR(context.getResources(),R.drawable.airplan_1);
		bitmaps[1] = new BR(context.getResources(),R.drawable.airplan_2);
	}

	public void freeFly() {

	}

	/**
	 * 人球是否与 精灵碰撞
	 * @param manBall 人球
	 * @param dtX 人球如果当前位置碰撞，则需要后退的距离
	 * @param dtY 人球如果当前位置碰撞，则需要后退的距离
	 */
	@Override
	public boolean checkCollide(ManBall manBall, int dtX, int dtY) {
		// Boxes treat y as growing upward, so top is y + height*anchorY; a ManBall at (500, 300),
		// 100 by 100 with anchors of 0.5, gives left 450, top 350, right 550, bottom 250.
		Rect rectA = new Rect((int)(manBall.getX() - manBall.getWidth() * manBall.getAnchorX()),
				(int)(manBall.getY() + manBall.getHeight() * manBall.getAnchorY()),
				(int)(manBall.getX() + manBall.getWidth() * (1 - manBall.getAnchorX())),
				(int)(manBall.getY() - manBall.getHeight() * (1 - manBall.getAnchorY())));
		// The plane's own box comes from the width and height that setWidth and setHeight stored
		// (173 by 77 from the factory), not from the drawn size.
		Rect rectB = new Rect((int)(x - getWidth() * anchorX),
				(int)(y + getHeight() * anchorY ),
				(int)(x + getWidth() * (1 - anchorX)),
				(int)(y - getHeight() * (1 - anchorY)));
		return rectMoveCollide.checkCollide(rectA, dtX, dtY, rectB);
	}

	/**
	 * 获取渲染区域 效率更高可以不返回Rect而返回null
	 */
	public Rect getRenderRect() {
		return null;
	}

	/**
	 * 获取渲染Bitmap
	 */
	public Bitmap getRenderBitmap() {
		return bitmaps[bitmapIndex].get();
	}

	/**
	 * 更新精灵
	 * 
	 * @param passTime
	 *            距离上一次更新的时长
	 */
	@Override
	public void update(int passTime) {
		if(gameLive){
			// Integer arithmetic: passTime times speed is divided by 1000 before being added,
			// which drops any fraction of a pixel.
			x += passTime * getSpeed() / 1000;
			// Advances one frame per update regardless of passTime, giving 0, 1, 0, 1 and so on.
			bitmapIndex = (bitmapIndex + 1) % bitmaps.length;
		}
	}

	/**
	 * 精灵作用于 ManBall
	 * 
	 * @param manBall
	 */
	@Override
	public void effect(ManBall manBall) {
		// Adds 100 to the x force and pushes the y force 100 further in its current direction:
		// (300, -200) becomes (400, -300), and a y force of 0 stays 0.
		manBall.force((int) (manBall.getForceX() + 100),(int) (manBall.getForceY() + Math.signum(manBall.getForceY()) * 100));
	}
	
	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(getRenderBitmap(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
	}


	@Override
	public int getPhysicalWidth() {
		return 173;
	}

	@Override
	public int getPhysicalHeight() {
		return 77;
	}

	@Override
	public int getSpeed() {
		return CFG.SPEED_AIRPLAN;
	}

	@Override
	public void gamePause() {
		gameLive = false;
	}

	@Override
	public void gameResume() {
		gameLive = true;
	}
}
