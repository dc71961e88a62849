/*
 * Holds a resource id with its Resources and decodes the bitmap on each get through
 * BitmapFactoryNoScale's id-keyed cache.
 */
package com.qy.hitmanball.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class BR {
	private int id;
	private Resources resources;

	public BR(Resources resources, int id) {
		this.resources = resources;
		this.id = id;
	}

	public Bitmap get() {
		return BitmapFactoryNoScale.decodeResource(resources, id);
	}

}
