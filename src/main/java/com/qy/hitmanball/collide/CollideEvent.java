/*
 * Pairs the man-ball with the collideable object involved in a collision, filled through setters
 * and handed to CollideListener.onCollide.
 */
package com.qy.hitmanball.collide;

import com.qy.hitmanball.spirit.manball.ManBall;

public class CollideEvent {

	private ManBall manBall;
	private Collideable collideable;
	
	public ManBall getManBall() {
		return manBall;
	}
	public void setManBall(ManBall manBall) {
		this.manBall = manBall;
	}
	public Collideable getCollideable() {
		return collideable;
	}
	public void setCollideable(Collideable collideable) {
		this.collideable = collideable;
	}
}
