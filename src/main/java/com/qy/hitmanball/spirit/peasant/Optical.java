/*
 * Shows a single flash image for a set span of time. flash(time) makes it visible, and update
 * subtracts each elapsed time until the remainder falls below zero. It then hides the image and
 * passes its resource to BitmapFactoryNoScale.recycle.
 */
package com.qy.hitmanball.spirit.peasant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.util.BitmapFactoryNoScale;

/**
 * 闪光动画
 * 
 */
public class Optical extends Spirit implements Animation {

	/** 帧图片 */
	private BR bitmap;

	/** 剩余播放时间 **/
	private int surplusTime;

	/** 是否存活 **/
	private boolean live;


	public Optical(Context context) {
		super(context);

		bitmap = new BR(context.getResources(), R.drawable.optical);
		visible = false;
	}


	public Bitmap getRenderBitmap() {
		return bitmap.get();
	}


	@Override
	public void update(int passTime) {
		if (live) {
			surplusTime -= passTime;
			// The test is strictly below zero: with flash(100) and updates of 50, the remainder
			// reaches 0 and the image stays visible, and the third update hides it.
			if (surplusTime < 0) {
				live = false;
				visible = false;
				BitmapFactoryNoScale.recycle(R.drawable.optical);
			}
		}
	}


	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(getRenderBitmap(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
	}


	@Override
	public int getPhysicalWidth() {
		return 222;
	}


	@Override
	public int getPhysicalHeight() {
		return 191;
	}


	/**
	 * 开始闪动指定时间
	 * 
	 * @param time
	 */
	public void flash(int time) {
		surplusTime = time;
		live = true;
		visible = true;
	}

}
