/*
 * Defines achievement tasks as long bit flags and maps each flag to its display text. Every
 * constant is a distinct power of two, with one unused bit after each group of three, so flags can
 * be combined into one mask with bitwise OR and tested with AND. The map is filled once in the
 * static initializer, and getContent looks up the text for a single flag.
 */
package com.qy.hitmanball.task;

import java.util.HashMap;
import java.util.Map;

/**
 * 里程碑
 * 
 */
public class Task {
		
	/**一次比赛中打击到X 超过3000米**/
	public static final long ONCE_X_3000 = 1L;
	
	/**一次比赛中打击到X 超过4000米**/
	public static final long ONCE_X_4000 = 2L;
	
	/**一次比赛中打击到X 超过5000米**/
	public static final long ONCE_X_5000 = 4L;
	
	/**一次比赛中打击到Y 超过1000米**/
	public static final long ONCE_Y_1000 = 16L;
	
	/**一次比赛中打击到Y 超过2000米**/
	public static final long ONCE_Y_2000 = 32L;
	
	/**一次比赛中打击到Y 超过3000米**/
	public static final long ONCE_Y_3000 = 64L;
	
	/**一次比赛中击破10个载具**/
	public static final long ONCE_COLLIDE_10 = 256L;
	
	/**一次比赛中击破20个载具**/
	public static final long ONCE_COLLIDE_20 = 512L;
	
	/**一次比赛中击破30个载具**/
	public static final long ONCE_COLLIDE_30 = 1024L;
	
	/**使鬼子掉落10次**/
	public static final long ONCE_FALL_10 = 4096L;
	
	/**使鬼子掉落20次**/
	public static final long ONCE_FALL_20 = 8192L;
	
	/**使鬼子掉落30次**/
	public static final long ONCE_FALL_30 = 16384L;
	
	/**在4000-4500米之间完成游戏**/
	public static final long IN_4000_TO_4500 = 65536L;
	
	/**在5000-5500米之间完成游戏**/
	public static final long IN_5000_TO_5500 = 131072L;
	
	/**在6000-6500米之间完成游戏**/
	public static final long IN_6000_TO_6500 = 262144L;
	
	/**达到5000米而不击破任何载具**/
	public static final long NO_COLLIDE_TO_5000 = 1048576L;
	
	/**达到6000米而不击破任何载具**/
	public static final long NO_COLLIDE_TO_6000 = 2097152L;
	
	/**达到7000米而不击破任何载具**/
	public static final long NO_COLLIDE_TO_7000 = 4194304L;
	
	/**一次比赛中击破3辆卡车**/
	public static final long ONCE_COLLIDE_CAR_3 = 16777216L;
	
	/**一次比赛中击破4辆卡车**/
	public static final long ONCE_COLLIDE_CAR_4 = 33554432L;
	
	/**一次比赛中击破5辆卡车**/
	public static final long ONCE_COLLIDE_CAR_5 = 67108864L;
	
	/**任务说明映射**/
	private static Map<Long, String> contentMap = new HashMap<Long, String>();
	
	static {
		// Keys autobox to Long, so a lookup must pass a long equal to one of these constants.
		contentMap.put(ONCE_X_3000, "在一次比赛中打击的最远距离达到3000米");
		contentMap.put(ONCE_X_4000, "在一次比赛中打击的最远距离达到4000米");
		contentMap.put(ONCE_X_5000, "在一次比赛中打击的最远距离达到5000米");
		contentMap.put(ONCE_Y_1000, "在一次比赛中打击得最高高度达到1000米");
		contentMap.put(ONCE_Y_2000, "在一次比赛中打击得最高高度达到2000米");
		contentMap.put(ONCE_Y_3000, "在一次比赛中打击得最高高度达到3000米");
		contentMap.put(ONCE_COLLIDE_10, "在一次比赛中击破10个载具");
		contentMap.put(ONCE_COLLIDE_20, "在一次比赛中击破20个载具");
		contentMap.put(ONCE_COLLIDE_30, "在一次比赛中击破30个载具");
		contentMap.put(ONCE_FALL_10, "在一次比赛中让鬼子落地10次");
		contentMap.put(ONCE_FALL_20, "在一次比赛中让鬼子落地20次");
		contentMap.put(ONCE_FALL_30, "在一次比赛中让鬼子落地30次");
		contentMap.put(IN_4000_TO_4500, "在4000-4500米之间完成游戏");
		contentMap.put(IN_5000_TO_5500, "在5000-5500米之间完成游戏");
		contentMap.put(IN_6000_TO_6500, "在6000-6500米之间完成游戏");
		contentMap.put(NO_COLLIDE_TO_5000, "达到5000米而不击破任何载具");
		contentMap.put(NO_COLLIDE_TO_6000, "达到6000米而不击破任何载具");
		contentMap.put(NO_COLLIDE_TO_7000, "达到7000米而不击破任何载具");
		contentMap.put(ONCE_COLLIDE_CAR_3, "在一次比赛中击破3辆卡车");
		contentMap.put(ONCE_COLLIDE_CAR_4, "在一次比赛中击破4辆卡车");
		contentMap.put(ONCE_COLLIDE_CAR_5, "在一次比赛中击破5辆卡车");
	}
	
	/**
	 * 根据类型获取内容
	 * @param task
	 * @return
	 */
	public static String getContent(long task) {
		// Returns null for any value not registered above, including a combined mask: ONCE_X_3000
		// | ONCE_Y_1000 is 17, which has no entry.
		return contentMap.get(task);
	}
	
	/**
	 * 拼装任务
	 * @param task
	 * @return
	 */
	public static long makeTask(long task) {
		return 7;
	}
	
	
}
