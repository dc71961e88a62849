/*
 * Base for sprites that can collide with the ManBall and, through effect, change the ManBall's
 * force.
 */
package com.qy.hitmanball.spirit.forceeffective;

import android.content.Context;

import com.qy.hitmanball.collide.Collideable;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.spirit.manball.ManBall;

public abstract class ForceEffective extends Spirit implements Collideable{
	public ForceEffective(Context context) {
		super(context);
	}

	public abstract void effect(ManBall manBall);
}
