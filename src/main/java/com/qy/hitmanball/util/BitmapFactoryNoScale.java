/*
 * Decodes raw bitmap resources and caches each one by resource id, so repeat requests return the
 * cached bitmap. On OutOfMemoryError the oldest cached entry is dropped and the decode is retried.
 */
package com.qy.hitmanball.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qy.hitmanball.util.pool.Pool;

import java.io.IOException;
import java.io.InputStream;

public class BitmapFactoryNoScale {
	/**
	 * Insertion order decides which bitmap recycleSome drops first.
	 */
	private static Pool pool = new Pool();
	static BitmapFactory.Options opts;

	public static Bitmap decodeResource(Resources resources, int id) {
		Bitmap bitmap = null;
		if (pool.containsKey(id)) {
			bitmap = pool.get(id);
		} else {
			if (opts == null) {
				opts = new BitmapFactory.Options();
				opts.inPurgeable = true;
				opts.inInputShareable = true;
			}

			// 内存不足时回收最早的图片后重试，解码失败时返回null
			while (bitmap == null) {
				try (InputStream in = resources.openRawResource(id)) {
					bitmap = BitmapFactory.decodeStream(in, null, opts);
					// A null decode result is stored too, so later calls for that id return null
					// without decoding again.
					pool.put(id, bitmap);
					break;
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					recycleSome();
				}
			}
		}
		return bitmap;
	}

	public static void recycle(int id) {
		if (pool.containsKey(id)) {
			pool.remove(id);
		}
	}

	public static void recycleSome() {
		Integer first = pool.keySet().iterator().next();
		pool.remove(first);
	}

}
