/*
 * Ground obstacle drawn from one shared bitmap. checkCollide builds both boxes from anchor, width
 * and height with y growing upward, then passes them with the ManBall's step to RectMoveCollide.
 * effect boosts the ManBall's force, and initBitmaps must run before the first draw.
 */
package com.qy.hitmanball.spirit.forceeffective;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.collide.RectMoveCollide;
import com.qy.hitmanball.spirit.manball.ManBall;
import com.qy.hitmanball.util.BR;

public class Car extends ForceEffective{
	private static BR bitmap;
	private RectMoveCollide rectMoveCollide = new RectMoveCollide();

	public static void initBitmaps(Context context){
		bitmap = new BR(context.getResources(),R.drawable.car);
	}
	
	public Car(Context context) {
		super(context);
	}

	@Override
	public boolean checkCollide(ManBall manBall, int dtX, int dtY) {
		// dtX and dtY go unchanged to RectMoveCollide together with the ManBall's box.
		Rect rectA = new Rect((int)(manBall.getX() - manBall.getWidth() * manBall.getAnchorX()),
				(int)(manBall.getY() + manBall.getHeight() * manBall.getAnchorY()),
				(int)(manBall.getX() + manBall.getWidth() * (1 - manBall.getAnchorX())),
				(int)(manBall.getY() - manBall.getHeight() * (1 - manBall.getAnchorY())));
		Rect rectB = new Rect((int)(x - getWidth() * anchorX),
				(int)(y + getHeight() * anchorY ),
				(int)(x + getWidth() * (1 - anchorX)),
				(int)(y - getHeight() * (1 - anchorY)));
		return rectMoveCollide.checkCollide(rectA, dtX, dtY, rectB);
	}

	@Override
	public void effect(ManBall manBall) {
		// Scales the x force by 1.1 and truncates, then adds 50 to y: (200, -40) becomes (220,
		// 10).
		manBall.force((int) (manBall.getForceX() * 1.1f),(int) (manBall.getForceY() + 50));	
	}

	public Bitmap getRenderBitmap() {
		return bitmap.get();
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// With anchors of 0.5, the 294 by 170 image is centred on the canvas origin at offset
		// (-147, -85).
		canvas.drawBitmap(getRenderBitmap(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
	}
	@Override
	public int getPhysicalWidth() {
		return 294;
	}
	@Override
	public int getPhysicalHeight() {
		return 170;
	}

}
