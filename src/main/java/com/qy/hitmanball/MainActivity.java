/*
 * Entry activity. It stores the screen size in CFG, loads saved billing state into GameScene
 * statics, builds the surface view and Director, starts the main menu, initializes the charging
 * library and shows a notice dialog. Its static fields instance, hide, sound and lfInited are read
 * by GameSurfaceView and Director. onPause sets hide, saves and then mutes the sound, removes the
 * touch listener and records the pause start; GameSurfaceView's touch handling reverses these
 * steps. payBill sends an SMS payment only after the library has reported a successful init.
 */
package com.qy.hitmanball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.widget.Toast;

import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.scene.GameScene;
import com.qy.hitmanball.util.SoundManager;

import ourpalm.android.gameoff.OnChargeListener;
import ourpalm.android.gameoff.OnInitListener;
import ourpalm.android.gameoff.OurpalmCharge;

public class MainActivity extends Activity {
	public boolean showCopyRight;
	private GameSurfaceView gameSurfaceView;
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	public Director director;
	public static MainActivity instance;
	public static boolean hide = false;
	public static boolean sound;
	private static OurpalmCharge mOurpalmCharge;
	public static boolean lfInited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because Director.mainMenu, reached through director.action below, reads
		// MainActivity.instance.
		instance = this;
		director = new Director();
		initBase();
		gameSurfaceView = new GameSurfaceView(this);

		director.setActivity(this);
		director.setGameSurfaceView(gameSurfaceView);
		director.init();
		director.action();
		setContentView(gameSurfaceView);

		mOurpalmCharge = new OurpalmCharge();
		mOurpalmCharge.init(MainActivity.this, 6,
				new OnInitListener() {

					@Override
					public void onSuccess(int arg0, String arg1) {
						// Only result code 0 marks the library as ready; any other success code
						// leaves lfInited false.
						if (arg0 == 0) {
							lfInited = true;
						}
					}

					@Override
					public void onFailed(int arg0, String arg1) {
						lfInited = false;
					}
				});
		showCopyRight();
	}

	public void showCopyRight() {
		// The field starts false, so the dialog appears until the user accepts; rejecting finishes
		// the activity and kills the process.
		if (!showCopyRight) {
			new AlertDialog.Builder(this).setTitle("知识产权声明")
					.setMessage("您好，您即将看到的，是由星辰工作室研发的Android游戏，此版本仅作为合作伙伴演示之用，" +
							"不得用于各种渠道的各类申报、评审、上线等活动，也不得在未经星辰工作室同意的情况下，" +
							"转交于任何第三方。如因上述情况所引发的一切问题、纠纷与争议，星辰工作室将保留追诉的权利。由此对您带来的不便请多谅解。")
					// 点击"同意"继续游戏
					.setNegativeButton("同意",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialoginterface,
										int i) {
									showCopyRight = true;
								}
							})
					// 点击"拒绝"退出游戏
					.setNeutralButton("拒绝",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialoginterface,
										int i) {
									finish();
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							}).show();
		}
	}

	private void initBase() {
		Display display = this.getWindowManager().getDefaultDisplay();
		CFG.SCREEN_WIDTH = display.getWidth();
		CFG.SCREEN_HEIGHT = display.getHeight();
		// 初始化账单
		GameScene.bill1 = new GameDao(this).getBill();
		GameScene.shenMiWuQi = new GameDao(this).getShenMiWuQi();
		GameScene.expEnd = new GameDao(this).getExpEnd();
	}

	public void onPause() {
		super.onPause();
		// payBill also calls this directly, so a payment leaves the game in the same paused state,
		// and a touch is needed to resume it.
		hide = true;
		sound = SoundManager.isVoice();
		SoundManager.setVoice(false);
		gameSurfaceView.setOnTouchListener(null);
		GameSurfaceView.pauseStartTime = System.currentTimeMillis();
	}

	protected void onDestroy() {
		super.onDestroy();
		director.stop();
		// Stopping the director first releases the sound; the render loop then ends after its
		// current frame.
		gameSurfaceView.running = false;
	}

	public static void payBill(int billIndex, OnChargeListener chargeCallBack) {
		if (lfInited) {
			instance.onPause();

			int price = 2;
			// The price comes from GameScene.billingIndex: cases 0 and 3 give 4, cases 1 and 2,
			// and any other value, give 2.
			switch (GameScene.billingIndex) {
			case 0:
				price = 4;
				break;
			case 1:
				price = 2;
				break;
			case 2:
				price = 2;
				break;
			case 3:
				price = 4;
				break;
			default:
				break;
			}
			if (mOurpalmCharge != null) {
				mOurpalmCharge.smspay(instance, price, chargeCallBack);
			}
		} else {
			Toast.makeText(instance, "功能正在准备，请稍等...", 0).show();
			// Resetting billingIndex to -1 removes the billing box and the key lock in
			// GameSurfaceView.
			GameScene.billingIndex = -1;
		}
	}

	public void moreGame() {
		String url = "http://wapgame.189.cn/hd/yx?CAF=YOUR_CAF_ID";
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// startActivity throws ActivityNotFoundException if no installed app can view the URI.
		startActivity(intent);
	}
}
