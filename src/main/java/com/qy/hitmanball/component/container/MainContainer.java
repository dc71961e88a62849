package com.qy.hitmanball.component.container;

import android.content.Context;

/**
 * Root container, 800×480. Physical size equals its size, so children are drawn at scale 1.
 */
public class MainContainer extends Container {

	public MainContainer(Context context) {
		super(context);
		width = 800;
		height = 480;
	}

	@Override
	public int getPhysicalWidth() {
		return 800;
	}

	@Override
	public int getPhysicalHeight() {
		return 480;
	}
}
