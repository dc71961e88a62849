/*
 * Renders a string wrapped to the component's width through a cached StaticLayout, rebuilding it
 * whenever text, color or size changes, so draw only paints the result.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.qy.hitmanball.camera.Camera;

/**
 * 文本组件，可以根据自己宽高任意改变文本显示
 * @see StaticLayout
 * @see Component
 */
public class TextComponent extends Component {
	/**
	 * Empty by default so that the constructor can build a layout before any text is set.
	 */
	private String text = "";
	private StaticLayout layout;
	private TextPaint textPaint = new TextPaint();
	private int color = Color.RED;
	private int textSize = 20;

	public TextComponent(Context context) {
		super(context);
		textPaint.setColor(color);
		textPaint.setTextSize(textSize);
		initLayout();
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		layout.draw(canvas);
	}

	@Override
	public int getPhysicalWidth() {
		return width;
	}

	@Override
	public int getPhysicalHeight() {
		return height;
	}

	public void setText(String text) {
		this.text = text;
		initLayout();
	}

	public String getText() {
		return text;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		textPaint.setColor(color);
		initLayout();
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		textPaint.setTextSize(textSize);
		initLayout();
	}

	/**
	 * Wraps at width as it stands now. Only the three setters call this, so a later change to
	 * width alone keeps the old line breaks.
	 */
	private void initLayout() {
		layout = new StaticLayout(text, textPaint, width,
				Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
	}

}
