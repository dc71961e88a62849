/*
 * Persists the game's saved state in two private SharedPreferences files, holding only the Context
 * between calls. The main file holds single values: money, the current weapon id and level, story
 * and trial flags, distances, the sound switch, task numbers and a try time. The weapons file maps
 * each weapon id, stored as a decimal string key, to its level. Every setter opens the file,
 * writes its key or keys and commits. Every getter reads with a fixed default, so a fresh install
 * works without any setup call.
 */
package com.qy.hitmanball.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.qy.hitmanball.weapon.Weapon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class GameDao {
	/**
	 * Opened afresh by every method, so it must be non-null for the lifetime of this object.
	 */
	private Context context;
	private static final String FILE_NAME = "gamedata";
	/**
	 * Only weapon entries may go in this file, because getAllWeapons parses every key in it as an
	 * int.
	 */
	private static final String FILE_NAME_WEAPONS = "gamedataweapons";

	public GameDao(Context context) {
		this.context = context;
	}

	// 获取钱
	public float getMoney() {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Returns 0 until setMoney has been called once.
		float money = perferences.getFloat("money", 0);
		return money;
	}

	// 设置钱
	public void setMoney(float money) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat("money", money);
		// commit writes synchronously before returning, so a getter called right after sees the
		// new value; its success result is ignored.
		editor.commit();
	}

	// 添加当前武器
	public void addWeapon(int id, int level) {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME_WEAPONS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perferences.edit();
		// Using the id as the key means writing an id that is already saved overwrites its level
		// instead of adding a second entry.
		editor.putInt("" + id, level);
		editor.commit();
	}

	// 获取所有武器
	public List<Weapon> getAllWeapons() {
		List<Weapon> ws = new LinkedList<Weapon>();
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME_WEAPONS, Context.MODE_PRIVATE);
		// Takes every key in the weapons file; a key that is not a decimal integer would make
		// parseInt throw.
		Set<String> keySet = perferences.getAll().keySet();
		for (String key : keySet) {
			Weapon e = new Weapon();
			e.setId(Integer.parseInt(key));
			// The -1 default is only reached if the key is gone by the time of this read.
			e.setLevel(perferences.getInt(key, -1));
			ws.add(e);
		}
		// On an empty file it seeds weapon 0 at level 0 and calls itself once; that call finds the
		// single entry, so the result is one weapon (0, 0). The list order follows the key set,
		// which has no fixed order.
		if (keySet == null || keySet.isEmpty()) {
			addWeapon(0, 0);
			ws = getAllWeapons();
		}

		return ws;
	}

	// 设置当前武器
	public void setCurrentWeapon(int id, int level) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Written to the main file, not the weapons file, and not checked against the weapons that
		// are owned.
		editor.putInt("current_weapon_id", id);
		editor.putInt("current_weapon_level", level);
		editor.commit();
	}

	// 设置剧情状态
	public void setJuQing(boolean juQing) {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perferences.edit();
		editor.putBoolean("juQing", juQing);
		editor.commit();
	}

	/**
	 * 设置体验结束状态
	 */
	public void setExpEnd(boolean expEnd) {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perferences.edit();
		editor.putBoolean("expEnd", expEnd);
		editor.commit();
	}

	// 获取当前武器
	public Weapon getCurrentWeapon() {
		Weapon w = new Weapon();

		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

		// With nothing saved this gives weapon 0 at level 0, the same weapon that getAllWeapons
		// seeds.
		int id = perferences.getInt("current_weapon_id", 0);
		int level = perferences.getInt("current_weapon_level", 0);

		w.setId(id);
		w.setLevel(level);

		return w;
	}

	// 获取剧情状态
	public boolean getJuQing() {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		boolean juQing = perferences.getBoolean("juQing", false);
		return juQing;
	}

	/**
	 * 获取体验结束状态
	 */
	public boolean getExpEnd() {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		boolean expEnd = perferences.getBoolean("expEnd", false);
		return expEnd;
	}

	// 获取今日最大距离
	public int getTodayMaxDistance() {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Holds the yyyy-MM-dd date that setTodayMaxDistance stamped with its last value.
		String today = perferences.getString("today", "");

		if (today != null) {
			if (!today.equals("")) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String format = sdf.format(new Date());
				// The stored distance only counts if it was saved today: a value of 500 saved
				// yesterday returns 0 now, though it stays stored until the next set.
				if (today.equals(format)) {
					int todayMaxDistance = perferences.getInt("todaymaxdistance", 0);
					return todayMaxDistance;
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		} else {
			return 0;
		}

	}

	// 设置今日最大距离
	public void setTodayMaxDistance(int todayMaxDistance) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The date stamp and the distance go in the same commit, so they always change together;
		// the date uses the device's default time zone.
		String format = sdf.format(new Date());
		editor.putString("today", format);
		editor.putInt("todaymaxdistance", todayMaxDistance);
		editor.commit();
	}

	// 获取总最大距离
	public int getTotalMaxDistance() {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		int totalMaxDistance = perferences.getInt("totalmaxdistance", 0);
		return totalMaxDistance;
	}

	// 设置总最大距离
	public void setTotalMaxDistance(int totalMaxDistance) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Overwrites without comparing, so the caller must check that the new distance is larger
		// before calling.
		editor.putInt("totalmaxdistance", totalMaxDistance);
		editor.commit();
	}

	// 获取声音开关
	public boolean isVoice() {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Sound defaults to on when the switch has never been saved.
		boolean isVoice = perferences.getBoolean("voice", true);
		return isVoice;
	}

	// 设置声音开关
	public void setVoice(boolean isVoice) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("voice", isVoice);
		editor.commit();
	}

	// 获取当前任务
	public long getCurrentTask() {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Without a saved value the current task starts at 7.
		long currenttask = perferences.getLong("currenttask", 7l);
		return currenttask;
	}

	// 设置当前任务
	public void setCurrentTask(long currenttask) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("currenttask", currenttask);
		editor.commit();
	}

	// 获取完成任务
	public long getCompleteTask() {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Without a saved value no task counts as completed (0).
		long completetask = perferences.getLong("completetask", 0l);
		return completetask;
	}

	// 设置完成任务
	public void setCompleteTask(long completetask) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("completetask", completetask);
		editor.commit();
	}

	/**
	 * 设置帐单
	 */
	public void setBill(boolean isBill) {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perferences.edit();
		editor.putBoolean("bill", isBill);
		editor.commit();
	}

	/**
	 * 获取帐单
	 */
	public boolean getBill() {

		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Defaults to false until setBill stores a value.
		boolean bill = perferences.getBoolean("bill", false);
		return bill;
	}

	public void setShenMiWuQi(boolean shenMiWuQi) {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perferences.edit();
		editor.putBoolean("shenMiWuQi", shenMiWuQi);
		editor.commit();
	}

	public boolean getShenMiWuQi() {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		boolean shenMiWuQi = perferences.getBoolean("shenMiWuQi", false);
		return shenMiWuQi;
	}

	public void setTryTime(long time) {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perferences.edit();
		editor.putLong("tryTime", time);
		editor.commit();
	}

	public long getTryTime() {
		SharedPreferences perferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Returns 0 until setTryTime has been called.
		long tryTime = perferences.getLong("tryTime", 0l);
		return tryTime;
	}

}
