package com.qy.hitmanball.mover;

/**
 * Maps elapsed time to a value from startValue toward endValue; allTimes must be non-zero.
 */
public interface MoveFormula {
	/**
	 * 获得移动的当前值
	 * @param startValue 起始值
	 * @param endValue   结束值
	 * @param allTimes   移动的总时间
	 * @param currentTime 当前时间
	 * @return float 移动的当前值 
	 */
	public float getCurrentValue(float startValue, float endValue,float allTimes, float currentTime);

}
