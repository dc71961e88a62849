/*
 * Tests whether an android Rect moving by a displacement hits a fixed Rect; the class holds no
 * state. The swept test stretches rectA along the move into one box and passes it to the two-box
 * overlap test. For diagonal moves it then drops hits where rectB lies beyond the lines through
 * rectA's corners with slope dy/dx. Both methods compare rectangles with top greater than bottom,
 * meaning y grows upward.
 */
package com.qy.hitmanball.collide;

import android.graphics.Rect;

public class RectMoveCollide {

	/**
	 * Checks whether rectA, moving by (aDtX, aDtY), sweeps into rectB.
	 */
	public boolean checkCollide(Rect rectA, int aDtX, int aDtY, Rect rectB) {
		
		boolean result = false;
		
			// Axis-aligned moves need no slope check, because the box stretched along the move
			// covers exactly the swept area.
			if(aDtX == 0) {
				//上下碰撞
				if(aDtY > 0) {
					Rect bitRect = new Rect(rectA.left, rectA.top+aDtY, rectA.right, rectA.bottom);
					result = checkCollide(bitRect, rectB);
				} else if(aDtY < 0) {
					Rect bitRect = new Rect(rectA.left, rectA.top, rectA.right, rectA.bottom+aDtY);
					result = checkCollide(bitRect, rectB);
				} else {
					// With zero displacement, only the current box is tested.
					result = checkCollide(rectA, rectB);
				}
			} else if(aDtY == 0){
				//左右碰撞
				if(aDtX > 0) {
					Rect bitRect = new Rect(rectA.left, rectA.top, rectA.right+aDtX, rectA.bottom);
					result = checkCollide(bitRect, rectB);
				} else {
					Rect bitRect = new Rect(rectA.left+aDtX, rectA.top, rectA.right, rectA.bottom);
					result = checkCollide(bitRect, rectB);
				}
			} else {
				//对角线碰撞
				float slope = (float)aDtY/aDtX;
				if(aDtX > 0 && aDtY > 0) {
					//右下
					Rect bitRect = new Rect(rectA.left, rectA.top+aDtY, rectA.right+aDtX, rectA.bottom);
					if(checkCollide(bitRect, rectB)) {
						//如果rectB在左上角则不撞墙
						float tmpY = (rectB.right-rectA.left)*slope+rectA.top;
						if(rectB.bottom > tmpY) {
						} else {
							// This checks the line through rectA's bottom-right corner at rectB's
							// left edge; a rectB top below it is also outside the sweep, and a hit
							// is reported only when both lines are cleared.
							tmpY = (rectB.left-rectA.right)*slope+rectA.bottom;
							if(rectB.top < tmpY) {
							} else {
								result = true;
							}
						}
					}
				} else if(aDtX < 0 && aDtY > 0) {
					//左下
					Rect bitRect = new Rect(rectA.left+aDtX, rectA.top+aDtY, rectA.right, rectA.bottom);
					if(checkCollide(bitRect, rectB)) {
						//如果rectB在右上角则不撞墙
						float tmpY = (rectB.left-rectA.right)*slope+rectA.top;
						if(rectB.bottom > tmpY) {
						} else {
							tmpY = (rectB.right-rectA.left)*slope+rectA.bottom;
							if(rectB.top < tmpY) {
							} else {
								result = true;
							}
						}
					}
				} else if(aDtX < 0 && aDtY < 0) {
					//左上
					Rect bitRect = new Rect(rectA.left+aDtX, rectA.top, rectA.right, rectA.bottom+aDtY);
					if(checkCollide(bitRect, rectB)) {
						//如果rectB在右下角则不撞墙
						float tmpY = (rectB.right-rectA.left)*slope+rectA.top;
						if(rectB.bottom > tmpY) {
						} else {
							tmpY = (rectB.left-rectA.right)*slope+rectA.bottom;
							if(rectB.top < tmpY) {
							} else {
								result = true;
							}
						}
					}
				} else if(aDtX > 0 && aDtY < 0) {
					//右上
					Rect bitRect = new Rect(rectA.left, rectA.top, rectA.right+aDtX, rectA.bottom+aDtY);
					if(checkCollide(bitRect, rectB)) {
						//如果rectB在左下角则不撞墙
						float tmpY = (rectB.left-rectA.right)*slope+rectA.top;
						if(rectB.bottom > tmpY) {
						} else {
							tmpY = (rectB.right-rectA.left)*slope+rectA.bottom;
							if(rectB.top < tmpY) {
							} else {
								result = true;
							}
						}
					}
				} else {
					result = true;
				}
			}
		return result;
	}
	
	/**
	 * Checks whether an edge of one rectangle crosses a corner of the other.
	 */
	public boolean checkCollide(Rect rectA, Rect rectB) {
		// Returns true when a corner of one box lies strictly inside the other, so edges that only
		// touch do not count. Example: A (0,10,10,0) and B (5,5,15,-5) as left, top, right, bottom
		// give true because B's top-left corner is inside A. The branches are exclusive: the first
		// whose x-test passes decides the result, even if its y-test fails.
		if(rectA.left < rectB.left && rectA.right > rectB.left) {
			if((rectA.top > rectB.top && rectA.bottom < rectB.top)
				|| (rectA.top > rectB.bottom && rectA.bottom < rectB.bottom)) {
				return true;
			}
		} else if(rectA.left < rectB.right && rectA.right > rectB.right) {
			if((rectA.top > rectB.top && rectA.bottom < rectB.top)
				|| (rectA.top > rectB.bottom && rectA.bottom < rectB.bottom)) {
				return true;
			}
		}
		else if(rectB.left < rectA.left && rectB.right > rectA.left) {
			if((rectB.top > rectA.top && rectB.bottom < rectA.top)
					|| (rectB.top > rectA.bottom && rectB.bottom < rectA.bottom)) {
				return true;
			}
		} else if(rectB.left < rectA.right && rectB.right > rectA.right) {
			if((rectB.top > rectA.top && rectB.bottom < rectA.top)
					|| (rectB.top > rectA.bottom && rectB.bottom < rectA.bottom)) {
				return true;
			}
		}
		return false;
	}
}
