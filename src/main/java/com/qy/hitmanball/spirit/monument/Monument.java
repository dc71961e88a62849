/*
 * Draws a distance marker: a fixed 226x120 background bitmap, with a Number drawn at offset (50,
 * 50) and scaled to the width and height set on it. setDistance must run before the first draw,
 * because the Number has no digits until then.
 */
package com.qy.hitmanball.spirit.monument;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;

/**
 * 子弹界碑
 * 
 */
public class Monument extends Spirit {

	/** 背景地图 **/
	private BR bgBitmap;

	/** 距离 **/
	private Number number;


	public Monument(Context context) {
		super(context);
		anchorX = 0;
		anchorY = 0;
		bgBitmap = new BR(context.getResources(), R.drawable.game_monument);
		number = new Number(context);
		number.setX(50);
		number.setY(50);
		number.setHeight(20);
	}


	@Override
	public int getPhysicalWidth() {
		return 226;
	}


	@Override
	public int getPhysicalHeight() {
		return 120;
	}


	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(bgBitmap.get(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
		canvas.save();
		canvas.translate(number.getX(), number.getY());
		canvas.scale((float) number.getWidth() / number.getPhysicalWidth(), (float) number.getHeight() / number.getPhysicalHeight());
		number.draw(camera, canvas);
		canvas.restore();
	}


	public void setDistance(int distance) {
		number.setValue(distance);
		// Keeps the width equal to Number's physical width of 14 per digit, so the scale in draw
		// stays 1:1; e.g. 1234 has 4 digits, giving 56 for both.
		number.setWidth(String.valueOf(distance).length() * 14);
	}

}
