/*
 * Bitmap cache keyed by resource id, kept in insertion order by LinkedHashMap; put and get simply
 * delegate.
 */
package com.qy.hitmanball.util.pool;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

public class Pool extends LinkedHashMap<Integer, Bitmap> {

	private static final long serialVersionUID = 2983873533066011212L;

	@Override
	public Bitmap put(Integer key, Bitmap value) {
		return super.put(key, value);
	}

	@Override
	public Bitmap get(Object key) {
		return super.get(key);
	}

}
