/*
 * Pulsing prompt image whose alpha ramps up and down by 0.1 on every update, without regard to the
 * passed time. The alpha is applied through a colour-matrix filter built on each draw.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.util.BR;

public class PressScreenPlay extends Component implements Animation {

	private BR bitmap;
	private float alpha;
	private boolean toBig;

	public PressScreenPlay(Context context) {
		super(context);
		bitmap = new BR(context.getResources(), R.drawable.press_screen_play);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		ColorMatrix cMatrix = new ColorMatrix();
		// Only the alpha channel is scaled; red, green and blue stay unchanged.
		cMatrix.setScale(1, 1, 1, alpha);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
		canvas.drawBitmap(bitmap.get(), 0, 0, paint);
	}

	@Override
	public int getPhysicalWidth() {
		return bitmap.get().getWidth();
	}

	@Override
	public int getPhysicalHeight() {
		return bitmap.get().getHeight();
	}

	@Override
	public void update(int passedTime) {
		
		// alpha starts at 0 with toBig false, so the first update goes to -0.1 and reverses.
		// Repeated float steps can overshoot slightly below 0 or above 1.
		if(toBig) {
			alpha += 0.1f;
			if(alpha>=1) {
				toBig = false;
			}
		} else {
			alpha -= 0.1f;
			if(alpha<=0) {
				toBig = true;
			}
		}
	}
}
