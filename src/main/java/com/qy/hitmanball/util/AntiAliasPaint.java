package com.qy.hitmanball.util;

import android.graphics.Paint;

/**
 * One anti-aliased Paint shared by all drawing code. A caller that changes it resets it after use.
 */
public class AntiAliasPaint {
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public static Paint getPaint() {
		return paint;
	}
}
