/*
 * Plays game audio by numeric id: two looping tracks sit in a MediaPlayer array and short effects
 * in a SoundPool, and both are indexed by the same id space, which init fills. A sound flag gates
 * output. Requests for the looping tracks are recorded in a list whether or not they sound, so
 * setVoice(true) can restart them after setVoice(false) paused them. stop pauses a track and drops
 * every record of its id.
 */
package com.qy.hitmanball.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.qy.hitmanball.R;

import java.util.LinkedList;
import java.util.List;

public class SoundManager {
	/**
	 * Only indexes 1 and 8 are filled by init; the other slots stay null and are skipped by the
	 * null checks.
	 */
	private static MediaPlayer[] mp = new MediaPlayer[10];
	/**
	 * Holds SoundPool sample ids; 0 means nothing is loaded at that index, which is how play falls
	 * through to the MediaPlayer array.
	 */
	private static int[] yx = new int[40];
	private static boolean voice;
	private static SoundPool sPool;
	/**
	 * Ids of players to start when sound is turned on; an id can be added more than once, which is
	 * why stop removes it in a loop.
	 */
	private static List<Integer> playing = new LinkedList<Integer>();

	public static void init(Context context) {
		mp[1] = MediaPlayer.create(context, R.raw.r1);
		mp[8] = MediaPlayer.create(context, R.raw.r8);
		mp[1].setLooping(true);
		mp[8].setLooping(true);
		sPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		yx[6] = sPool.load(context, R.raw.r6, 0);
		yx[7] = sPool.load(context, R.raw.r7, 0);
		yx[3] = sPool.load(context, R.raw.r3, 0);
		yx[4] = sPool.load(context, R.raw.r4, 0);
		yx[10] = sPool.load(context, R.raw.r10, 0);
		yx[11] = sPool.load(context, R.raw.r11, 0);
		yx[12] = sPool.load(context, R.raw.r12, 0);
		yx[13] = sPool.load(context, R.raw.r13, 0);
		yx[17] = sPool.load(context, R.raw.r17, 0);
		yx[18] = sPool.load(context, R.raw.r18, 0);
		yx[19] = sPool.load(context, R.raw.r19, 0);
		yx[20] = sPool.load(context, R.raw.r20, 0);
		yx[21] = sPool.load(context, R.raw.r21, 0);
		yx[22] = sPool.load(context, R.raw.r22, 0);
		yx[31] = sPool.load(context, R.raw.r161, 0);
		yx[32] = sPool.load(context, R.raw.r162, 0);
		yx[33] = sPool.load(context, R.raw.r163, 0);
		yx[34] = sPool.load(context, R.raw.r164, 0);
	}

	/**
	 * 播放音频
	 * 
	 * @param yxId
	 *            音频编号
	 */
	public static void play(int yxId) {
		if (voice) {
			if (yx[yxId] != 0) {
				// Left and right volume 1, priority 0, no repeat, normal rate.
				sPool.play(yx[yxId], 1, 1, 0, 0, 1);
			} else if (yxId < mp.length && mp[yxId] != null) {
				playing.add(yxId);
				// Rewinds so each play starts the track from the beginning instead of resuming
				// where it was paused.
				mp[yxId].seekTo(0);
				mp[yxId].start();
			}

		} else {
			if (yxId < mp.length && mp[yxId] != null) {
				playing.add(yxId);
			}
		}
	}

	public static void stop(int yxId) {
		if (yxId < mp.length && mp[yxId] != null) {
			mp[yxId].pause();
			while (playing.contains(yxId)) {
				playing.remove(Integer.valueOf(yxId));
			}
		}
	}

	public static boolean isVoice() {
		return voice;
	}

	public static void setVoice(boolean voice) {
		SoundManager.voice = voice;
		if (!voice) {
			if (mp[1].isPlaying()) {
				mp[1].pause();
			}
			if(mp[8].isPlaying()){
				mp[8].pause();
			}
		} else {
			for (int i : playing) {
				mp[i].start();
			}
		}
	}

	/**
	 * After this, voice stays false and the resume list is empty, so setVoice(true) starts
	 * nothing. The players are released: init must run again before they play.
	 */
	public static void destroy() {
		setVoice(false);
		playing.clear();
		mp[1].release();
		mp[8].release();
		sPool.release();
	}
}
