/*
 * Switches between startValue and endValue with no values in between, cutting allTimes into eight
 * equal slices.
 */
package com.qy.hitmanball.mover;

public class LoopMoveFormula implements MoveFormula {

	private static final int LOOP_COUNT = 8;

	@Override
	public float getCurrentValue(float startValue, float endValue,
			float allTimes, float currentTime) {
		if (currentTime > allTimes) {
			currentTime = allTimes;
		}
		// Odd slices give endValue: allTimes 800 and time 250 give index 2, so startValue.
		int index = (int) (currentTime / (allTimes / LOOP_COUNT));

		if (index % 2 != 0) {
			return endValue;
		} else {
			return startValue;
		}
	}
}
