/*
 * Builds and runs the main menu: init creates a MainScene, a Camera and five touch widgets, and
 * puts the widgets in the scene's main container only once the static logoIndex has reached
 * logoNum. Each widget's listener forwards ACTION_UP to a handler, and each of those five handlers
 * checks the same logoIndex gate first, so the menu ignores touches during the logo phase. Shop,
 * help and about open as same-sized panels over the menu, while start either hands over to the
 * director or sets static GameScene flags and posts a message to the main looper. action refreshes
 * the sound icon from GameDao, pause recycles the menu bitmaps and stop stops the scene.
 */
package com.qy.hitmanball.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.container.about.AboutContainer;
import com.qy.hitmanball.component.container.help.HelpContainer;
import com.qy.hitmanball.component.container.shop.ShopContainer;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.scene.GameScene;
import com.qy.hitmanball.scene.MainScene;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.BitmapFactoryNoScale;
import com.qy.hitmanball.util.SoundManager;

public class MainController extends Controller {
	private Button startButton;
	private Button helpButton;
	private Button aboutButton;
	private Button shopButton;
	private Image voiceImage;

	/**
	 * Static, so it is shared by every instance; this class only reads it, and with the starting
	 * value 1 against logoNum 2 the widgets stay detached and inert until it is raised to 2 or
	 * more.
	 */
	public static int logoIndex = 1;
	public final int logoNum = 2;
	public int logoDelayMax = 60;
	public int logoDelay = logoDelayMax;

	/**
	 * Replaced with a new panel on every shop opening, so a reference kept from an earlier opening
	 * points to a panel no longer in the container.
	 */
	public ShopContainer shopContainer;
	private HelpContainer helpContainer;
	private AboutContainer aboutContainer;

	/**
	 * Only the context is stored here; scene, camera and widgets do not exist until init runs.
	 */
	public MainController(Context context) {
		this.context = context;
	}

	public void onCreate() {
	}

	private void onShopButtonClick() {
		if (logoIndex >= logoNum) {
			// the shop is rebuilt every time it is opened: the last one leaves the main container
			scene.getMainContainer().removeComponent(shopContainer);
			shopContainer = null;
			// The field is cleared just above, so this branch always runs.
			if (shopContainer == null) {
				shopContainer = new ShopContainer(context);
				shopContainer.setX(104);
				shopContainer.setY(13);
				shopContainer.setWidth(604);
				shopContainer.setHeight(434);
				// The start button is the only widget hidden while the shop is open, so closing
				// restores just that one.
				shopContainer.setCloseListener(new ShopContainer.CloseListener() {

					@Override
					public void onClose() {
						startButton.setVisible(true);
					}
				});
				scene.getMainContainer().addComponent(shopContainer);

			}
			// initEnvironment runs on the fresh panel before it is shown, on every opening.
			shopContainer.initEnvironment();
			shopContainer.setVisible(true);
			startButton.setVisible(false);

		}
	}

	public void onStop() {
		scene.stop();
	}

	private void onSceneRefresh() {
	}

	private void onStartClick() {
		// Start is ignored during the logo phase or while any panel is showing; a null panel
		// counts as closed because each is created only on its first opening.
		if (logoIndex < logoNum || (shopContainer != null && shopContainer.isVisible()) || (helpContainer != null && helpContainer.isVisible()) || (aboutContainer != null && aboutContainer.isVisible())) {
			return;
		}
		// If either static flag is already set, the director moves on to preparation; otherwise
		// this press sets both flags, so every later press takes this first branch.
		if (GameScene.billing || GameScene.expEnd) {
			director.prepare();
		} else {
			GameScene.expEnd = true;
			GameScene.billing = true;
			// Only when bill1 is false: billingIndex is reset to 0, tryTime is set and saved
			// through GameDao, and a message tagged "bill" carries billingIndex in its what field.
			if(!GameScene.bill1){
				GameScene.billingIndex=0;
					GameScene.tryTime = 180000;
					new GameDao(context).setTryTime(GameScene.tryTime);
					Message m = Message.obtain();
					m.obj = "bill";
					m.what = GameScene.billingIndex;
					// The handler is bound to the main looper, so GameScene.tripBilling runs on
					// the main thread whatever thread delivers the touch.
					new MHandler(Looper.getMainLooper()).sendMessage(m);
			
			
			}
		}
	}

