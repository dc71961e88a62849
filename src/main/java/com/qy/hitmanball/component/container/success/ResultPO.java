/*
 * Holds the figures of one finished run: distance, maximum height, number of objects hit, money,
 * today's and all-time best distance, and whether a new record was set. It only stores and returns
 * values, with no checks, so unset fields read as 0 or false.
 */
package com.qy.hitmanball.component.container.success;

public class ResultPO {
	
	private int distance;
	private int maxHeight;
	private int collideObjectCount;
	private int money;
	private int todayMaxDistance;
	private int totalMaxDistance;
	/**
	 * Set by the caller; nothing here compares distance with the stored bests.
	 */
	private boolean newRecord;

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public int getCollideObjectCount() {
		return collideObjectCount;
	}

	public void setCollideObjectCount(int collideObjectCount) {
		this.collideObjectCount = collideObjectCount;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getTodayMaxDistance() {
		return todayMaxDistance;
	}

	public void setTodayMaxDistance(int todayMaxDistance) {
		this.todayMaxDistance = todayMaxDistance;
	}

	public int getTotalMaxDistance() {
		return totalMaxDistance;
	}

	public void setTotalMaxDistance(int totalMaxDistance) {
		this.totalMaxDistance = totalMaxDistance;
	}

	public boolean isNewRecord() {
		return newRecord;
	}

	public void setNewRecord(boolean newRecord) {
		this.newRecord = newRecord;
	}
}
