/*
 * A flyer that inherits all of Airplan's behaviour and changes only the bitmap and its 175x93
 * size; initBitmaps must run before the first draw.
 */
package com.qy.hitmanball.spirit.forceeffective;

import android.content.Context;
import android.graphics.Bitmap;

import com.qy.hitmanball.R;
import com.qy.hitmanball.util.BR;

/**
 * 直升机 - 与飞机一样飞行并推动ManBall，只是图片和大小不同
 * 
 */
public class Whirlybird extends Airplan {
	private static BR bitmap;

	public Whirlybird(Context context) {
		super(context);
	}

	public static void initBitmaps(Context context) {
		bitmap = new BR(context.getResources(), R.drawable.whirlybird);
	}

	@Override
	public Bitmap getRenderBitmap() {
		return bitmap.get();
	}

	@Override
	public int getPhysicalWidth() {
		return 175;
	}

	@Override
	public int getPhysicalHeight() {
		return 93;
	}
}
