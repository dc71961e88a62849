/*
 * Callback run with no arguments after a Spirit's position changes.
 */
package com.qy.hitmanball.spirit;

public interface MoveListener {
	public void onMove();
}
