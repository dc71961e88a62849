/*
 * Loops a five-frame bitmap animation sized 183 by 141, switching frames every 50 ms of update
 * time and drawing the current frame at the canvas origin.
 */
package com.qy.hitmanball.component.container.success;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.util.BR;

public class Tear extends Component implements Animation {

	private BR[] bitmaps;
	private int bitmapIndex;
	private int tmpPassedTime = 0;
	private int CHANGE_TIME = 50;

	public Tear(Context context) {
		super(context);
		bitmaps = new BR[5];
		bitmaps[0] = new BR(context.getResources(), R.drawable.success_tear_01);
		bitmaps[1] = new BR(context.getResources(), R.drawable.success_tear_02);
		bitmaps[2] = new BR(context.getResources(), R.drawable.success_tear_03);
		bitmaps[3] = new BR(context.getResources(), R.drawable.success_tear_04);
		bitmaps[4] = new BR(context.getResources(), R.drawable.success_tear_05);
		bitmapIndex = 0;
	}

	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(bitmaps[bitmapIndex].get(), 0, 0, null);
	}

	@Override
	public int getPhysicalWidth() {
		return 183;
	}

	@Override
	public int getPhysicalHeight() {
		return 141;
	}

	public void update(int passTime) {
		tmpPassedTime += passTime;
		if (tmpPassedTime >= CHANGE_TIME) {
			// Modulo wraps to frame 0, so all five frames repeat: index 4 plus one gives 5 % 5 =
			// 0. Leftover time is dropped on reset, so with 30 ms steps the frame changes every
			// second call, at 60 ms.
			bitmapIndex = (bitmapIndex + 1) % bitmaps.length;
			tmpPassedTime = 0;
		}
	}

	public void reInit() {
		bitmapIndex = 0;
	}
}
