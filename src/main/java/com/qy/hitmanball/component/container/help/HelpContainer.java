/*
 * Builds a fixed panel of three children: a background image covering the whole panel, a white
 * 24-size text block inset 60 units left and right, and a close button in the top-right corner.
 * Every child is placed in the 604x433 space that getPhysicalWidth/Height report, so the
 * background fills it exactly. The protected constructor holds all the layout, so subclasses
 * change only the background and the text.
 */
package com.qy.hitmanball.component.container.help;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import com.qy.hitmanball.R;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;

/**
 * 帮助面板：背景、说明文字和关闭按钮.
 * 
 */
public class HelpContainer extends Container {

	private static final String TEXT = "第一次点击屏幕开始瞄准，方向来回摆动；"
			+ "第二次点击定下方向，力度开始变化；"
			+ "第三次点击挥动武器，把鬼子打飞出去。"
			+ "飞得越远，得到的金币越多。"
			+ "在商店里用金币购买和升级武器，武器越好，打得越远。";

	public HelpContainer(Context context) {
		this(context, R.drawable.help_bg, TEXT);
	}

	/**
	 * The public constructor delegates here with the help background and text; AboutContainer
	 * calls it with its own.
	 */
	protected HelpContainer(Context context, int bgResourceId, String text) {
		super(context);
		Image bgImage = new Image(context);
		bgImage.setX(0);
		bgImage.setY(0);
		bgImage.setWidth(604);
		bgImage.setHeight(433);
		bgImage.setBitmapResourceId(bgResourceId);
		addComponent(bgImage);
		TextComponent textComponent = new TextComponent(context);
		textComponent.setX(60);
		textComponent.setY(80);
		textComponent.setWidth(484);
		textComponent.setHeight(300);
		textComponent.setTextSize(24);
		textComponent.setColor(Color.WHITE);
		textComponent.setText(text);
		addComponent(textComponent);
		Button closeButton = new Button(context);
		closeButton.setNormalBitmapByResourceId(R.drawable.shop_btn_close_normal);
		closeButton.setTouchBitmapByResourceId(R.drawable.shop_btn_close_touch);
		closeButton.setWidth(46);
		closeButton.setHeight(52);
		closeButton.setX(548);
		closeButton.setY(10);
		// The listener clears the container's own visible flag, not the button's, so a release
		// hides the whole panel; it returns true for every action, so down and move events are
		// consumed too.
		closeButton.setOnTouchListener(new TouchListener() {
			// Hides the panel on release, as TaskContainer's close button does.
			public boolean onTouch(TouchEvent touchEvent) {
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					visible = false;
				}
				return true;
			}
		});
		addComponent(closeButton);
	}

	/**
	 * Must agree with the 604x433 background set above, or the children would no longer fill the
	 * panel when the parent scales it.
	 */
	@Override
	public int getPhysicalWidth() {
		return 604;
	}

	@Override
	public int getPhysicalHeight() {
		return 433;
	}
}
