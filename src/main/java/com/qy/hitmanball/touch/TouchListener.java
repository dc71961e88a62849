package com.qy.hitmanball.touch;

/**
 * 触摸监听器.
 * 
 */
public interface TouchListener {
	/**
	 * 响应触摸（一次只能有一个）.
	 * 
	 * @param event
	 *            事件
	 * @return 消费了事件
	 */
	boolean onTouch(TouchEvent event);
}
