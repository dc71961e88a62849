/*
 * A ground vehicle that inherits all of Car's behaviour and changes only the bitmap and its
 * 179x148 size; initBitmaps must run before the first draw.
 */
package com.qy.hitmanball.spirit.forceeffective;

import android.content.Context;
import android.graphics.Bitmap;

import com.qy.hitmanball.R;
import com.qy.hitmanball.util.BR;

/**
 * 坦克 - 与卡车一样停在地上并推动ManBall，只是图片和大小不同
 * 
 */
public class Tank extends Car {
	private static BR bitmap;

	public Tank(Context context) {
		super(context);
	}

	public static void initBitmaps(Context context) {
		bitmap = new BR(context.getResources(), R.drawable.tank);
	}

	@Override
	public Bitmap getRenderBitmap() {
		return bitmap.get();
	}

	@Override
	public int getPhysicalWidth() {
		return 179;
	}

	@Override
	public int getPhysicalHeight() {
		return 148;
	}
}
