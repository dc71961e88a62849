package com.qy.hitmanball.mover;

import com.qy.hitmanball.component.Component;

/**
 * Moves a component's position and size from start to end values over allTime ms, along a
 * MoveFormula.
 */
public class Mover {
	private float startX, endX, startY, endY;
	private float startWidth, endWidth, startHeight, endHeight;
	private float allTime;
	private float currentTime;
	private Component component;
	private MoveFormula moveFormula;

	public Mover(float startX, float endX, float startY, float endY,
			float startWidth, float endWidth, float startHeight,
			float endHeight, float allTime, Component component,
			MoveFormula moveFormula) {
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.endY = endY;
		this.startWidth = startWidth;
		this.endWidth = endWidth;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
		this.allTime = allTime;
		this.component = component;
		this.moveFormula = moveFormula;
	}

	/**
	 * Advances by passTime ms; the formula holds the end values once allTime is passed.
	 */
	public void update(int passTime) {
		currentTime += passTime;
		component.setX((int) moveFormula.getCurrentValue(startX, endX, allTime, currentTime));
		component.setY((int) moveFormula.getCurrentValue(startY, endY, allTime, currentTime));
		component.setWidth((int) moveFormula.getCurrentValue(startWidth, endWidth, allTime, currentTime));
		component.setHeight((int) moveFormula.getCurrentValue(startHeight, endHeight, allTime, currentTime));
	}

	/**
	 * Starts the move over from its start values.
	 */
	public void reInit() {
		currentTime = 0;
	}
}
