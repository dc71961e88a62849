/*
 * Builds the same background, star icons and three red text rows as the task list panel, at 433 by
 * 127 and without a close button. setTask fills rows from the set bits of its first mask, lowest
 * bit first, with Task.getContent text. show attaches the panel to the main container of the scene
 * given by setScene, and an Over callback can be stored through setOver.
 */
package com.qy.hitmanball.component.container.task;

import android.content.Context;
import android.graphics.Color;

import com.qy.hitmanball.R;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.spirit.AutoRelease;
import com.qy.hitmanball.task.Task;

public class TaskResultContainer extends Container implements AutoRelease {

	public void setOver(Over over) {
		this.over = over;
	}

	public interface Over {
		void onOver();
	}

	private int oldTask;
	private int newTask;

	public void setTask(long oldTask, long newTask) {
		// Checks bits 0x01 through 0x400 in order, and each set bit takes the next free row, so
		// the mask must have at most three set bits.
		long tmpTask = 0x01;
		int taskIndex = 0;
		do {
			if ((oldTask & tmpTask) != 0) {
				tasks[taskIndex].setText(Task.getContent(tmpTask));
				taskIndex++;
			}
			tmpTask <<= 1;
		} while (tmpTask <= 0x400);
	}

	private TextComponent[] tasks;
	private Over over;
	private Scene scene;

	public TaskResultContainer(Context context) {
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
			// Rows are stacked 40 apart from y 20, giving 20, 60 and 100.
			container.setY(i * 40 + 20);
			container.setWidth(433);
			container.setHeight(40);
			// The same two star images are added to every row container.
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
	}

	@Override
	public int getPhysicalWidth() {
		return 433;
	}

	@Override
	public int getPhysicalHeight() {
		return 127;
	}

	@Override
	public void setScene(Scene scene) {
		// Kept for show, which reads the scene's main container.
		this.scene = scene;
	}

	/**
	 * setScene must be called first. The panel stays in the scene's main container until the scene
	 * is left.
	 */
	public void show() {
		scene.getMainContainer().addComponent(this);
	}
}
