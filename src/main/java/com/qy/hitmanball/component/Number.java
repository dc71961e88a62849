/*
 * Renders an integer from a sprite strip of 22-pixel digit cells, one cell per decimal digit, 20
 * pixels high. setValue splits the value into digits and stores them, and draw and
 * getPhysicalWidth both depend on that digit array, so setValue must run first. A negative value
 * throws a NumberFormatException when it reaches the '-' character.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.util.BR;

public class Number extends Component {

	private int[] numbers;
	private BR bitmap;
	private final int numberCell = 22;
	private int type = 0;
	private int value;
	private Bitmap bitmap2;

	public Number(Context context) {
		super(context);
		bitmap = new BR(context.getResources(), R.drawable.numbers1);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		
		for(int i = 0; i < numbers.length; i++) {
			
			// Digit d is cut from x = d*22 and placed at slot i. Example: for value 305, digit 5
			// at i 2 uses source 110..132 and destination 44..66.
			Rect src = new Rect(numbers[i]*numberCell, 0, numbers[i]*numberCell+numberCell, getPhysicalHeight());
			Rect dst = new Rect(i*numberCell, 0, i*numberCell+numberCell, getPhysicalHeight());
			canvas.drawBitmap(bitmap.get(), src, dst, null);
		}
	}

	@Override
	public int getPhysicalWidth() {

		return numbers.length*numberCell;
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
		for(int i = 0; i < charsValue.length; i++) {
			numbers[i] = Integer.parseInt(String.valueOf(charsValue[i]));
		}
	}

	public void setType(int type) {
		this.type = type;
		
		// Type 0 picks the first strip, and any other type picks the second.
		bitmap = new BR(context.getResources(), type== 0 ? R.drawable.numbers1: R.drawable.numbers2);
	}
	
}
