/*
 * A simple ballistic body: force sets the velocity and starts the motion, and each update applies
 * gravity, then moves by the velocity times the elapsed seconds. On reaching the ground it clamps
 * to it, damps both speeds and flips the vertical one, and it stops once the rebound speed falls
 * below a threshold. GameController polls isMoving to end the round.
 */
package com.qy.hitmanball.spirit.manball;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;

/**
 * 人球：被打飞后在重力下飞行，落地反弹并损失速度，弹起太小时停下。
 * forceX、forceY 是速度，单位为世界单位/秒，y 向上；地面在 y = 0。
 */
public class ManBall extends Spirit implements Animation {

	/** 图片 **/
	private BR bitmap;

	/** 速度 **/
	private float forceX, forceY;

	/** 是否在运动 **/
	private boolean moving;

	public ManBall(Context context) {
		super(context);
		bitmap = new BR(context.getResources(), R.drawable.manball);
	}

	/**
	 * 设置速度，人球开始（或继续）运动
	 */
	public void force(int forceX, int forceY) {
		this.forceX = forceX;
		this.forceY = forceY;
		moving = true;
	}

	@Override
	public void update(int passTime) {
		if (!moving) {
			return;
		}
		// Gravity is applied before the position step, scaled by passTime / 10.
		forceY -= CFG.GRAVITY_Y * passTime / 10;
		// Example: forceX 600 over a 33 ms frame moves 19.8 units.
		float dx = forceX * passTime / 1000;
		float dy = forceY * passTime / 1000;
		// The anchor rests half the height above the ground.
		float groundY = height * anchorY;
		// Only a falling ball bounces, so a launch upward from the ground is not caught here.
		if (forceY < 0 && y + dy <= groundY) {
			// 落地反弹：横向保留 FALL_LOST_X，纵向反向并保留 FALL_LOST_Y
			dy = groundY - y;
			forceX *= CFG.FALL_LOST_X;
			forceY = -forceY * CFG.FALL_LOST_Y;
			// The ball still moves by dx on the frame it stops, then stays put because update
			// returns early.
			if (forceY < CFG.SMALL_ELASTICITY_STOP_VALUE) {
				forceX = 0;
				forceY = 0;
				moving = false;
			}
		}
		move(dx, dy);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(bitmap.get(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
	}

	@Override
	public int getPhysicalWidth() {
		return 60;
	}

	@Override
	public int getPhysicalHeight() {
		return 60;
	}

	public float getForceX() {
		return forceX;
	}

	public float getForceY() {
		return forceY;
	}

	public boolean isMoving() {
		return moving;
	}
}
