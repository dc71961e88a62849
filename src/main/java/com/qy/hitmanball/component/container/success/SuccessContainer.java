/*
 * A full-screen results overlay: setResult adds a new-record banner or a tear image at the top,
 * then four rows, each a white label at x 250 and a Number at x 440, spaced 40 units apart.
 * setResult only adds components, so a second call would add a second set on top of the first.
 */
package com.qy.hitmanball.component.container.success;

import android.content.Context;
import android.graphics.Color;

import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.component.Number;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.AlphaContainer;

/**
 * 结果面板：距离、最高高度、撞破的物体和得到的金币，破纪录显示新纪录，否则显示眼泪.
 * 
 */
public class SuccessContainer extends AlphaContainer {

	private static final String[] LABELS = { "距离（米）", "最高（米）", "撞破", "金币" };

	public SuccessContainer(Context context) {
		super(context);
		width = CFG.WIDTH;
		height = CFG.HEIGHT;
	}

	public void setResult(ResultPO result) {
		if (result.isNewRecord()) {
			NewRecord newRecord = new NewRecord(context);
			newRecord.setX(207);
			newRecord.setY(10);
			newRecord.setWidth(386);
			newRecord.setHeight(134);
			addComponent(newRecord);
		} else {
			Tear tear = new Tear(context);
			tear.setX(308);
			tear.setY(10);
			tear.setWidth(183);
			tear.setHeight(141);
			addComponent(tear);
		}
		// Order must match LABELS: distance, max height, collisions, money; the money row is i ==
		// 3.
		int[] values = { result.getDistance(), result.getMaxHeight(),
				result.getCollideObjectCount(), result.getMoney() };
		for (int i = 0; i < values.length; i++) {
			TextComponent label = new TextComponent(context);
			label.setX(250);
			label.setY(160 + i * 40);
			label.setWidth(180);
			label.setHeight(30);
			label.setTextSize(24);
			label.setColor(Color.WHITE);
			label.setText(LABELS[i]);
			addComponent(label);
			Number number = new Number(context);
			// 金币用第二种数字
			number.setType(i == 3 ? 1 : 0);
			number.setValue(values[i]);
			number.setX(440);
			number.setY(165 + i * 40);
			// Read after setValue so the width reflects the value just set.
			number.setWidth(number.getPhysicalWidth());
			number.setHeight(20);
			addComponent(number);
		}
	}
}
