/*
 * Moves from startValue to endValue along a cubic curve, slow at first and faster near the end,
 * holding endValue after allTimes.
 */
package com.qy.hitmanball.mover;

public class QuickenMoveFormula implements MoveFormula {
	private static final int POW = 3;

	@Override
	public float getCurrentValue(float startValue, float endValue,
			float allTimes, float currentTime) {
		// y = k(x^POW) + b
		double k = (endValue - startValue) / Math.pow(allTimes, POW);
		if (currentTime > allTimes) {
			currentTime = allTimes;
		}
		// For example, 0 to 100 over 10, at time 5: 100/1000 × 125 = 12.5.
		return (float) (k * Math.pow(currentTime, POW) + startValue);
	}
}
