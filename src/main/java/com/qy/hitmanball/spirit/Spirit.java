/*
 * Base sprite holding a world position at the anchor point, a logical size, rotation, visibility
 * and anchor fractions. It notifies registered MoveListeners after every position change made
 * through move, moveTo, setX or setY. Subclasses supply draw, and the force-effective sprites
 * build their collision boxes from the width and height stored here.
 */
package com.qy.hitmanball.spirit;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.Drawable;
import com.qy.hitmanball.camera.Camera;

import java.util.LinkedList;
import java.util.List;

public abstract class Spirit implements Drawable{
	protected float x, y;//表示锚点
	/**
	 * Logical size used for collision, set separately from the drawn size that subclasses return
	 * from getPhysicalWidth and getPhysicalHeight.
	 */
	protected int width,height;
	protected float rotate;
	protected Context context;
	protected float anchorX=0.5f, anchorY=0.5f;//锚点
	protected boolean visible = true;//是否可见
	/**
	 * Listeners run in insertion order; adding the same one twice makes it run twice, and there is
	 * no way to remove one.
	 */
	private List<MoveListener> moveListeners = new LinkedList<MoveListener>();

	public Spirit(Context context) {
		this.context = context;
	}

	public void addOnMoveListener(MoveListener moveListener) {
		moveListeners.add(moveListener);
	}

	/**
	 * 移动 dx,dy
	 */
	public void move(float dx, float dy) {
		x += dx;
		y += dy;
		if (moveListeners == null || moveListeners.isEmpty()) {
			return;
		}
		// Listeners get no arguments, so they must read the new position through the getters.
		for (MoveListener moveListener : moveListeners) {
			moveListener.onMove();
		}
	}

	/**
	 * 移动到 x,y
	 */
	public void moveTo(float x, float y) {
		this.x = x;
		this.y = y;
		if (moveListeners == null || moveListeners.isEmpty()) {
			return;
		}
		for (MoveListener moveListener : moveListeners) {
			moveListener.onMove();
		}
	}

	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
		if(moveListeners == null || moveListeners.isEmpty()){
			return;
		}
		for(MoveListener moveListener :moveListeners){
			moveListener.onMove();
		}
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
		if(moveListeners == null || moveListeners.isEmpty()){
			return;
		}
		for(MoveListener moveListener :moveListeners){
			moveListener.onMove();
		}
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
	public float getRotate() {
		return rotate;
	}
	public void setRotate(float rotate) {
		this.rotate = rotate;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public void setAnchorX(float anchorX) {
		this.anchorX = anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public void setAnchorY(float anchorY) {
		this.anchorY = anchorY;
	}
	
	public abstract void draw(Camera camera, Canvas canvas);
}
