/*
 * Runs a two-step aiming gauge. After startRotation, direction swings between 0 and
 * CFG.STEERING_WHEEL_MAX_VALUE; after startForce, force swings between CFG.FORCE_MIN_VALUE and
 * CFG.FORCE_MAX_VALUE; stop then fades the widget out over 2000 ms. update advances only the phase
 * held in plan, using elapsed milliseconds, and draw stacks five bitmaps, scaling one by force and
 * rotating another by direction.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.util.AntiAliasPaint;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.util.BitmapFactoryNoScale;
import com.qy.hitmanball.util.SoundManager;

public class SteeringWheelAndForce extends Component implements Animation,
		GameLive {
	private float direction = 0;
	private float force = 0;
	private float maxForce = 100;
	private float minForce = 0;
	/**
	 * Sweep direction shared by both phases: true grows the value and false shrinks it. Each start
	 * method resets it to true.
	 */
	private boolean toBig = true;
	private int plan = 0;
	private final int PLAN_WAITING = 0;
	private final int PLAN_DIRECTION = 1;
	private final int PLAN_FORCE = 2;
	private final int PLAN_DISAPPEAR = 3;
	private float directionSpeed = 1;// 弧度
	private int forceSpeed = 1;// 百分比
	private BR bitmap1;
	private BR bitmap2;
	private BR bitmap3;
	private BR bitmap4;
	private BR bitmap5;
	private int disappearTime;
	private Paint paint;
	private boolean gameLive = true;
	private int alpha = 255;

	public SteeringWheelAndForce(Context context) {
		super(context);
		bitmap1 = new BR(context.getResources(), R.drawable.steeringwheelforce1);
		bitmap2 = new BR(context.getResources(), R.drawable.steeringwheelforce2);
		bitmap3 = new BR(context.getResources(), R.drawable.steeringwheelforce3);
		bitmap4 = new BR(context.getResources(), R.drawable.steeringwheelforce4);
		bitmap5 = new BR(context.getResources(), R.drawable.steeringwheelforce5);
		paint = new Paint(AntiAliasPaint.getPaint());
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap1.get(), 0, 0, paint);
		canvas.save();
		// Fraction of the gauge filled. With the default range 0 to 100, a force of 50 gives 0.5,
		// so bitmap2 is drawn at half size around the anchor.
		float forceRatio = (force - minForce) / ((maxForce - minForce));
		canvas.scale(forceRatio, forceRatio, CFG.STEERING_WHEEL_FORCE_ANCHOR_X, CFG.STEERING_WHEEL_FORCE_ANCHOR_Y);
		canvas.drawBitmap(bitmap2.get(), 0, 0, paint);
		canvas.restore();
		canvas.drawBitmap(bitmap3.get(), 0, 0, paint);
		canvas.save();
		// direction is in radians and is negated before the conversion to degrees, so π/2 turns
		// bitmap4 by -90 degrees about the anchor.
		canvas.rotate((float) (-direction / Math.PI * 180), CFG.STEERING_WHEEL_FORCE_ANCHOR_X, CFG.STEERING_WHEEL_FORCE_ANCHOR_Y);
		canvas.drawBitmap(bitmap4.get(), 1, 117, paint);
		canvas.restore();
		canvas.drawBitmap(bitmap5.get(), 0, 0, paint);
	}

	/**
	 * Native size that the parent Container divides width and height by when scaling this drawing.
	 */
	@Override
	public int getPhysicalWidth() {
		return 128;
	}

	@Override
	public int getPhysicalHeight() {
		return 126;
	}

	@Override
	public void update(int passTime) {
		// A paused or hidden gauge freezes its values.
		if (!gameLive) {
			return;
		}
		if (!visible) {
			return;
		}
		float nextDirection;
		float nextForce;
		switch (plan) {
		// neither value changes
		case PLAN_WAITING:
			break;
		case PLAN_DIRECTION:
			if (toBig) {
				// Radians per second times elapsed seconds: a speed of 1 over 30 ms adds 0.03.
				nextDirection = direction + directionSpeed * passTime / 1000;
				// At a bound the value is pinned and the sweep reverses, so direction bounces
				// between 0 and the maximum.
				if (nextDirection < CFG.STEERING_WHEEL_MAX_VALUE) {
					direction = nextDirection;
				} else {
					// 溢出
					direction = CFG.STEERING_WHEEL_MAX_VALUE;
					toBig = false;
				}
			} else {
				nextDirection = direction - directionSpeed * passTime / 1000;
				if (nextDirection > 0) {
					direction = nextDirection;
				} else {
					// 溢出
					direction = 0;
					toBig = true;
				}
			}
			break;
		case PLAN_FORCE:
			if (toBig) {
				// forceSpeed is per second and passTime is in milliseconds. 50 per second over 30 ms
				// adds 1.5.
				nextForce = force + forceSpeed * passTime / 1000f;
				// At the top bound force keeps its last value, and only the sweep reverses.
				if (nextForce < CFG.FORCE_MAX_VALUE) {
					force = nextForce;
				} else {
					// 溢出
					toBig = false;
				}
			} else {
				nextForce = force - forceSpeed * passTime / 1000f;
				if (nextForce > CFG.FORCE_MIN_VALUE) {
					force = nextForce;
				} else {
					// 溢出
					force = CFG.FORCE_MIN_VALUE;
					toBig = true;
					// The same sound that startForce plays is replayed each time force bottoms
					// out.
					SoundManager.play(10);
				}
			}
			break;
		case PLAN_DISAPPEAR:
			disappearTime -= passTime;
			// The countdown is capped at 255, so the widget stays opaque for the first 1745 of the
			// 2000 ms and then fades by 1 per ms; with 100 ms left, alpha is 100.
			alpha = Math.max(0, Math.min(disappearTime, 255));
			if (disappearTime <= 0) {
				setVisible(false);
			}
			break;
		}
	}

	/**
	 * Restores full opacity after an earlier fade.
	 */
	public void startRotation() {
		plan = PLAN_DIRECTION;
		toBig = true;
		alpha = 255;
	}

	/**
	 * direction stops changing here, because update only moves the value of the active phase.
	 */
	public void startForce() {
		plan = PLAN_FORCE;
		toBig = true;
		SoundManager.play(10);
	}

	public void stop() {
		plan = PLAN_DISAPPEAR;
		disappearTime = 2000;
		BitmapFactoryNoScale.recycle(R.drawable.steeringwheelforce1);
		BitmapFactoryNoScale.recycle(R.drawable.steeringwheelforce2);
		BitmapFactoryNoScale.recycle(R.drawable.steeringwheelforce3);
		BitmapFactoryNoScale.recycle(R.drawable.steeringwheelforce4);
		BitmapFactoryNoScale.recycle(R.drawable.steeringwheelforce5);
	}

	@Override
	public void gamePause() {
		this.gameLive = false;
	}

	@Override
	public void gameResume() {
		this.gameLive = true;
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public float getForce() {
		return force;
	}

	public void setForce(float force) {
		this.force = force;
	}

	public float getDirectionSpeed() {
		return directionSpeed;
	}

	public void setDirectionSpeed(float directionSpeed) {
		this.directionSpeed = directionSpeed;
	}

	public int getForceSpeed() {
		return forceSpeed;
	}

	public void setForceSpeed(int forceSpeed) {
		this.forceSpeed = forceSpeed;
	}
}
