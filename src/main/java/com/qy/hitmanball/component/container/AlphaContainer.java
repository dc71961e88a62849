/*
 * Dims the whole screen with a translucent black layer and draws its children above it.
 */
package com.qy.hitmanball.component.container;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;

public class AlphaContainer extends Container {
	private Paint paint = new Paint();

	public AlphaContainer(Context context) {
		super(context);
		paint.setColor(Color.BLACK);
		// Alpha 100 of 255 makes the layer about 39% opaque.
		paint.setAlpha(100);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// The dimming is drawn first and the children after, so only what lies beneath this
		// container is darkened.
		canvas.drawRect(0, 0, CFG.WIDTH, CFG.HEIGHT, paint);
		super.draw(camera, canvas);
	}
	
	@Override
	public int getPhysicalWidth() {
		return CFG.WIDTH;
	}

	@Override
	public int getPhysicalHeight() {
		return CFG.HEIGHT;
	}
}
