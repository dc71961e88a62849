/*
 * Spawns a random obstacle near the camera. Above three screen heights it always makes a plane,
 * helicopter or balloon on a random side just outside the view. Otherwise one call in five makes a
 * bangalore, tank or car past the right edge at a fixed ground height, and the remaining calls
 * return null, which callers must handle. Each type's collision width and height are set here.
 */
package com.qy.hitmanball.spirit.forceeffective;

import android.content.Context;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.spirit.manball.ManBall;

import java.util.Random;

public class ForceEffectiveFactory {
	private static final Random RANDOM = new Random();

	public static ForceEffective create(Camera camera, ManBall manBall, Context context){
		ForceEffective forceEffective = null;
		if(camera.getY() > CFG.SCREEN_HEIGHT * 3){//在天上
			int objX = 0,objY = 0;
			// Side choice: 0 is the left edge and 1 the right, with y random over twice the scaled
			// view height; 2 and 3 are the lower and upper edges, with x random. For example, a
			// camera at (1000, 5000) with a 480 by 800 logic size and scale 1 gives, in case 0, x
			// of 520 and y from 4200 to 5799. Each random bound must be at least 1.
			switch(RANDOM.nextInt(4)){
				case 0:
					objX = (int) (camera.getX() - camera.getScreenLogicWidth() * camera.getScale());
					objY = (int) (camera.getY() - camera.getScreenLogicHeight() * camera.getScale() + RANDOM.nextInt((int) (camera.getScreenLogicHeight() * 2 * camera.getScale())));
					break;
				case 1:
					objX = (int) (camera.getX() + camera.getScreenLogicWidth() * camera.getScale());
					objY = (int) (camera.getY() - camera.getScreenLogicHeight() * camera.getScale() + RANDOM.nextInt((int) (camera.getScreenLogicHeight() * 2 * camera.getScale())));
					break;
				case 2:
					objY = (int) (camera.getY() - camera.getScreenLogicHeight() * camera.getScale());
					objX = (int) (camera.getX() - camera.getScreenLogicWidth() * camera.getScale() + RANDOM.nextInt((int) (camera.getScreenLogicWidth() * 2 * camera.getScale())));
					break;
				case 3:
					objY = (int) (camera.getY() + camera.getScreenLogicHeight() * camera.getScale());
					objX = (int) (camera.getX() - camera.getScreenLogicWidth() * camera.getScale() + RANDOM.nextInt((int) (camera.getScreenLogicWidth() * 2 * camera.getScale())));
					break;
			}
			int tmpNextInt = RANDOM.nextInt(3);
			if(tmpNextInt == 0){//飞机
				forceEffective = new Airplan(context);
				forceEffective.setWidth(173);
				forceEffective.setHeight(77);
			}else if(tmpNextInt == 1 ){//直升机
				forceEffective = new Whirlybird(context);
				forceEffective.setWidth(175);
				forceEffective.setHeight(93);
			}else{///火焰气球
				forceEffective = new FireBalloon(context);
				forceEffective.setWidth(135);
				forceEffective.setHeight(200);
			}

			forceEffective.setX(objX);
			forceEffective.setY(objY);
			return forceEffective;
		}else{
			// One chance in five; every other call falls through and returns null.
			if(RANDOM.nextInt(5)==0){	//在地上
				// Places the obstacle one scaled screen width to the right of the camera's x.
				int objX = (int) (CFG.SCREEN_WIDTH * camera.getScale() + camera.getX());
				int tmpNextInt = RANDOM.nextInt(3);
				if(tmpNextInt == 0){
					forceEffective = new Bangalore(context);
					forceEffective.setWidth(52);
					forceEffective.setHeight(69);
					forceEffective.setY(70);
				}else if(tmpNextInt == 1){
					forceEffective = new Tank(context);
					forceEffective.setWidth(179);	
					forceEffective.setHeight(148);
					forceEffective.setY(100);
				}else{
					forceEffective = new Car(context);
					forceEffective.setWidth(294);	
					forceEffective.setHeight(170);
					forceEffective.setY(100);
				}
				forceEffective.setX(objX);
			}
		}
		return forceEffective;
	}

}
