/*
 * Shows up to three task lines on a 443 by 147 panel with a close button. setTask turns a bit mask
 * into text: each set bit, from lowest to highest, fills the next of three red text rows with
 * Task.getContent. The layout is built once in the constructor, and releasing the close button
 * hides the panel by clearing visible.
 */
package com.qy.hitmanball.component.container.task;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import com.qy.hitmanball.R;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.task.Task;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;

/**
 * 显示整个任务列表;
 * 
 */
public class TaskContainer extends Container {

	private long task;

	public void setTask(long task) {
		this.task = task;
		long tmpTask = 0x01;
		int taskIndex = 0;
		// Walks the eleven single-bit masks 0x01 to 0x400. For task = 0x05, bit 0x01 fills row 0
		// and bit 0x04 fills row 1. The mask must have at most three set bits, and rows with no
		// matching bit keep their earlier text.
		do {
			if ((task & tmpTask) != 0) {
				tasks[taskIndex].setText(Task.getContent(tmpTask));
				taskIndex++;
			}
			tmpTask <<= 1;
		} while (tmpTask <= 0x400);
	}

	private Button closeButton;
	private TextComponent[] tasks;

	public TaskContainer(Context context) {
		super(context);
		Image bgImage = new Image(context);
		bgImage.setX(0);
		bgImage.setY(20);
		bgImage.setWidth(433);
		bgImage.setHeight(127);
		bgImage.setBitmapResourceId(R.drawable.task_bg);
		addComponent(bgImage);
		Image starBorder = new Image(context);
		starBorder.setX(10);
		starBorder.setY(6);
		starBorder.setWidth(35);
		starBorder.setHeight(35);
		starBorder.setBitmapResourceId(R.drawable.task_star_border);
		Image star = new Image(context);
		star.setX(14);
		star.setY(10);
		star.setWidth(28);
		star.setHeight(26);
		star.setBitmapResourceId(R.drawable.task_star_black);
		tasks = new TextComponent[3];
		for (int i = 0; i < 3; i++) {
			Container container = new Container(context) {
				@Override
				public int getPhysicalHeight() {
					return 40;
				}

				@Override
				public int getPhysicalWidth() {
					return 433;
				}
			};
			container.setX(0);
			// Rows sit at y 20, 60 and 100, each 40 high, inside the background that starts at y
			// 20.
			container.setY(i * 40 + 20);
			container.setWidth(433);
			container.setHeight(40);
			container.addComponent(starBorder);
			container.addComponent(star);
			tasks[i] = new TextComponent(context);
			tasks[i].setX(50);
			tasks[i].setY(10);
			tasks[i].setWidth(400);
			tasks[i].setHeight(60);
			tasks[i].setTextSize(20);
			tasks[i].setColor(Color.RED);
			container.addComponent(tasks[i]);
			addComponent(container);
		}
		closeButton = new Button(context);
		closeButton.setNormalBitmapByResourceId(R.drawable.task_btn_close_normal);
		closeButton.setTouchBitmapByResourceId(R.drawable.task_btn_close_touch);
		closeButton.setWidth(35);
		closeButton.setHeight(34);
		closeButton.setX(408);
		closeButton.setY(0);
		closeButton.setOnTouchListener(new TouchListener() {
			public boolean onTouch(TouchEvent touchEvent) {
				// Hides only on release but returns true for every action, so the button consumes
				// the whole gesture.
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					visible = false;
				}
				return true;
			}
		});
		addComponent(closeButton);
	}

	@Override
	public int getPhysicalWidth() {
		return 443;
	}

	@Override
	public int getPhysicalHeight() {
		return 147;
	}
}
