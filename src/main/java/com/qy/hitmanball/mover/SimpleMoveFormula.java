/*
 * Straight-line motion from startValue to endValue over allTimes, holding endValue once the time
 * runs out.
 */
package com.qy.hitmanball.mover;

public class SimpleMoveFormula implements MoveFormula {

	@Override
	public float getCurrentValue(float startValue, float endValue,
			float allTimes, float currentTime) {
		// y = kx + b
		float k = (endValue - startValue) / allTimes;
		if (currentTime > allTimes) {
			currentTime = allTimes;
		}
		// For example, 0 to 100 over 4, at time 1: 25 × 1 = 25.
		return k * currentTime + startValue;
	}
}
