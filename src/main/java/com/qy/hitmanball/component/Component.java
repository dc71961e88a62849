package com.qy.hitmanball.component;

import android.content.Context;

import com.qy.hitmanball.Drawable;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.touch.Touchable;

/**
 * 组件：位置、大小和可见性都在父容器的逻辑坐标中。
 * 父容器按 width/height 与 getPhysicalWidth/Height 的比例缩放后绘制。
 * 
 * @see com.qy.hitmanball.component.container.Container
 */
public abstract class Component implements Drawable, Touchable {
	protected Context context;
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected boolean visible = true;
	private TouchListener touchListener;

	public Component(Context context) {
		this.context = context;
	}

	/**
	 * The point is in the parent's coordinates; edges count as inside.
	 */
	@Override
	public boolean checkIn(int x, int y) {
		return x >= this.x && x <= this.x + width && y >= this.y
				&& y <= this.y + height;
	}

	/**
	 * Hands the event to the listener; without one the event is not consumed.
	 */
	@Override
	public boolean touch(TouchEvent touchEvent) {
		return touchListener != null && touchListener.onTouch(touchEvent);
	}

	@Override
	public void setOnTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
