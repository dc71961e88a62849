/*
 * Launches a ManBall under Robolectric, steps it in 10 ms ticks and checks that it bounces at
 * least twice, losing speed each time, then comes to rest with no sideways speed at its starting
 * height of 30, after a plausible time and distance.
 */
package com.qy.hitmanball.spirit.manball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qy.hitmanball.cfg.CFG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManBallTest {

	@Test
	public void bouncesLosingSpeedUntilItStopsOnTheGround() {
		ManBall manBall = new ManBall(RuntimeEnvironment.getApplication());
		manBall.setWidth(60);
		manBall.setHeight(60);
		manBall.setY(30);
		manBall.force(300, 400);
		int time = 0;
		float lastForceY = manBall.getForceY();
		int bounces = 0;
		// The 60000 ms cap ends the loop even if the ball never stops.
		while (manBall.isMoving() && time < 60000) {
			manBall.update(10);
			time += 10;
			// A rise in forceY marks a bounce; the isMoving check skips the tick on which the ball
			// stops.
			if (manBall.isMoving() && manBall.getForceY() > lastForceY) {
				// A bounce keeps FALL_LOST_Y of the falling speed, on the ground.
				bounces++;
				assertEquals(-lastForceY * CFG.FALL_LOST_Y, manBall.getForceY(), 2);
				assertEquals(30, manBall.getY(), 0.01);
			}
			lastForceY = manBall.getForceY();
		}
		assertFalse(manBall.isMoving());
		assertTrue(bounces >= 2);
		assertEquals(0, manBall.getForceX(), 0);
		assertEquals(30, manBall.getY(), 0.01);
		// Up 400 at 120 units/s² lands after about 6.7 s; the bounces add less each time.
		assertTrue(time > 6000 && time < 15000);
		// At 300 units/s sideways for more than 6 s, x must pass 1800.
		assertTrue(manBall.getX() > 300 * 6);
	}
}
