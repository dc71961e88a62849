/*
 * Holds game-wide tuning values that are read statically: the design screen size, gravity, world
 * bounds, force and steering ranges, spawn speeds and forces, animation delays and fall losses.
 * Most entries are final, and the exceptions are the runtime screen size and WORLD_SPEED_FACTOR.
 */
package com.qy.hitmanball.cfg;

public class CFG {

	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	/**
	 * Not final and default to 0; Camera.tooFar compares against twice these values.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	
	/**
	 * Speed (world units per second) the man-ball loses every 10 ms: 120 units/s².
	 */
	public static final float GRAVITY_Y = 1.2f;
	/**
	 * World units that make one metre of the distances shown and saved.
	 */
	public static final int UNITS_PER_METRE = 10;
	public static final int GROUND_BOTTOM = -100;
	public static final int SKY_TOP = 400000;
	
	public static final int FORCE_MIN_VALUE = 10;
	public static final float STEERING_WHEEL_MIN_VALUE = 0;
	/**
	 * The steering upper bound is atan(2), about 1.107 radians, the angle whose tangent is 2.
	 */
	public static final float STEERING_WHEEL_MAX_VALUE = (float) Math.atan(2);
	public static final int FORCE_MAX_VALUE = 100;
	
	public static final float STEERING_WHEEL_SPEED = 1f;
	public static final float STEERING_WHEEL_FORCE_ANCHOR_X = 7;
	public static final float STEERING_WHEEL_FORCE_ANCHOR_Y = 117;
	public static final int FORCE_SPEED = 100;
	public static final int FORCE_EFFECTIVE_PROBABILITY = 7;
	public static final float SCROLL_X = 100.5f;
	
	public static final int SPEED_AIRPLAN = 2000;
	public static final int BIRD_FORCE_X = 0;
	public static final int BIRD_FORCE_Y = 20;
	public static final int AIRPLAN_FORCE_X = 0;
	public static final int AIRPLAN_FORCE_Y = 20;
	public static final int SPEED_BIRD = 100;
	public static final int CLOUD_PROBABILITY = 1;
	public static final int BREATHE_DELAY = 200;
	/**
	 * PeasantComponent resets its frame countdown to this value after each swap, in the units of
	 * the time passed to its update.
	 */
	public static final int PEASANT_DELAY = 200;
	public static final float SMALL_ELASTICITY_STOP_VALUE = 50;
	public static final float FALL_LOST_X = 0.9f;
	public static final float FALL_LOST_Y = 0.5f;

	public static final float SCROLL_SMOKE_WIDTH = 232;
	public static final float SCROLL_SMOKE_HEIGHT = 157;
	
	public static float WORLD_SPEED_FACTOR = 1;
}
