/*
 * Plays a two-frame hit effect: hit() shows the sprite from frame 0, and each later update call
 * advances one frame, whatever passTime is. On the update after the last frame, the sprite is
 * hidden and both frame resources are passed to BitmapFactoryNoScale.recycle.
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
 * 打中动画
 * 
 */
public class Hit extends Spirit implements Animation {

	/** 帧图片 **/
	private BR bitmaps[] = new BR[2];

	/** 当前渲染的图片索引 **/
	private int bitmapIndex;

	/** 是否存活 **/
	private boolean live;


	public Hit(Context context) {
		super(context);

		bitmaps[0] = new BR(context.getResources(), R.drawable.hit_1);
		bitmaps[1] = new BR(context.getResources(), R.drawable.hit_2);
		visible = false;
	}


	public Bitmap getRenderBitmap() {
		return bitmaps[bitmapIndex].get();
	}


	@Override
	public void update(int passTime) {
		if (live) {
			// Counts calls, not time: after hit(), the first update shows frame 1 and the second
			// hides the sprite.
			if (bitmapIndex < bitmaps.length - 1) {
				bitmapIndex++;
			} else {
				visible = false;
				BitmapFactoryNoScale.recycle(R.drawable.hit_1);
				BitmapFactoryNoScale.recycle(R.drawable.hit_2);
			}
		}
	}


	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(getRenderBitmap(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
	}


	@Override
	public int getPhysicalWidth() {
		return 94;
	}


	@Override
	public int getPhysicalHeight() {
		return 108;
	}


	/**
	 * 打中后执行
	 */
	public void hit() {
		// Resetting the index lets the effect replay from the first frame on each hit.
		bitmapIndex = 0;
		live = true;
		visible = true;
	}

}
