/*
 * Holds at most one pending image in a static field: show() replaces it, and each onDrawAll call
 * draws it centred on a 604x434 panel, decrements its counter and clears it at zero. Both sides
 * lock Toast.class, so a show() made during a draw takes effect on the next frame.
 */
package com.qy.hitmanball.component.container.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.qy.hitmanball.util.BR;

/**
 * 商店里的提示图片：居中显示在商店面板上，绘制 count 次后消失。
 * show() 在 UI 线程调用，onDrawAll 在游戏线程调用，所以要同步。
 */
public class Toast {

	/**
	 * 提示图片的大小（面板的物理坐标）
	 */
	private static final int WIDTH = 240;
	private static final int HEIGHT = 60;
	/**
	 * 商店面板的物理大小
	 */
	private static final int PANEL_WIDTH = 604;
	private static final int PANEL_HEIGHT = 434;

	/**
	 * 正在显示的提示，没有时为 null
	 */
	private static Toast showing;

	private BR bitmap;
	/**
	 * 剩余的绘制次数
	 */
	private int count;

	private Toast(Context context, int drawableId, int count) {
		bitmap = new BR(context.getResources(), drawableId);
		this.count = count;
	}

	public static Toast makeText(Context context, int drawableId, int count) {
		return new Toast(context, drawableId, count);
	}

	/**
	 * 显示此提示，新的提示替换正在显示的
	 */
	public void show() {
		synchronized (Toast.class) {
			showing = this;
		}
	}

	/**
	 * 绘制正在显示的提示（canvas 为商店面板的物理坐标），每绘制一次计数减一，减到 0 时移除
	 */
	public static void onDrawAll(Canvas canvas, Paint paint) {
		synchronized (Toast.class) {
			if (showing == null) {
				return;
			}
			// Centre on the panel: left = (604 - 240) / 2 = 182, top = (434 - 60) / 2 = 187.
			int left = (PANEL_WIDTH - WIDTH) / 2;
			int top = (PANEL_HEIGHT - HEIGHT) / 2;
			canvas.drawBitmap(showing.bitmap.get(), null, new Rect(left, top, left + WIDTH,
					top + HEIGHT), paint);
			// Decremented after drawing, so a count of 0 or less is still drawn once before it is
			// cleared.
			if (--showing.count <= 0) {
				showing = null;
			}
		}
	}
}
