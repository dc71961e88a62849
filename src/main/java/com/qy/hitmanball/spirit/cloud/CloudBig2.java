/*
 * Static cloud sprite with one shared bitmap, which initBitmaps must load before draw. It is drawn
 * at a fixed 149 by 55 size around its anchor.
 */
package com.qy.hitmanball.spirit.cloud;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;

public class CloudBig2 extends Spirit{
	private static BR bitmap;
	
	public CloudBig2(Context context) {
		super(context);
	}

	@Override
	public int getPhysicalWidth() {
		return 149;
	}

	@Override
	public int getPhysicalHeight() {
		return 55;
	}

	public static void initBitmaps(Context context){
		bitmap = new BR(context.getResources(),R.drawable.cloud_big2);
	}
	
	@Override
	public void draw(Camera camera, Canvas canvas) {
		// With the default 0.5 anchors, the image sits at (-74.5, -27.5) from the canvas origin;
		// camera is not used.
		canvas.drawBitmap(bitmap.get(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
	}

}
