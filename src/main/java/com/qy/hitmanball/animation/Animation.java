/*
 * Contract for objects advanced each frame by an elapsed-time integer.
 */
package com.qy.hitmanball.animation;

public interface Animation {

	public void update(int passTime);
}
