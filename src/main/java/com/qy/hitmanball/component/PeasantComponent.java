/*
 * Animated figure that alternates between two frame pairs. Each pair is drawn as a back layer,
 * then the held weapon, then a front layer, so the weapon appears between the two layers. update
 * counts surplusTime down by the passed time and flips bitmapIndex when it drops below zero, then
 * resets it to CFG.PEASANT_DELAY. setWeapon must run before draw, because draw sizes the weapon
 * from that weapon's per-level width and height arrays.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.weapon.Weapon;

public class PeasantComponent extends Component implements Animation {

	private BR bitmap11;
	private BR bitmap12;
	private BR bitmap21;
	private BR bitmap22;
	private int bitmapIndex;
	private int surplusTime;
	private Weapon weapon;
	private BR bitmapWeapon;

	public PeasantComponent(Context context) {
		super(context);
		bitmap11 = new BR(context.getResources(), R.drawable.peasant11);
		bitmap12 = new BR(context.getResources(), R.drawable.peasant12);
		bitmap21 = new BR(context.getResources(), R.drawable.peasant21);
		bitmap22 = new BR(context.getResources(), R.drawable.peasant22);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		
		if(bitmapIndex == 0) {
			
			canvas.drawBitmap(bitmap11.get(), 0, 0, null);
			canvas.save();
			canvas.translate(18, 52);
			// The scale maps the weapon bitmap to the current level's width and height. Drawing at
			// minus the hand point then places the hand point at the translated origin, (18, 52)
			// in this frame.
			canvas.scale(weapon.getWidth()[weapon.getLevel()]/(float)bitmapWeapon.get().getWidth(), weapon.getHeight()[weapon.getLevel()]/(float)bitmapWeapon.get().getHeight());
			canvas.drawBitmap(bitmapWeapon.get(), -weapon.getHandX(), -weapon.getHandY(), null);
			canvas.restore();
			canvas.drawBitmap(bitmap12.get(), 0, 0, null);
		} else if(bitmapIndex == 1) {
			
			canvas.drawBitmap(bitmap21.get(), 0, 0, null);
			canvas.save();
			// The second frame anchors the weapon one pixel lower, at (18, 53).
			canvas.translate(18, 53);
			canvas.scale(weapon.getWidth()[weapon.getLevel()]/(float)bitmapWeapon.get().getWidth(), weapon.getHeight()[weapon.getLevel()]/(float)bitmapWeapon.get().getHeight());
			canvas.drawBitmap(bitmapWeapon.get(), -weapon.getHandX(), -weapon.getHandY(), null);
			canvas.restore();
			canvas.drawBitmap(bitmap22.get(), 0, 0, null);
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

	@Override
	public void update(int passedTime) {
		
		surplusTime -= passedTime;
		if(surplusTime < 0) {
			// The index alternates 0, 1, 0. Because surplusTime starts at 0, the first update with
			// a positive time already switches to frame 1.
			bitmapIndex = (++bitmapIndex) % 2;
			surplusTime = CFG.PEASANT_DELAY;
		}
	}

	public Weapon getWeapon() {
		return weapon;
	}

	public void setWeapon(Weapon weapon) {

		// A weapon at level -1 is copied and set to level 0, which keeps the level index used in
		// draw valid and leaves the caller's object unchanged. If cloning fails, the field keeps
		// its previous value.
		if(weapon.getLevel() != -1) {
			this.weapon = weapon;
		} else {
			try {
				this.weapon = weapon.clone();
				this.weapon.setLevel(0);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		// The bitmap id is read from the weapon argument, not from the copy.
		bitmapWeapon = new BR(context.getResources(), weapon.getBitmapGameId());
	}
}
