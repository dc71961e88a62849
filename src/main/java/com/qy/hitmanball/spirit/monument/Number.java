/*
 * Renders an integer as a row of digit images cut from one strip bitmap, where digit d occupies
 * the 14-pixel column starting at x = d * 14. setValue splits the value into digits, and draw and
 * getPhysicalWidth both read that digit array, so setValue must be called before either.
 */
package com.qy.hitmanball.spirit.monument;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.util.BR;

/**
 * 数字
 * 
 */
public class Number extends Component {

	/** 0-9的图片叠加图 **/
	private BR bitmap;

	/** 数字在图片上的位置 **/
	private int[] numbers;

	/** 一个数字在图片中的位置,和在画面的位置 **/
	private final int numberCell = 14;

	/** 距离 **/
	private int value;


	public Number(Context context) {
		super(context);
		bitmap = new BR(context.getResources(), R.drawable.numbers3);
	}


	@Override
	public void draw(Camera camera, Canvas canvas) {
		for (int i = 0; i < numbers.length; i++) {
			// For digit 3 the source column is x 42 to 56; the i-th digit goes to x = i * 14, so
			// 305 fills x 0 to 42.
			Rect src = new Rect(numbers[i] * numberCell, 0, numbers[i] * numberCell + numberCell, getPhysicalHeight());
			Rect dst = new Rect(i * numberCell, 0, i * numberCell + numberCell, getPhysicalHeight());
			canvas.drawBitmap(bitmap.get(), src, dst, null);
		}
	}


	@Override
	public int getPhysicalWidth() {
		return this.numbers.length * numberCell;
	}


	@Override
	public int getPhysicalHeight() {
		return 20;
	}


	public int getValue() {
		return value;
	}


	public void setValue(int value) {
		this.value = value;
		String strValue = String.valueOf(value);
		char[] charsValue = strValue.toCharArray();
		numbers = new int[charsValue.length];
		for (int i = 0; i < charsValue.length; i++) {
			// A '-' from a negative value would make parseInt throw, so the value must not be
			// negative.
			numbers[i] = Integer.parseInt(String.valueOf(charsValue[i]));
		}
	}

}
