/*
 * Something with a physical size that draws onto a canvas through a Camera.
 */
package com.qy.hitmanball;

import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;

public interface Drawable {
	public int getPhysicalWidth();

	public int getPhysicalHeight();

	public void draw(Camera camera, Canvas canvas);
}
