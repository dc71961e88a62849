/*
 * Callback that receives a CollideEvent when a collision is reported.
 */
package com.qy.hitmanball.collide;

public interface CollideListener {

	public void onCollide(CollideEvent event);
}
