/*
 * Draws a layered parallax backdrop and manages large and small clouds around the camera. It also
 * runs a timed trial that ends in an SMS purchase prompt. draw() paints the sky, a wrapping sea
 * strip, two ground tiles, distant small clouds and cloudsUp; drawAll() draws cloudsDown after the
 * parent's drawAll. Each drawAll frame spawns and culls clouds, but only while both gameLive and
 * makeCloud are true. When elapsed play exceeds billTimes, drawAll posts a message to a
 * main-looper MHandler, which opens the tripBilling dialog. Static flags (billing, expEnd, bill1,
 * billingIndex) link that dialog, the payment callbacks and GameDao persistence.
 */
package com.qy.hitmanball.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.qy.hitmanball.GameSurfaceView;
import com.qy.hitmanball.MainActivity;
import com.qy.hitmanball.R;
import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.spirit.cloud.CloudBig1;
import com.qy.hitmanball.spirit.cloud.CloudBig2;
import com.qy.hitmanball.spirit.cloud.CloudSmall1;
import com.qy.hitmanball.util.BR;

import ourpalm.android.gameoff.OnChargeListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class GameScene extends Scene implements GameLive {

	/**
	 * Large clouds drawn by draw() at full camera speed; makeCloud adds to this list and
	 * removeCloud culls it via camera.tooFar.
	 */
	private List<Spirit> cloudsUp = new LinkedList<Spirit>();

	/**
	 * Holding list so clouds are removed after the for-each ends; removing inside the loop would
	 * throw ConcurrentModificationException.
	 */
	private List<Spirit> willRemoveCloudsUp = new LinkedList<Spirit>();

	/**
	 * Large clouds drawn in drawAll after super.drawAll, using the same world transform as
	 * cloudsUp.
	 */
	private List<Spirit> cloudsDown = new LinkedList<Spirit>();

	private List<Spirit> willRemoveCloudsDown = new LinkedList<Spirit>();

	/**
	 * Distant clouds placed in a space scrolled at one third of camera X and Y, which gives them
	 * parallax.
	 */
	private List<CloudSmall1> cloudSmall1s = new LinkedList<CloudSmall1>();

	private List<CloudSmall1> willRemoveCloudSmall = new LinkedList<CloudSmall1>();

	private BR bitmapGround;
	private BR bitmapSea;
	private BR bitmapSky;
	private BR bitmapCloud1;
	private BR bitmapCloud2;
	private BR bitmapCloud3;

	private BR bitmapCloudTop;

	/**
	 * Cleared by gamePause and set by gameResume; it gates only cloud spawning and culling, not
	 * drawing or the trial check.
	 */
	private boolean gameLive = true;

	private boolean makeCloud = false;

	/**
	 * Becomes true after a successful activation payment and is saved through GameDao; when true,
	 * an expired trial sets the flags but posts no prompt.
	 */
	public static boolean bill1;

	/** 计费状态，是否在计费进行中 */
	public static boolean billing;
	/**
	 * Set when the trial runs out so the prompt fires once; cancel or a failed activation clears
	 * it, so drawAll re-prompts on its next frame.
	 */
	public static boolean expEnd;

	/* SMS */
	public static final String consumerCode = "CONSUMER_CODE_PLACEHOLDER";
	public static final String cpID = "CP_ID_PLACEHOLDER";
	public static final String cpServiceID = "CP_SERVICE_ID_PLACEHOLDER";

	private static final Random RANDOM;

	static {

		RANDOM = new Random();
	}

	/**
	 * Row of sSms for the pending purchase, or -1 when none is pending; the payment callbacks
	 * switch on it.
	 */
	public static int billingIndex = -1;
	public static final boolean[] isRepeat = { false, true, true, false };
	/**
	 * Trial length in milliseconds: 180000 ms is three minutes.
	 */
	public static final long billTimes = 180000;

	/**
	 * Row indices into sSms, also used as the case labels for billingIndex.
	 */
	public static final short YOUXIJIHUO = 0;
	public static final short GOUMAI = 1;
	public static final short SHENGJI = 2;
	public static final short SHENMIWUQI = 3;
	/**
	 * tripBilling uses column 0 of the chosen row as the dialog title and column 2 as its message.
	 */
	public static final String[][] sSms = new String[][] {
			new String[] {
					"激活游戏",
					"SMS_CODE_PLACEHOLDER_0",
					"激活游戏，并开始后续全部关卡,需收取4元信息费（不含通信费），是否确定购买？如有任何疑问请致电客服电话：010-55501234，我们会立即为您解决！",
					"操作成功，祝您游戏愉快！" },
			new String[] {
					"购买武器",
					"SMS_CODE_PLACEHOLDER_1",
					"不花费金币直接购买武器,需收取2元信息费（不含通信费），是否确定购买？如有任何疑问请致电客服电话：010-55501234，我们会立即为您解决！",
					"操作成功，祝您游戏愉快！" },
			new String[] {
					"升级武器",
					"SMS_CODE_PLACEHOLDER_2",
					"不花费金币直接升级武器,需收取2元信息费（不含通信费），是否确定购买？如有任何疑问请致电客服电话：010-55501234，我们会立即为您解决！",
					"操作成功，祝您游戏愉快！" },
			new String[] {
					"神秘武器",
					"SMS_CODE_PLACEHOLDER_3",
					"可以不经解锁直接购买神秘武器,需收取4元信息费（不含通信费），是否确定购买？如有任何疑问请致电客服电话：010-55501234，我们会立即为您解决！",
					"操作成功，祝您游戏愉快！" } };

	/**
	 * Session start time in milliseconds, compared against System.currentTimeMillis in drawAll.
	 */
	public static long startTime;
	/**
	 * Trial time already used in earlier sessions, loaded at construction and added to this
	 * session's elapsed time.
	 */
	public static long tryTime;

	public static boolean shenMiWuQi;

	/**
	 * Decodes the six backdrop bitmaps and restores earlier trial usage from GameDao.
	 */
	public GameScene(Context context) {
		super(context);

		bitmapGround = new BR(context.getResources(), R.drawable.ground);
		bitmapSea = new BR(context.getResources(), R.drawable.sea);
		bitmapSky = new BR(context.getResources(), R.drawable.sky);
		bitmapCloud1 = new BR(context.getResources(), R.drawable.cloud1);
		bitmapCloud2 = new BR(context.getResources(), R.drawable.cloud2);
		bitmapCloud3 = new BR(context.getResources(), R.drawable.cloud3);

		tryTime = new GameDao(context).getTryTime();
	}

	@Override
	public void drawAll(Canvas canvas) {

		super.drawAll(canvas);

		// World-to-screen transform: flip Y so world Y points up, move the origin to screen
		// centre, zoom, then shift by the camera position. With the camera at (1000,500), world
		// point (1000,500) lands at screen centre.
		canvas.save();
		canvas.scale(1, -1, 0, 0);
		canvas.translate(camera.getScreenLogicWidth() / 2,
				-camera.getScreenLogicHeight() / 2);
		canvas.scale(camera.getScale(), camera.getScale());
		canvas.translate(-camera.getX(), -camera.getY());

		for (Spirit sp : cloudsDown) {
			canvas.save();
			canvas.translate(sp.getX(), sp.getY());
			// Sprite rotation is in radians, while Canvas.rotate takes degrees.
			canvas.rotate((float) (sp.getRotate() / Math.PI * 180));
			// Undo the world Y flip so the bitmap is upright, then scale from its physical size to
			// its display size.
			canvas.scale(1, -1);
			canvas.scale((float) sp.getWidth() / sp.getPhysicalWidth(),
					(float) sp.getHeight() / sp.getPhysicalHeight());
			sp.draw(camera, canvas);
			canvas.restore();
		}

		canvas.restore();

		// Spawning runs before culling, so a cloud placed this frame is tested by removeCloud at
		// once.
		if (gameLive && makeCloud) {
			makeCloud();
			removeCloud();
		}
		// once the trial time is used up, ask for activation
		if ((System.currentTimeMillis() - startTime
				- GameSurfaceView.pauseTime + tryTime) > billTimes
				&& !billing && !expEnd) {
			expEnd = true;
			billing = true;
			if (!bill1) {
				billingIndex = 0;
				// Saves the full trial as used, so on a later launch any positive elapsed time
				// exceeds billTimes.
				tryTime = billTimes;
				new GameDao(context).setTryTime(tryTime);
				Message m = Message.obtain();
				m.obj = "bill";
				m.what = billingIndex;
				// The dialog is posted to the main looper because an AlertDialog has to be shown
				// on the UI thread.
				new MHandler(Looper.getMainLooper()).sendMessage(m);
			}
		}
	}

	/**
	 * Paints the backdrop layers from far to near: sky, sea, ground, small clouds, then cloudsUp.
	 */
	@Override
	public void draw(Camera camera, Canvas canvas) {

		canvas.drawBitmap(bitmapSky.get(), 0, 0, null);

		// 取模运算可得到循环效果
		int sea1X = -(int) ((camera.getX() / 3 - camera
				.getScreenLogicWidth() / 2
				* camera.getScale())
				% bitmapSea.get().getWidth() / camera.getScale());

		int sea1Y = (int) (((camera.getY() / 3) + (camera
				.getScreenLogicHeight()
				/ 2 * camera.getScale()) - bitmapSea.get().getHeight()
				/ 2) / camera.getScale());

		canvas.drawBitmap(bitmapSea.get(), sea1X, sea1Y, null);
		// A second copy 800 to the right fills the gap the first one leaves as the offset wraps.
		canvas.drawBitmap(bitmapSea.get(), sea1X + 800, sea1Y, null);

		canvas.save();

		// 1.y方向做镜像
		canvas.scale(1, -1);
		// 2.平移坐标系到屏幕中底部
		canvas.translate(400, -240);
		// 3.计算X方向偏移取模
		int x = camera.getX();
		// Wraps camera X by the ground width around 400 so the tiles drawn at 0 and at one width
		// span the view. With width 1024 and camera X 1500: 1100 % 1024 + 400 = 476.
		x = (x - 400) % bitmapGround.get().getWidth()
				+ 400;
		// 4.平移到世界坐标的位置
		canvas.translate(-x, -camera.getY());
		// 5.还原地面的Y方向镜像
		canvas.scale(1, -1);
		// 6.缩放世界坐标
		canvas.scale(camera.getScale(), camera.getScale());
		// 7.绘制两块地面
		canvas.drawBitmap(bitmapGround.get(), 0,
				-bitmapGround.get().getHeight() * 0.75F, null);
		canvas.drawBitmap(bitmapGround.get(), bitmapGround.get().getWidth(),
				-bitmapGround.get().getHeight() * 0.75F, null);
		canvas.restore();

		canvas.save();
		canvas.scale(1, -1, 0, 0);
		canvas.translate(camera.getScreenLogicWidth() / 2,
				-camera.getScreenLogicHeight() / 2);
		canvas.scale(camera.getScale(), camera.getScale());
		// Small clouds use the camera position divided by 3, matching the /3 used when makeCloud
		// spawns them and when removeCloud culls them.
		canvas.translate(-camera.getX() / 3, -camera.getY() / 3);

		for (CloudSmall1 sp : cloudSmall1s) {
			canvas.save();
			canvas.translate(sp.getX(), sp.getY());
			canvas.scale(1, -1);
			canvas.scale((float) sp.getWidth() / sp.getWidth(),
					(float) sp.getHeight() / sp.getHeight());
			sp.draw(camera, canvas);
			canvas.restore();
		}

		canvas.restore();

		canvas.save();
		canvas.scale(1, -1, 0, 0);
		canvas.translate(camera.getScreenLogicWidth() / 2,
				-camera.getScreenLogicHeight() / 2);
		canvas.scale(camera.getScale(), camera.getScale());
		canvas.translate(-camera.getX(), -camera.getY());

		for (Spirit sp : cloudsUp) {
			canvas.save();
			canvas.translate(sp.getX(), sp.getY());
			canvas.rotate((float) (sp.getRotate() / Math.PI * 180));
			canvas.scale(1, -1);
			canvas.scale((float) sp.getWidth() / sp.getPhysicalWidth(),
					(float) sp.getHeight() / sp.getPhysicalHeight());
			sp.draw(camera, canvas);
			canvas.restore();
		}

		canvas.restore();

	}

	/**
	 * Once the camera is above two screen heights, adds one large cloud; above three, also adds
	 * one small cloud. Each cloud starts one scaled screen size from the camera, on a random edge.
	 * For example, with camera (2000,1500), width 800, height 480, scale 1 and case 1: x = 2800
	 * and y = 1020 plus a random value below 960.
	 */
	private void makeCloud() {
		int r = RANDOM.nextInt(1);
		// 上方
		if (r == 0) {
			if (camera.getY() > CFG.SCREEN_HEIGHT * 2) {
				int x2 = 0;
				int y2 = 0;
				// Cases 0 and 1 pick the left or right edge with a random Y across two screen
				// heights; cases 2 and 3 pick the bottom or top edge with a random X.
				switch (RANDOM.nextInt(4)) {
				case 0:
					x2 = (int) (camera.getX() - CFG.SCREEN_WIDTH
							* camera.getScale());

					y2 = (int) (camera.getY() - CFG.SCREEN_HEIGHT
							* camera.getScale() + RANDOM.nextInt((int) (CFG.SCREEN_HEIGHT * 2 * camera
							.getScale())));
					break;
				case 1:
					x2 = (int) (camera.getX() + CFG.SCREEN_WIDTH
							* camera.getScale());

					y2 = (int) (camera.getY() - CFG.SCREEN_HEIGHT
							* camera.getScale() + RANDOM.nextInt((int) (CFG.SCREEN_HEIGHT * 2 * camera
							.getScale())));
					break;
				case 2:
					x2 = (int) (camera.getX() - CFG.SCREEN_WIDTH
							* camera.getScale() + RANDOM.nextInt((int) (CFG.SCREEN_WIDTH * 2 * camera
							.getScale())));
					y2 = (int) (camera.getY() - CFG.SCREEN_HEIGHT
							* camera.getScale());

					break;
				case 3:
					x2 = (int) (camera.getX() - CFG.SCREEN_WIDTH
							* camera.getScale() + RANDOM.nextInt((int) (CFG.SCREEN_WIDTH * 2 * camera
							.getScale())));
					y2 = (int) (camera.getY() + CFG.SCREEN_HEIGHT
							* camera.getScale());

					break;
				default:
					break;
				}

				Spirit cloud = null;

				// Either cloud type gets the same 168x88 display size.
				if (RANDOM.nextBoolean()) {
					cloud = new CloudBig1(context);
					cloud.setX(x2);
					cloud.setY(y2);
					cloud.setWidth(168);
					cloud.setHeight(88);
				} else {
					cloud = new CloudBig2(context);
					cloud.setX(x2);
					cloud.setY(y2);
					cloud.setWidth(168);
					cloud.setHeight(88);
				}

				// A coin flip puts the cloud in front (cloudsUp, drawn by draw) or in the drawAll
				// layer (cloudsDown).
				if (RANDOM.nextBoolean()) {
					cloudsDown.add(cloud);
				} else {
					cloudsUp.add(cloud);
				}
			}
			// 远景
			if (camera.getY() > CFG.SCREEN_HEIGHT * 3) {
				int x2 = 0;
				int y2 = 0;
				switch (RANDOM.nextInt(4)) {
				case 0:
					x2 = (int) (camera.getX() / 3 - CFG.SCREEN_WIDTH
							* camera.getScale());

					y2 = (int) (camera.getY() / 3 - CFG.SCREEN_HEIGHT
							* camera.getScale() + RANDOM.nextInt((int) (CFG.SCREEN_HEIGHT * 2 * camera
							.getScale())));
					break;
				case 1:
					x2 = (int) (camera.getX() / 3 + CFG.SCREEN_WIDTH
							* camera.getScale());

					y2 = (int) (camera.getY() / 3 - CFG.SCREEN_HEIGHT
							* camera.getScale() + RANDOM.nextInt((int) (CFG.SCREEN_HEIGHT * 2 * camera
							.getScale())));
					break;
				case 2:
					x2 = (int) (camera.getX() / 3 - CFG.SCREEN_WIDTH
							* camera.getScale() + RANDOM.nextInt((int) (CFG.SCREEN_WIDTH * 2 * camera
							.getScale())));
					y2 = (int) (camera.getY() / 3 - CFG.SCREEN_HEIGHT
							* camera.getScale());

					break;
				case 3:
					x2 = (int) (camera.getX() / 3 - CFG.SCREEN_WIDTH
							* camera.getScale() + RANDOM.nextInt((int) (CFG.SCREEN_WIDTH * 2 * camera
							.getScale())));
					y2 = (int) (camera.getY() / 3 + CFG.SCREEN_HEIGHT
							* camera.getScale());

					break;
				default:
					break;
				}

				CloudSmall1 cloud = new CloudSmall1();
				cloud.setX(x2);
				cloud.setY(y2);
				cloud.setWidth(97);
				cloud.setHeight(22);

				cloudSmall1s.add(cloud);
			}
		}
	}

	/**
	 * Each list is scanned first and pruned afterwards. A small cloud is dropped when its distance
	 * from the one-third camera point, divided by scale, exceeds two screen sizes. With camera X
	 * 3000, scale 1 and width 800, a cloud at X 2700 is 1700 > 1600 away and is removed.
	 */
	private void removeCloud() {
		for (Spirit spirit : cloudsUp) {
			if (camera.tooFar((int) spirit.getX(), (int) spirit.getY())) {
				willRemoveCloudsUp.add(spirit);
			}
		}
		if (willRemoveCloudsUp != null && !willRemoveCloudsUp.isEmpty()) {
			cloudsUp.removeAll(willRemoveCloudsUp);
			willRemoveCloudsUp.clear();
		}

		for (Spirit spirit : cloudsDown) {
			if (camera.tooFar((int) spirit.getX(), (int) spirit.getY())) {
				willRemoveCloudsDown.add(spirit);
			}
		}
		if (willRemoveCloudsDown != null && !willRemoveCloudsDown.isEmpty()) {
			cloudsDown.removeAll(willRemoveCloudsDown);
			willRemoveCloudsDown.clear();
		}

		for (CloudSmall1 spirit : cloudSmall1s) {
			if (((Math.abs(spirit.getX() - camera.getX() / 3) / camera
					.getScale()) > CFG.SCREEN_WIDTH * 2)
					|| ((Math.abs(spirit.getY() - camera.getY() / 3) / camera
							.getScale()) > CFG.SCREEN_HEIGHT * 2)) {
				willRemoveCloudSmall.add(spirit);
			}
		}
		if (willRemoveCloudSmall != null && !willRemoveCloudSmall.isEmpty()) {
			cloudSmall1s.removeAll(willRemoveCloudSmall);
			willRemoveCloudSmall.clear();
		}
	}

	@Override
	public void gamePause() {
		gameLive = false;
	}

	@Override
	public void gameResume() {
		gameLive = true;
	}

	public void stopMakeCloud() {
		makeCloud = false;
	}

	public void startMakeCloud() {
		makeCloud = true;
	}

	/**
	 * Shows a payment-success notice that cannot be cancelled; its button only dismisses it. It
	 * needs MainActivity.instance and must run on the UI thread.
	 */
	public static void tripSuccress() {
		new AlertDialog.Builder(MainActivity.instance)
				.setTitle("恭喜您 支付成功")
				.setMessage(
						"稍后您将收到运营商下发的短信提示。此短信提示的游戏名称可能会和您消费的游戏不一样且会有一定时间的延迟。如对短信内容有疑义或者其它任何问题，请致电：010-55501234（游戏主菜单可查询到客服电话），我们竭诚为您服务。")
				.setNeutralButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).setCancelable(false).show();
	}

	/**
	 * Builds the purchase dialog from row billingIndex, so billingIndex must be between 0 and 3
	 * when this is called.
	 */
	public static void tripBilling() {
		new AlertDialog.Builder(MainActivity.instance)
				.setTitle(sSms[billingIndex][0])
				.setMessage(sSms[billingIndex][2])
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Cancel clears the flags; since elapsed time is still past
								// billTimes, drawAll prompts again on its next frame.
								billing = false;
								expEnd = false;
								billingIndex = -1;
							}
						})
				.setNeutralButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						billingIndex = 0;
						// The listener's callbacks switch on billingIndex, so it must not change
						// before they run.
						MainActivity.payBill(billingIndex,
								new OnChargeListener() {

									@Override
									public void onSuccess(int arg0, String arg1) {
										// Only activation does work here: it clears billing, saves
										// expEnd (still true) and saves bill1 = true.
										switch (billingIndex) {
										case YOUXIJIHUO:
											billing = false;
											new GameDao(MainActivity.instance)
													.setExpEnd(expEnd);
											bill1 = true;
											new GameDao(MainActivity.instance)
													.setBill(bill1);
											break;
										case GOUMAI:

											break;
										case SHENGJI:

											break;
										case SHENMIWUQI:

											break;
										}
										// Either outcome resets the pending index and shows the
										// message passed to the listener as a toast.
										billingIndex = -1;

										Toast.makeText(
												MainActivity.instance,
												arg1,
												Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onFailed(int arg0, String arg1) {
										switch (billingIndex) {
										case YOUXIJIHUO:
											// A failed activation clears both flags, so the
											// expired trial triggers the prompt again.
											billing = false;
											expEnd = false;
											break;
										case GOUMAI:

											break;
										case SHENGJI:

											break;
										case SHENMIWUQI:

											break;
										}
										billingIndex = -1;

										Toast.makeText(
												MainActivity.instance,
												arg1,
												Toast.LENGTH_SHORT).show();
									}
								});
					}
				}).setCancelable(false).show();
	}

	/**
	 * Runs on the looper it is given; a "bill" message opens the billing dialog, and msg.obj must
	 * be non-null.
	 */
	class MHandler extends Handler {

		public MHandler(Looper loop) {
			super(loop);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj.toString().equals("bill")) {
				GameScene.tripBilling();
			}
			super.handleMessage(msg);
		}
	}
}