	@Override
	public void init() {
		// Scene and camera are created before the widgets; the listeners below call methods that
		// reach scene, startButton and voiceImage.
		scene = new MainScene(context);
		camera = new Camera();
		shopButton = new Button(context);
		voiceImage = new Image(context);
		helpButton = new Button(context);
		aboutButton = new Button(context);
		startButton = new Button(context);
		int cameraStartX = 1000;
		int cameraStartY = 100;
		camera.setX(cameraStartX);
		camera.setY(cameraStartY);

		camera.setScale(1.3f);
		camera.setScreenPhysicalHeight(CFG.SCREEN_HEIGHT);
		camera.setScreenPhysicalWidth(CFG.SCREEN_WIDTH);

		shopButton.setWidth(61);
		shopButton.setHeight(79);
		shopButton.setX(10);
		// Bottom-anchored: with height 79 the top sits at 470 - 79 = 391, so the lower edge lies
		// on y = 470.
		shopButton.setY(470 - shopButton.getHeight());
		shopButton.setNormalBitmapByResourceId(R.drawable.game_btn_shop_normal);
		shopButton.setTouchBitmapByResourceId(R.drawable.game_btn_shop_touch);
		shopButton.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent event) {
				// Only ACTION_UP triggers a click. Every event is reported as handled.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onShopButtonClick();
				}
				return true;
			}
		});
		voiceImage.setWidth(83);
		voiceImage.setHeight(84);
		// Voice, help and about are spaced by voiceImage's width: voice at WIDTH - 83*3 - 10 =
		// WIDTH - 259, help at WIDTH - 166, about at WIDTH - 93, all kept 10 above the bottom
		// edge.
		voiceImage.setX(CFG.WIDTH - voiceImage.getWidth() * 3 - 10);
		voiceImage.setY(CFG.HEIGHT - voiceImage.getHeight() - 10);
		GameDao dao = new GameDao(context);
		// The icon starts from the stored sound preference rather than from SoundManager.
		voiceImage.setBitmapResourceId(dao.isVoice() ? R.drawable.voiceon : R.drawable.voiceoff);
		voiceImage.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onVoiceClick();
				}
				return true;
			}
		});
		helpButton.setWidth(60);
		helpButton.setHeight(87);
		helpButton.setX(CFG.WIDTH - voiceImage.getWidth() * 2);
		helpButton.setY(CFG.HEIGHT - helpButton.getHeight() - 10);
		helpButton.setNormalBitmapByResourceId(R.drawable.btn_help_normal);
		helpButton.setTouchBitmapByResourceId(R.drawable.btn_help_touch);
		helpButton.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onHelpClick();
				}
				return true;
			}
		});
		aboutButton.setWidth(61);
		aboutButton.setHeight(85);
		aboutButton.setX(CFG.WIDTH - voiceImage.getWidth() - 10);
		aboutButton.setY(CFG.HEIGHT - aboutButton.getHeight() - 10);
		aboutButton.setNormalBitmapByResourceId(R.drawable.btn_about_normal);
		aboutButton.setTouchBitmapByResourceId(R.drawable.btn_about_touch);
		aboutButton.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onAboutClick();
				}
				return true;
			}
		});
		startButton.setX(325);
		startButton.setY(300);
		startButton.setWidth(149);
		startButton.setHeight(55);
		startButton.setNormalBitmapByResourceId(R.drawable.main_start_normal);
		startButton.setTouchBitmapByResourceId(R.drawable.main_start_touch);
		startButton.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onStartClick();
				}
				return true;
			}
		});
		// While the logo gate is closed the widgets exist but are not in the container; addOther
		// has to be called later to show them.
		if (logoIndex >= logoNum) {
			addOther();
		}

		scene.setGameSurfaceView(gameSurfaceView);
		scene.setFps(1000);
		scene.showFps(true);
		scene.setCamera(camera);
		scene.setRefreshListener(new Scene.RefreshListener() {

			@Override
			public void onRefresh(int passTime) {
				onSceneRefresh();
			}
		});
	}

	/**
	 * Adds all five widgets to the main container; init calls it only when the logo gate is
	 * already open.
	 */
	public void addOther() {
		scene.getMainContainer().addComponent(shopButton);
		scene.getMainContainer().addComponent(voiceImage);
		scene.getMainContainer().addComponent(helpButton);
		scene.getMainContainer().addComponent(aboutButton);
		scene.getMainContainer().addComponent(startButton);
	}

	protected void onAboutClick() {
		if (logoIndex < logoNum) {
			return;
		}
		// Unlike the shop, the about panel is created once, on first opening, and then only made
		// visible again.
		if (aboutContainer == null) {

			aboutContainer = new AboutContainer(context);
			aboutContainer.setX(104);
			aboutContainer.setY(13);
			aboutContainer.setWidth(604);
			aboutContainer.setHeight(433);
			scene.getMainContainer().addComponent(aboutContainer);

		}
		aboutContainer.setVisible(true);
	}

	protected void onTaskClick() {
	}

	protected void onHelpClick() {

		if (logoIndex < logoNum) {
			return;
		}
		// Same lazy creation as the about panel: one HelpContainer is built and then reused.
		if (helpContainer == null) {

			helpContainer = new HelpContainer(context);
			helpContainer.setX(104);
			helpContainer.setY(13);
			helpContainer.setWidth(604);
			helpContainer.setHeight(433);
			scene.getMainContainer().addComponent(helpContainer);

		}
		helpContainer.setVisible(true);
	}

	protected void onVoiceClick() {
		if (logoIndex < logoNum) {
			return;
		}
		GameDao dao = new GameDao(context);
		// The new value is written to GameDao, pushed to SoundManager and shown on the icon in the
		// same step, keeping all three in agreement.
		boolean flag = !dao.isVoice();
		dao.setVoice(flag);
		SoundManager.setVoice(flag);
		voiceImage.setBitmapResourceId(flag ? R.drawable.voiceon : R.drawable.voiceoff);
	}

	class MHandler extends Handler {

		public MHandler(Looper l) {
			super(l);
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be non-null here; only the "bill" tag triggers tripBilling, and every
			// message still goes on to the base handler.
			if (msg.obj.toString().equals("bill")) {
					GameScene.tripBilling();
										
			}
			super.handleMessage(msg);
		}

	}
	@Override
	public void action() {
		GameDao dao = new GameDao(context);
		// Re-read on every action so the icon shows the stored preference whenever the menu runs
		// again.
		voiceImage.setBitmapResourceId(dao.isVoice() ? R.drawable.voiceon : R.drawable.voiceoff);
		scene.action();

	}

	@Override
	public void pause() {
		scene.pause();
		// Bitmaps are released by resource id and include main_big_img, which this class never
		// loads itself.
		BitmapFactoryNoScale.recycle(R.drawable.game_btn_shop_normal);
		BitmapFactoryNoScale.recycle(R.drawable.game_btn_shop_touch);
		BitmapFactoryNoScale.recycle(R.drawable.voiceon);
		BitmapFactoryNoScale.recycle(R.drawable.voiceoff);
		BitmapFactoryNoScale.recycle(R.drawable.btn_help_normal);
		BitmapFactoryNoScale.recycle(R.drawable.btn_help_touch);
		BitmapFactoryNoScale.recycle(R.drawable.btn_about_normal);
		BitmapFactoryNoScale.recycle(R.drawable.btn_about_touch);
		BitmapFactoryNoScale.recycle(R.drawable.main_start_normal);
		BitmapFactoryNoScale.recycle(R.drawable.main_start_touch);
		BitmapFactoryNoScale.recycle(R.drawable.main_big_img);
	}

	@Override
	public void stop() {
		scene.stop();
	}

}
