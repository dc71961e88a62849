package com.qy.hitmanball.touch;

/**
 * 能处理触摸事件的.
 * 
 */
public interface Touchable {
	/**
	 * 能否处理指定点的触摸
	 * 
	 * @param x
	 *            触摸点x
	 * @param y
	 *            触摸点y
	 * @return true能处理
	 */
	boolean checkIn(int x, int y);

	/**
	 * 处理触摸
	 * 
	 * @param event
	 *            事件
	 * @return 消费了事件
	 */
	boolean touch(TouchEvent event);

	/**
	 * 设置触摸监听器
	 * 
	 * @param listener
	 *            TouchListener
	 */
	void setOnTouchListener(TouchListener listener);
}
