/*
 * Reuses the help panel's 604x433 layout and close button, passing its own background drawable and
 * contact text in place of the help ones.
 */
package com.qy.hitmanball.component.container.about;

import android.content.Context;

import com.qy.hitmanball.R;
import com.qy.hitmanball.component.container.help.HelpContainer;

/**
 * 关于面板：与帮助面板相同的布局，显示研发工作室和客服电话.
 * 
 */
public class AboutContainer extends HelpContainer {

	private static final String TEXT = "本游戏由星辰工作室研发。\n"
			+ "如有任何疑问请致电客服电话：010-55501234，我们会立即为您解决！";

	public AboutContainer(Context context) {
		super(context, R.drawable.about_bg, TEXT);
	}
}
