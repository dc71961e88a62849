package com.qy.hitmanball.spirit.cloud;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;

/**
 * Far cloud of 97x22 in GameScene's slow layer. initBitmaps must run before the first draw. It
 * needs no context: the bitmap is static.
 */
public class CloudSmall1 extends Spirit {
	private static BR bitmap;

	public CloudSmall1() {
		super(null);
	}

	@Override
	public int getPhysicalWidth() {
		return 97;
	}

	@Override
	public int getPhysicalHeight() {
		return 22;
	}

	public static void initBitmaps(Context context) {
		bitmap = new BR(context.getResources(), R.drawable.cloud1);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(bitmap.get(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
	}

}
