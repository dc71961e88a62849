/*
 * Stationary ground obstacle with one shared bitmap that defines no update of its own.
 * checkCollide compares the ManBall's box with the bangalore's 52 by 69 box, and effect raises the
 * ManBall's force. initBitmaps must run before drawing.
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

public class Bangalore extends ForceEffective {
	private static BR bitmap;
	private RectMoveCollide rectMoveCollide = new RectMoveCollide();

	public static void initBitmaps(Context context){
		bitmap = new BR(context.getResources(),R.drawable.bangalore);
	}
	public Bangalore(Context context) {
		super(context);
	}

	@Override
	public boolean checkCollide(ManBall manBall, int dtX, int dtY) {
		// Both boxes treat y as growing upward, so each rect's top field holds the larger y.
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
		// Same push as the plane: the x force gains 100 and the y force moves 100 further from
		// zero, so (0, 250) becomes (100, 350).
		manBall.force((int) (manBall.getForceX() + 100),(int) (manBall.getForceY() + Math.signum(manBall.getForceY()) * 100));	
	}

	public Bitmap getRenderBitmap() {
		return bitmap.get();
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// With anchors of 0.5, the image is placed at (-26, -34.5) from the canvas origin.
		canvas.drawBitmap(getRenderBitmap(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
	}
	@Override
	public int getPhysicalWidth() {
		return 52;
	}
	@Override
	public int getPhysicalHeight() {
		return 69;
	}


}
