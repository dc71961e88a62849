/*
 * Draws one resource bitmap at its origin with the anti-alias paint and reports that bitmap's
 * size. setBitmapResourceId must run before draw or any size query, because both dereference
 * bitmap.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.util.AntiAliasPaint;
import com.qy.hitmanball.util.BR;

public class Image extends Component {
	
	protected BR bitmap;

	public Image(Context context) {
		super(context);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		
		canvas.drawBitmap(bitmap.get(), 0, 0, AntiAliasPaint.getPaint());
	}

	@Override
	public int getPhysicalWidth() {
		return bitmap.get().getWidth();
	}

	@Override
	public int getPhysicalHeight() {
		return bitmap.get().getHeight();
	}

	public void setBitmapResourceId(int resourceId) {
		this.bitmap = new BR(context.getResources(), resourceId);
	}
}
