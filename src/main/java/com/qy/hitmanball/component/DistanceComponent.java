/*
 * Draws a progress bar: a frame image, a fill cropped to distance over the max-min range, and a
 * marker placed along the bar. The fill width is distance times the fill bitmap's width divided by
 * (max - min), so the setters must leave max above min before draw. Example: fill width 500, min
 * 0, max 1000 and distance 400 give a 200-pixel fill and a marker at 260.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.util.BR;

public class DistanceComponent extends Component {

	private BR bitmap1;
	private BR bitmap2;
	private int distance;
	private int max;
	private int min;
	private BR bitmap3;
	
	public DistanceComponent(Context context) {
		super(context);
		bitmap1 = new BR(context.getResources(), R.drawable.distance_1);
		bitmap2 = new BR(context.getResources(), R.drawable.distance_2);
		bitmap3 = new BR(context.getResources(), R.drawable.distance_3);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {

		canvas.drawBitmap(bitmap1.get(), 0, 0, null);
		canvas.drawBitmap(bitmap2.get(), new Rect(0, 0,
				(int) (distance * bitmap2.get().getWidth()/(float)(max-min)), bitmap2.get().getHeight()),
				new Rect(82, 18,
				(int) (82 + distance * bitmap2.get().getWidth()/(float)(max-min)), 18+bitmap2.get().getHeight()),
				null);
		// max is raised to distance here, after the fill was already drawn with the old max, so
		// from this point the marker is clamped to the bar's end.
		if(distance > max) {
			max = distance;
		}
		// Integer division; max must be non-zero, and 60 offsets the marker from the left.
		canvas.drawBitmap(bitmap3.get(), distance * bitmap2.get().getWidth()/max + 60, 10, null);
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	@Override
	public int getPhysicalWidth() {
		return 666;
	}

	@Override
	public int getPhysicalHeight() {
		return 69;
	}
}
