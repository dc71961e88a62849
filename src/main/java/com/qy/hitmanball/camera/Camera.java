/*
 * Keeps a view position in world coordinates and answers whether points fall inside or far outside
 * the visible area. autoFollow registers a move listener on a spirit, so each move copies that
 * spirit's position into x and y through onFollowSpiritMove. contain and tooFar both measure
 * against those coordinates and the scale factor. The logical size defaults to the CFG design
 * size, and the physical sizes are only stored for callers.
 */
package com.qy.hitmanball.camera;

import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.spirit.MoveListener;
import com.qy.hitmanball.spirit.Spirit;

public class Camera {

	protected int x;
	protected int y;
	
	private float scale = 1;
	
	private int screenLogicWidth = CFG.WIDTH;
	private int screenLogicHeight = CFG.HEIGHT;
	private int screenPhysicalWidth = 800;
	private int screenPhysicalHeight = 480;
	
	/**
	 * Each autoFollow call adds a new listener and never removes the earlier one, so moves of an
	 * earlier spirit also copy the position of the newest followSpirit.
	 */
	protected Spirit followSpirit;
	
	public void autoFollow(Spirit spirit) {
		followSpirit = spirit;
		spirit.addOnMoveListener(new MoveListener() {

			@Override
			public void onMove() {
				onFollowSpiritMove();
			}
		});
	}
	
	protected void onFollowSpiritMove() {

		x = (int) followSpirit.getX();
		int followY = (int) followSpirit.getY();
		// For spirit heights of 200 or less, y keeps its last value; for example, a spirit at y
		// 150 leaves the camera's y unchanged while x still follows.
		if(followY > 200) {
			y = followY;
		}
	}
	
	/**
	 * True when the point lies in a screen-sized box centred on the camera and scaled by scale,
	 * with edges included. Example: logical width 800, scale 1, camera x 0 accepts x from -400 to
	 * 400.
	 */
	public boolean contain(int x, int y) {

		// screenLogicWidth/2 is integer division done before the float multiply, so an odd width
		// loses half a unit.
		if((this.x - screenLogicWidth/2 * scale) > x) {
			return false;
		}
		if((this.x + screenLogicWidth/2 * scale) < x) {
			return false;
		}
		
		if((this.y - screenLogicHeight/2 * scale) > y) {
			return false;
		}
		if((this.y + screenLogicHeight/2 * scale) < y) {
			return false;
		}
		return true;
	}

	public boolean tooFar(int x, int y) {
		
		// The offset is divided by scale, for example scale 2 and x offset 3000 gives 1500.
		// SCREEN_WIDTH and SCREEN_HEIGHT default to 0, so until they are assigned, any non-zero
		// offset counts as too far.
		return (Math.abs(x - this.x)/scale > CFG.SCREEN_WIDTH*2
				|| Math.abs(y - this.y)/scale > CFG.SCREEN_HEIGHT*2);
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int getScreenLogicWidth() {
		return screenLogicWidth;
	}

	public void setScreenLogicWidth(int screenLogicWidth) {
		this.screenLogicWidth = screenLogicWidth;
	}

	public int getScreenLogicHeight() {
		return screenLogicHeight;
	}

	public void setScreenLogicHeight(int screenLogicHeight) {
		this.screenLogicHeight = screenLogicHeight;
	}

	public int getScreenPhysicalWidth() {
		return screenPhysicalWidth;
	}

	public void setScreenPhysicalWidth(int screenPhysicalWidth) {
		this.screenPhysicalWidth = screenPhysicalWidth;
	}

	public int getScreenPhysicalHeight() {
		return screenPhysicalHeight;
	}

	public void setScreenPhysicalHeight(int screenPhysicalHeight) {
		this.screenPhysicalHeight = screenPhysicalHeight;
	}
}
