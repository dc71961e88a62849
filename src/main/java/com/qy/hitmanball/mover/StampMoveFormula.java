/*
 * Quartic ease toward endValue that overshoots by a tenth of the range late in the move, then
 * settles at endValue.
 */
package com.qy.hitmanball.mover;

public class StampMoveFormula implements MoveFormula {
	private static final int POW = 4;

	@Override
	public float getCurrentValue(float startValue, float endValue,
			float allTimes, float currentTime) {
		// y = k(x^POW) + b
		double k = (endValue - startValue) / Math.pow(allTimes, POW);

		if (currentTime > allTimes) {
			currentTime = allTimes;
		}
		if (currentTime > allTimes * 0.90 && currentTime < allTimes * 0.95) {
			// Between 90% and 95% of allTimes it overshoots: moving 0 to 100 returns 110 here.
			return endValue + (endValue - startValue) * 0.1f;
		} else if (currentTime > allTimes * 0.95) {
			return endValue;
		} else {
			return (float) (k * Math.pow(currentTime, POW) + startValue);
		}
	}
}
