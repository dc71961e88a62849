/*
 * One-shot explosion animation built from eleven shared frames that initBitmaps loads. start
 * resets it and marks it live, and each update while live shows the next frame and drifts x by
 * speed. After the last frame has been shown, the bomb marks itself dead and removes itself from
 * the Scene it was given through setScene.
 */
package com.qy.hitmanball.spirit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.util.BR;

public class Bomb extends Spirit implements Animation,AutoRelease{
	/**
	 * Frames shared by every Bomb; bitmaps keeps them in playback order, so initBitmaps must run
	 * before any update or draw.
	 */
	private static BR bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6,bitmap7,bitmap8,bitmap9,bitmap10,bitmap11;
	private static BR[] bitmaps;
	/**
	 * Current frame, from 0 to 10; update stops advancing it once it reaches the last frame.
	 */
	private int index = 0;
	private boolean live;
	private Scene scene;
	private int speed;
	
	public static void initBitmaps(Context context){
		bitmap1 = new BR(context.getResources(),R.drawable.bomb_01);
		bitmap2 = new BR(context.getResources(),R.drawable.bomb_02);
		bitmap3 = new BR(context.getResources(),R.drawable.bomb_03);
		bitmap4 = new BR(context.getResources(),R.drawable.bomb_04);
		bitmap5 = new BR(context.getResources(),R.drawable.bomb_05);
		bitmap6 = new BR(context.getResources(),R.drawable.bomb_06);
		bitmap7 = new BR(context.getResources(),R.drawable.bomb_07);
		bitmap8 = new BR(context.getResources(),R.drawable.bomb_08);
		bitmap9 = new BR(context.getResources(),R.drawable.bomb_09);
		bitmap10 = new BR(context.getResources(),R.drawable.bomb_10);
		bitmap11 = new BR(context.getResources(),R.drawable.bomb_11);
		bitmaps = new BR[]{bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6,bitmap7,bitmap8,bitmap9,bitmap10,bitmap11};
	}
	
	public Bomb(Context context) {
		super(context);
	}

	@Override
	public void update(int passTime) {
		if(live){
			// Counting from start(), ten updates walk index from 0 to 10 and the eleventh removes
			// the bomb, so the modulo never wraps; setScene must have been called by then.
			if( index >= bitmaps.length - 1){
				live = false;
				scene.removeSpirit(this);
			}else {
				index = (index + 1) % bitmaps.length;
			}
			// Float division keeps fractions: a speed of 300 over 20 ms adds 6.0.
			x += speed * passTime / 1000f;
		}
	}

	public Rect getRenderRect() {
		return null;
	}

	public Bitmap getRenderBitmap() {
		return bitmaps[index].get();
	}

	public void start(){
		index = 0;
		live = true;
	}

	public boolean isLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	@Override
	public void setScene(Scene scene) {
		this.scene = scene;
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(getRenderBitmap(), -getPhysicalWidth() * anchorX, -getPhysicalHeight() * anchorY, null);
	}

	@Override
	public int getPhysicalWidth() {
		return 168;
	}

	@Override
	public int getPhysicalHeight() {
		return 133;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

}
