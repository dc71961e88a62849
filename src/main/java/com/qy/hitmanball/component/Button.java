/*
 * Image button that shows a normal or pressed bitmap depending on touch state. touch sets the
 * pressed flag on down and clears it on up. An up outside the 0..width, 0..height box returns
 * false without reaching the base class. An up inside plays a sound and then, like every other
 * action, defers to the base class touch, whose result is returned.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.util.AntiAliasPaint;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.util.SoundManager;

public class Button extends Component {

	private BR normalBitmap;
	private BR touchBitmap;
	private boolean touched;

	public Button(Context context) {
		super(context);
		touched = false;
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		
		if(touched) {
			// touchBitmap must be set whenever the button can be pressed. The pressed image is
			// drawn without the anti-alias paint that the normal image uses.
			canvas.drawBitmap(touchBitmap.get(), 0, 0, null);
		} else {
			canvas.drawBitmap(normalBitmap.get(), 0, 0, AntiAliasPaint.getPaint());
		}
	}

	@Override
	public boolean touch(TouchEvent touchEvent) {
		
		boolean result = false;
		if(touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			touched = true;
		} else if(touchEvent.getAction() == MotionEvent.ACTION_UP) {
			touched = false;
			// Coordinates are checked against the component's own width and height, so they are
			// treated as local to the button; for example, an up at x -3 is dropped with no sound.
			if(touchEvent.getX() < 0
					|| touchEvent.getX() > width
					|| touchEvent.getY() < 0
					|| touchEvent.getY() > height) {
				return result;
			}

			// click sound
			SoundManager.play(6);
		}
		if(super.touch(touchEvent)) {
			result = true;
		}
		return result;
	}

	public void setNormalBitmapByResourceId(int drawable) {
		normalBitmap = new BR(context.getResources(), drawable);
	}

	public void setTouchBitmapByResourceId(int drawable) {
		touchBitmap = new BR(context.getResources(), drawable);
	}
	
	@Override
	public int getPhysicalWidth() {
		
		// The size comes from the normal bitmap only, and is 0 while that bitmap is unset or not
		// loaded.
		if(normalBitmap == null || normalBitmap.get() == null) {
			return 0;
		}
		return normalBitmap.get().getWidth();
	}

	@Override
	public int getPhysicalHeight() {
		
		if(normalBitmap == null || normalBitmap.get() == null) {
			return 0;
		}
		return normalBitmap.get().getHeight();
	}
}
