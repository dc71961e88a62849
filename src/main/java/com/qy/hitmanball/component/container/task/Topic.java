/*
 * A 433 by 56 banner shows one line of text, slides in, waits, slides out and then removes itself.
 * show resets the clock, adds the banner to the scene's main container and rewinds both movers.
 * update then drives moverEnter for the first 500 ms and moverOut from 2500 to 3000 ms of
 * accumulated time. setScene must be called before show or update.
 */
package com.qy.hitmanball.component.container.task;

import android.content.Context;
import android.graphics.Color;

import com.qy.hitmanball.R;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.mover.Mover;
import com.qy.hitmanball.mover.SimpleMoveFormula;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.spirit.AutoRelease;

/**
 * 任务栏主题;
 * 
 */
public class Topic extends Container implements AutoRelease {

	private TextComponent textComponent;
	private String content;
	private Mover moverEnter;
	private Mover moverOut;
	private int allPassTime;
	private Scene scene;

	public Topic(Context context) {
		super(context);
		width = 433;
		height = 56;
		Image bgImage = new Image(context);
		bgImage.setX(0);
		bgImage.setY(0);
		bgImage.setWidth(433);
		bgImage.setHeight(56);
		bgImage.setBitmapResourceId(R.drawable.task_topic_bg);
		addComponent(bgImage);
		Image starBorder = new Image(context);
		starBorder.setX(10);
		starBorder.setY(10);
		starBorder.setWidth(35);
		starBorder.setHeight(35);
		starBorder.setBitmapResourceId(R.drawable.task_star_border);
		addComponent(starBorder);
		Image star = new Image(context);
		star.setX(14);
		star.setY(14);
		star.setWidth(28);
		star.setHeight(26);
		star.setBitmapResourceId(R.drawable.task_star_red);
		addComponent(star);
		textComponent = new TextComponent(context);
		textComponent.setX(50);
		textComponent.setY(14);
		textComponent.setWidth(400);
		textComponent.setHeight(60);
		textComponent.setTextSize(20);
		textComponent.setColor(Color.RED);
		addComponent(textComponent);
		// The two movers share every argument except the third and fourth, which are swapped
		// between them.
		moverEnter = new Mover(184, 184, 480, 424, 433, 433, 56, 56, 500, this, new SimpleMoveFormula());
		moverOut = new Mover(184, 184, 424, 480, 433, 433, 56, 56, 500, this, new SimpleMoveFormula());
	}

	@Override
	public void update(int passTime) {
		super.update(passTime);
		allPassTime += passTime;
		// Bounds are strict, so a call landing exactly on 0, 500, 2500 or 3000 ms moves nothing,
		// and between 500 and 2500 ms the banner holds still.
		if (allPassTime > 0 && allPassTime < 500)
			moverEnter.update(passTime);
		if (allPassTime > 2500 && allPassTime < 2500 + 500) {
			moverOut.update(passTime);
		}
		// Runs on every update once past 3000 ms, until show resets allPassTime.
		if (allPassTime > 2500 + 500)
			scene.getMainContainer().removeComponent(this);
	}

	@Override
	public int getPhysicalWidth() {
		return 433;
	}

	@Override
	public int getPhysicalHeight() {
		return 56;
	}

	public void show() {
		allPassTime = 0;
		scene.getMainContainer().addComponent(this);
		moverEnter.reInit();
		moverOut.reInit();
	}

	public void setContent(String content) {
		this.content = content;
		textComponent.setText(content);
	}

	@Override
	public void setScene(Scene scene) {
		this.scene = scene;
	}
}
