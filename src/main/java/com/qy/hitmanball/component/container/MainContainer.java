/*
 * Root container sized to the full CFG.WIDTH by CFG.HEIGHT area, so its draw scale is 1.
 */
package com.qy.hitmanball.component.container;

import android.content.Context;

import com.qy.hitmanball.cfg.CFG;

public class MainContainer extends Container {

	public MainContainer(Context context) {
		super(context);
		width = CFG.WIDTH;
		height = CFG.HEIGHT;
	}

	@Override
	public int getPhysicalWidth() {
		return CFG.WIDTH;
	}

	@Override
	public int getPhysicalHeight() {
		return CFG.HEIGHT;
	}
}
