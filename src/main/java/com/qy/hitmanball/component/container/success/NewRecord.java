/*
 * Plays a 19-frame bitmap animation sized 386 by 134. Each update adds elapsed time and, once 100
 * ms have built up, steps to the next frame, while draw paints the current frame at the canvas
 * origin. Frames 0 and 1 play once as a lead-in, then frames 2 to 18 repeat, and reInit rewinds to
 * frame 0.
 */
package com.qy.hitmanball.component.container.success;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.util.BR;

public class NewRecord extends Component implements Animation {

	private BR[] bitmaps;
	private int bitmapIndex;
	private int tmpPassedTime = 0;
	/**
	 * Milliseconds each frame stays on screen.
	 */
	private int CHANGE_TIME = 100;

	public NewRecord(Context context) {
		super(context);
		bitmaps = new BR[19];
		bitmaps[0] = new BR(context.getResources(), R.drawable.success_xjl_01);
		bitmaps[1] = new BR(context.getResources(), R.drawable.success_xjl_02);
		bitmaps[2] = new BR(context.getResources(), R.drawable.success_xjl_03);
		bitmaps[3] = new BR(context.getResources(), R.drawable.success_xjl_04);
		bitmaps[4] = new BR(context.getResources(), R.drawable.success_xjl_05);
		bitmaps[5] = new BR(context.getResources(), R.drawable.success_xjl_06);
		bitmaps[6] = new BR(context.getResources(), R.drawable.success_xjl_07);
		bitmaps[7] = new BR(context.getResources(), R.drawable.success_xjl_08);
		bitmaps[8] = new BR(context.getResources(), R.drawable.success_xjl_09);
		bitmaps[9] = new BR(context.getResources(), R.drawable.success_xjl_10);
		bitmaps[10] = new BR(context.getResources(), R.drawable.success_xjl_11);
		bitmaps[11] = new BR(context.getResources(), R.drawable.success_xjl_12);
		bitmaps[12] = new BR(context.getResources(), R.drawable.success_xjl_13);
		bitmaps[13] = new BR(context.getResources(), R.drawable.success_xjl_14);
		bitmaps[14] = new BR(context.getResources(), R.drawable.success_xjl_15);
		bitmaps[15] = new BR(context.getResources(), R.drawable.success_xjl_16);
		bitmaps[16] = new BR(context.getResources(), R.drawable.success_xjl_17);
		bitmaps[17] = new BR(context.getResources(), R.drawable.success_xjl_18);
		bitmaps[18] = new BR(context.getResources(), R.drawable.success_xjl_19);
		bitmapIndex = 0;
	}

	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(bitmaps[bitmapIndex].get(), 0, 0, null);
	}

	@Override
	public int getPhysicalWidth() {
		return 386;
	}

	@Override
	public int getPhysicalHeight() {
		return 134;
	}

	public void update(int passTime) {
		tmpPassedTime += passTime;
		// At most one frame advances per call, and the counter goes back to 0 instead of
		// subtracting, so extra time is dropped: with 60 ms steps it reads 60, then 120 (advance),
		// then 0.
		if (tmpPassedTime >= CHANGE_TIME) {
			bitmapIndex++;
			if (bitmapIndex >= bitmaps.length) {
				// Wraps past frame 18 to frame 2, not 0, so the first two frames are skipped on
				// every later cycle.
				bitmapIndex = 2;
			}
			tmpPassedTime = 0;
		}
	}

	/**
	 * Only the frame index is reset; time already built up in tmpPassedTime carries over.
	 */
	public void reInit() {
		bitmapIndex = 0;
	}
}
