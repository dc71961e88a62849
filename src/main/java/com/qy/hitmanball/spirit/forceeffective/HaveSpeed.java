/*
 * Lets a sprite report the speed its update multiplies by elapsed time.
 */
package com.qy.hitmanball.spirit.forceeffective;

public interface HaveSpeed {
	public int getSpeed();//px/s
}
