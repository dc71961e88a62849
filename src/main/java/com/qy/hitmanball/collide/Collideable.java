/*
 * Implemented by objects that test whether the man-ball collides with them.
 */
package com.qy.hitmanball.collide;

import com.qy.hitmanball.spirit.manball.ManBall;

public interface Collideable {

	public boolean checkCollide(ManBall manBall, int followManBallX, int followManBallY);
}
