/*
 * Contract for objects that react to the game pausing and resuming.
 */
package com.qy.hitmanball.animation;

public interface GameLive {

	public void gamePause();
	
	public void gameResume();
}
