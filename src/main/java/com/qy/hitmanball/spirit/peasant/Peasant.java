/*
 * Draws and animates the player character holding the chosen weapon. While ready, update
 * alternates between two idle poses each time a countdown of CFG.PEASANT_DELAY runs out; hit()
 * switches to a fixed swing pose that update leaves alone. Each pose is drawn as a back body
 * layer, then the weapon, then a front body layer, so the weapon appears between them. gamePause
 * and gameResume only gate update, so drawing continues while paused. setWeapon must be called
 * before draw, since draw reads the weapon and its bitmap.
 */
package com.qy.hitmanball.spirit.peasant;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.weapon.Weapon;

/**
 * 农夫
 * 
 */
public class Peasant extends Spirit implements Animation, GameLive {

	/**就绪**/
	private static final int STATUS_READY = 0;
	
	/**打击**/
	private static final int STATUS_HIT = 1;
	
	/**状态**/
	private int status;
	
	/** 帧图片 */
	private BR bitmap11, bitmap12, bitmap21, bitmap22, bitmap31, bitmap32;

	/** 渲染的图片索引 */
	private int bitmapIndex = 0;

	/** 剩余播放时间 **/
	private int surplusTime;
	
	/**武器**/
	private Weapon weapon;
	
	/**武器渲染**/
	private BR bitmapWeapon;
	
	/**游戏是否存活**/
	private boolean gameLive = true;

	public Peasant(Context context) {
		super(context);

		bitmap11 = new BR(context.getResources(), R.drawable.peasant11);
		bitmap12 = new BR(context.getResources(), R.drawable.peasant12);
		bitmap21 = new BR(context.getResources(), R.drawable.peasant21);
		bitmap22 = new BR(context.getResources(), R.drawable.peasant22);
		bitmap31 = new BR(context.getResources(), R.drawable.peasant31);
		bitmap32 = new BR(context.getResources(), R.drawable.peasant32);
	}

	public Rect getRenderRect() {
		return null;
	}

	@Override
	public void update(int passTime) {
		if (gameLive) {
			switch (status) {
			case STATUS_READY:
				surplusTime -= passTime;
				if (surplusTime < 0) {
					// Toggles between 0 and 1; after hit() then ready(), index 2 becomes (2 + 1) %
					// 2 = 1, returning to an idle pose. surplusTime starts at 0, so the first
					// update with a positive passTime flips the pose at once.
					bitmapIndex = (bitmapIndex + 1) % 2;
					surplusTime = CFG.PEASANT_DELAY;
				}
				break;
			case STATUS_HIT:
				break;
			}
		}
	}

	/**
	 * 就绪
	 */
	public void ready() {
		// Leaves bitmapIndex unchanged, so the pose only changes when the countdown next runs out.
		status = STATUS_READY;
	}

	/**
	 * 打击
	 */
	public void hit() {
		status = STATUS_HIT;
		bitmapIndex = 2;
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		if (bitmapIndex == 0) {
			canvas.drawBitmap(bitmap11.get(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
			canvas.save();
			canvas.translate(-getPhysicalWidth() * anchorX + 18, -getPhysicalHeight() * anchorY + 52);
			// Scales the weapon bitmap to its size for the current level, taken from the weapon's
			// width and height arrays at index getLevel().
			canvas.scale((float)weapon.getWidth()[weapon.getLevel()] / bitmapWeapon.get().getWidth(), (float)weapon.getHeight()[weapon.getLevel()] / bitmapWeapon.get().getHeight());
			// Offsetting by the hand point puts bitmap pixel (handX, handY) at the translated
			// origin, which the pose offsets above place on the body.
			canvas.drawBitmap(bitmapWeapon.get(), -weapon.getHandX(), -weapon.getHandY(), null);
			canvas.restore();
			canvas.drawBitmap(bitmap12.get(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
		} else if (bitmapIndex == 1) {
			canvas.drawBitmap(bitmap21.get(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
			canvas.save();
			canvas.translate(-getPhysicalWidth() * anchorX + 18,  -getPhysicalHeight() * anchorY + 53);
			canvas.scale((float)weapon.getWidth()[weapon.getLevel()] / bitmapWeapon.get().getWidth(), (float)weapon.getHeight()[weapon.getLevel()] / bitmapWeapon.get().getHeight());
			canvas.drawBitmap(bitmapWeapon.get(), -weapon.getHandX(), -weapon.getHandY(), null);
			canvas.restore();
			canvas.drawBitmap(bitmap22.get(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
		} else if (bitmapIndex == 2) {
			canvas.drawBitmap(bitmap31.get(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
			canvas.save();
			canvas.translate(-getPhysicalWidth() * anchorX + 50,  -getPhysicalHeight() * anchorY + 46);
			// The swing pose tilts the weapon 30 degrees counterclockwise around that grip point
			// before scaling.
			canvas.rotate(-30.0f);
			canvas.scale((float)weapon.getWidth()[weapon.getLevel()] / bitmapWeapon.get().getWidth(), (float)weapon.getHeight()[weapon.getLevel()] / bitmapWeapon.get().getHeight());
			canvas.drawBitmap(bitmapWeapon.get(), -weapon.getHandX(), -weapon.getHandY(), null);
			canvas.restore();
			canvas.drawBitmap(bitmap32.get(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
		}
	}

	@Override
	public int getPhysicalWidth() {
		return 75;
	}

	@Override
	public int getPhysicalHeight() {
		return 120;
	}
	
	/**
	 * 设置武器
	 * @param weapon
	 */
	public void setWeapon(Weapon weapon) {
		this.weapon = weapon;
		// Creates a new bitmap holder for the weapon's in-game image resource each time the weapon
		// changes.
		this.bitmapWeapon = new BR(context.getResources(), weapon.getBitmapGameId());
	}
	
	/**
	 * 获取武器
	 * @return
	 */
	public Weapon getWeapon() {
		return this.weapon;
	}
	
	@Override
	public void gamePause() {
		gameLive = false;
	}

	@Override
	public void gameResume() {
		gameLive = true;
	}

}
