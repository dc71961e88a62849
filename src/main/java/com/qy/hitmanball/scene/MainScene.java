/*
 * Draws the main screen and also times the opening splash in frames. Background and centred title
 * come first. While MainController.logoIndex is 0 a white screen covers them, at 1 the white
 * screen shows logo1 centred, and at 2 nothing covers them. Each draw counts down logoDelay and
 * advances the index when it goes negative.
 */
package com.qy.hitmanball.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.qy.hitmanball.MainActivity;
import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.control.MainController;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.util.AntiAliasPaint;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.util.SoundManager;

/**
 * MainScene，主页面
 */
public class MainScene extends Scene {
	
	//背景图片
	private BR bgBitmap;
	//标题图片
	private BR titleBitmap;
	//logo图片
	private BR logo1;
	
	public MainScene(Context context) {
		super(context);
		bgBitmap = new BR(context.getResources(),R.drawable.main_big_img);
		titleBitmap = new BR(context.getResources(),R.drawable.title);
		logo1 = new BR(context.getResources(),R.drawable.logo1);
	}
	
	@Override
	protected void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(bgBitmap.get(), 0, 0,
				AntiAliasPaint.getPaint());
		// Centres the title horizontally at y = 70; for example, width 800 and a 400-wide title
		// give x = 200.
		canvas.drawBitmap(titleBitmap.get(), (CFG.WIDTH-titleBitmap.get().getWidth())/2, 70,
				AntiAliasPaint.getPaint());
		
		
		/*=======================logo的绘制===========================*/
		
		//首先先判断logo是否绘制的是第一张
		if (MainController.logoIndex == 0) {
			//背景颜色为白色
			AntiAliasPaint.getPaint().setColor(Color.WHITE);
			AntiAliasPaint.getPaint().setStyle(Paint.Style.FILL);
			//画一个白色的矩形
			canvas.drawRect(0, 0, CFG.WIDTH, CFG.HEIGHT, AntiAliasPaint.getPaint());
			//然后reset一个AntiAliasPaint
			AntiAliasPaint.getPaint().reset();
		} 
		//logo绘制第二张
		else if (MainController.logoIndex == 1) {
			//接下来的操作和之前的一样
			AntiAliasPaint.getPaint().setColor(Color.WHITE);
			AntiAliasPaint.getPaint().setStyle(Paint.Style.FILL);
			canvas.drawRect(0, 0, CFG.WIDTH, CFG.HEIGHT, AntiAliasPaint.getPaint());
			// Resetting the shared paint clears the white colour and fill style, so the logo below
			// and later users of AntiAliasPaint start from default paint state.
			AntiAliasPaint.getPaint().reset();
			//接下来将logo画出来
			canvas.drawBitmap(logo1.get(), (CFG.WIDTH-logo1.get().getWidth())/2, 
					(CFG.HEIGHT-logo1.get().getHeight())/2, AntiAliasPaint.getPaint());
		}
		//延时减一
		MainActivity.instance.director.mainController.logoDelay--;
		// Starting from logoDelayMax, the counter needs logoDelayMax + 1 draws to go negative, so
		// each splash step lasts that many frames.
		if (MainActivity.instance.director.mainController.logoDelay < 0) {
			//每一次delay用完之后将delay设置为logoDelayMax
			MainActivity.instance.director.mainController.logoDelay = MainActivity.instance.director.mainController.logoDelayMax;
			if (MainController.logoIndex == 0) {
				MainController.logoIndex = 1;
			} else if (MainController.logoIndex == 1) {
				MainController.logoIndex = 2;
				// Reached only on the step from 1 to 2. Index 2 matches neither branch, so
				// addOther, the voice setting and sound 1 happen once even though logoDelay keeps
				// cycling.
				MainActivity.instance.director.mainController.addOther();
				SoundManager.setVoice(new GameDao(MainActivity.instance).isVoice());
				//音乐播放，ID为1
				SoundManager.play(1);
			}
		}
	}
}
