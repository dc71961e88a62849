/*
 * Hot-air balloon obstacle for the sky. While not paused, each update moves it right at a speed of
 * 2000 per second and cycles through three frames. checkCollide compares the ManBall's box with
 * the balloon's own, and effect scales up the ManBall's force. initBitmaps must run before the
 * first update or draw.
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
import com.qy.hitmanball.collide.Collideable;
import com.qy.hitmanball.collide.RectMoveCollide;
import com.qy.hitmanball.spirit.manball.ManBall;
import com.qy.hitmanball.util.BR;

/**
 * 热气球 - 推动ManBall
 * 
 */
public class FireBalloon extends ForceEffective implements Collideable, HaveSpeed, Animation, GameLive{
	private static BR[] bitmaps;
	/**
	 * Shared by all balloons; each constructor replaces it with a new instance.
	 */
	private static RectMoveCollide rectMoveCollide;
	/**
	 * Frame index, cycling 0, 1, 2, 0 and so on, one step per update.
	 */
	private int bitmapIndex;
	private boolean gameLive = true;

	public FireBalloon(Context context) {
		super(context);
		rectMoveCollide = new RectMoveCollide();
	}
	
	public static void initBitmaps(Context context){
		bitmaps = new BR[3];
		bitmaps[0] = new BR(context.getResources(),R.drawable.fireballoon1);
		bitmaps[1] = new BR(context.getResources(),R.drawable.fireballoon2);
		bitmaps[2] = new BR(context.getResources(),R.drawable.fireballoon3);
	}

	public void freeFly() {

	}

	@Override
	public boolean checkCollide(ManBall manBall, int dtX, int dtY) {
		Rect rectA = new Rect((int)(manBall.getX() - manBall.getWidth() * manBall.getAnchorX()),
				(int)(manBall.getY() + manBall.getHeight() * manBall.getAnchorY()),
				(int)(manBall.getX() + manBall.getWidth() * (1 - manBall.getAnchorX())),
				(int)(manBall.getY() - manBall.getHeight() * (1 - manBall.getAnchorY())));
		// The balloon's box uses the 135 by 200 size set by the factory, with top at y +
		// height*anchorY because y grows upward.
		Rect rectB = new Rect((int)(x - getWidth() * anchorX),
				(int)(y + getHeight() * anchorY ),
				(int)(x + getWidth() * (1 - anchorX)),
				(int)(y - getHeight() * (1 - anchorY)));
		return rectMoveCollide.checkCollide(rectA, dtX, dtY, rectB);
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
			// Integer arithmetic: 16 ms times 2000, divided by 1000, adds 32 to x.
			x += passTime * getSpeed() / 1000;
			bitmapIndex = (bitmapIndex + 1) % bitmaps.length;
		}
	}

	@Override
	public void effect(ManBall manBall) {
		// Multiplies the x force by 1.1 and truncates, and adds 100 to the y force: (200, 0)
		// becomes (220, 100).
		manBall.force((int) (manBall.getForceX() * 1.1f),(int) (manBall.getForceY() + 100));
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(getRenderBitmap(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
	}


	@Override
	public int getPhysicalWidth() {
		return 135;
	}

	@Override
	public int getPhysicalHeight() {
		return 200;
	}

	@Override
	public int getSpeed() {
		return 2000;
	}

	@Override
	public void gamePause() {
		// Stops both movement and frame changes until gameResume is called.
		gameLive = false;
	}

	@Override
	public void gameResume() {
		gameLive = true;
	}
}
