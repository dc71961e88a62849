/*
 * Holds one touch in logical coordinates: its MotionEvent action value and its x and y point, each
 * set and read through plain accessors.
 */
package com.qy.hitmanball.touch;

/**
 * 触摸事件（逻辑坐标）.
 * 
 */
public class TouchEvent {
	/** 0: down, 1: up, 2: move (MotionEvent 的动作值) **/
	private int action;
	private int x;
	private int y;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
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
}
