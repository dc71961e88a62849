/*
 * Runs the in-game weapon shop panel: it lays out a fixed 604x434 panel of buttons, text and a
 * weapon showcase, and keeps them in step with the selected weapon. Showcase selection flows into
 * onWeaponChange, which takes the Weapon from the list by index and chooses which of the two
 * overlapping buy/use buttons shows and what the title and detail say. Buying and upgrading spend
 * money stored through GameDao. When money runs short, the static GameScene.billingIndex is set
 * and tripBilling opens a payment dialog whose success callback grants the item. Each upgrade can
 * unlock later weapons in the fixed list.
 */
package com.qy.hitmanball.component.container.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.qy.hitmanball.MainActivity;
import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.PeasantComponent;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.scene.GameScene;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.BitmapFactoryNoScale;
import com.qy.hitmanball.util.SoundManager;
import com.qy.hitmanball.weapon.Weapon;
import com.qy.hitmanball.weapon.WeaponFactory;

import java.util.List;

import ourpalm.android.gameoff.OnChargeListener;

public class ShopContainer extends Container {

	/**
	 * 关闭按钮（右上角的那个）
	 */
	private Button closeButton;

	/**
	 * 购买按钮
	 */
	public Button buyButton;

	/**
	 * 使用按钮
	 */
	public Button useButton;

	/**
	 * 升级按钮
	 */
	private Button levelUpButton;

	/**
	 * 背景图片
	 */
	private Image bgImage;

	/**
	 * Holds one entry per weapon in list order, so its select index doubles as an index into
	 * weapons and as a weapon id.
	 */
	public ShowcaseContainer showcaseContainer;

	/**
	 * Animated figure that shows the weapon in use; it changes only when a weapon is used, not
	 * when one is merely selected.
	 */
	private PeasantComponent peasantComponent;

	/**
	 * Weapon that buy, use and level-up act on. Its level drives the UI: -2 means locked, -1
	 * unlocked but not bought, and 0 to 2 means owned, with 2 as the top.
	 */
	public Weapon currentSelectWeapon;

	/**
	 * 关闭的时候的回调
	 */
	public interface CloseListener {
		/**
		 * Called after the panel has hidden itself and released its bitmaps.
		 */
		void onClose();
	}

	/**
	 * 关闭的时候的监听器
	 */
	private CloseListener closeListener;

	/**
	 * 显示玩家钱的控件
	 */
	private TextComponent myMoneyTextComponent;

	/**
	 * 商品标题
	 */
	private TextComponent titleTextComponent;

	/**
	 * 商品详细描述
	 */
	private TextComponent detailTextComponent;

	/**
	 * 所有武器
	 */
	private List<Weapon> weapons;

	/**
	 * 总的背景画笔
	 */
	private Paint bgPaint = new Paint();

	/**
	 * The paint is set up before initAllComponent so the first draw already dims the scene behind
	 * the panel.
	 */
	public ShopContainer(Context context) {
		super(context);
		bgPaint.setColor(Color.BLACK);
		bgPaint.setAlpha(100);
		initAllComponent();
	}

	public void draw(Camera camera, Canvas canvas) {
		// The oversized rectangle reaches far past the panel on every side and dims everything
		// behind it with black at alpha 100 of 255. It is drawn before the children so they stay
		// on top, and toasts are drawn after them so they appear over the panel.
		canvas.drawRect(-10000, -10000, 10000, 10000, bgPaint);
		super.draw(camera, canvas);
		Toast.onDrawAll(canvas, new Paint());
	}

	/**
	 * 初始化所有控件
	 */
	private void initAllComponent() {
		// Set early because the peasant animation below needs a weapon before initEnvironment
		// picks the selection again.
		currentSelectWeapon = WeaponFactory.getCurrent(context);

		bgImage = new Image(context);
		bgImage.setBitmapResourceId(R.drawable.shop_bg);
		bgImage.setX(0);
		bgImage.setY(0);
		bgImage.setWidth(604);
		bgImage.setHeight(434);
		addComponent(bgImage);

		// 关闭按钮
		closeButton = new Button(context);
		closeButton.setNormalBitmapByResourceId(R.drawable.shop_btn_close_normal);
		closeButton.setTouchBitmapByResourceId(R.drawable.shop_btn_close_touch);
		closeButton.setWidth(46);
		closeButton.setHeight(52);
		closeButton.setX(565);
		closeButton.setY(30);
		closeButton.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent touchEvent) {
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					onClose();
				}
				return true;
			}
		});
		addComponent(closeButton);

		// 当前选中的武器动画
		peasantComponent = new PeasantComponent(context);
		peasantComponent.setX(130);
		peasantComponent.setY(110);
		peasantComponent.setWidth(75);
		peasantComponent.setHeight(120);
		peasantComponent.setWeapon(currentSelectWeapon);
		addComponent(peasantComponent);

		// Must run before initEnvironment, which calls showcaseContainer directly.
		initWeaponShowcaseContainer();

		buyButton = new Button(context);
		buyButton.setNormalBitmapByResourceId(R.drawable.shop_btn_buy_normal);
		buyButton.setTouchBitmapByResourceId(R.drawable.shop_btn_buy_touch);
		buyButton.setWidth(93);
		buyButton.setHeight(42);
		buyButton.setX(145);
		// Buy and use share the same spot at (145, 373); onWeaponChange keeps exactly one of them
		// visible.
		buyButton.setY(373);
		buyButton.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent touchEvent) {
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					onBuyClick();
				}
				return true;
			}
		});
		addComponent(buyButton);

		useButton = new Button(context);
		useButton.setNormalBitmapByResourceId(R.drawable.shop_btn_use_normal);
		useButton.setTouchBitmapByResourceId(R.drawable.shop_btn_use_touch);
		useButton.setWidth(93);
		useButton.setHeight(42);
		useButton.setX(145);
		useButton.setY(373);
		useButton.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent touchEvent) {
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					onUseClick();
				}
				return true;
			}
		});
		addComponent(useButton);

		levelUpButton = new Button(context);
		levelUpButton.setNormalBitmapByResourceId(R.drawable.shop_btn_levelup_normal);
		levelUpButton.setTouchBitmapByResourceId(R.drawable.shop_btn_levelup_touch);
		levelUpButton.setWidth(93);
		levelUpButton.setHeight(42);
		levelUpButton.setX(350);
		levelUpButton.setY(373);
		levelUpButton.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent touchEvent) {
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					onLevelUpClick();
				}
				return true;
			}
		});
		addComponent(levelUpButton);

		myMoneyTextComponent = new TextComponent(context);
		myMoneyTextComponent.setWidth(200);
		myMoneyTextComponent.setHeight(40);
		myMoneyTextComponent.setX(349);
		myMoneyTextComponent.setY(80);
		myMoneyTextComponent.setText("玩家钱数");
		myMoneyTextComponent.setTextSize(30);
		myMoneyTextComponent.setColor(Color.WHITE);
		addComponent(myMoneyTextComponent);

		titleTextComponent = new TextComponent(context);
		titleTextComponent.setWidth(262);
		titleTextComponent.setHeight(30);
		titleTextComponent.setX(290);
		titleTextComponent.setY(130);
		titleTextComponent.setTextSize(20);
		titleTextComponent.setColor(Color.WHITE);
		addComponent(titleTextComponent);

		detailTextComponent = new TextComponent(context);
		detailTextComponent.setWidth(262);
		detailTextComponent.setHeight(30);
		detailTextComponent.setX(290);
		detailTextComponent.setY(150);
		detailTextComponent.setTextSize(20);
		detailTextComponent.setColor(Color.WHITE);
		addComponent(detailTextComponent);

		// Runs last because it reads the showcase and toggles the buttons, so all of them must
		// exist by then.
		initEnvironment();
	}

	/**
	 * 提升武器等级
	 */
	private void onLevelUpClick() {
		// Level 2 is the top, so only a toast is shown. Levels -1 and -2 match neither branch, so
		// tapping level-up on an unowned weapon does nothing.
		if (currentSelectWeapon.getLevel() >= 2) {
			Toast.makeText(context, R.drawable.shop_levelup_toped, 99).show();
		} else if (currentSelectWeapon.getLevel() >= 0) {
			GameDao gameDao = new GameDao(context);
			float money = gameDao.getMoney();
			// The price array is indexed by the target level plus one, with index 0 as the
			// purchase price. For example, with 500 money and level 0, price[1] is deducted; if
			// that price is 300, money becomes 200 and the upgrade goes through.
			money -= currentSelectWeapon.getPrice()[currentSelectWeapon.getLevel() + 1];
			if (money >= 0) {
				/**
				 * 成功购买等级UP
				 */
				SoundManager.play(3);
				gameDao.setMoney(money);
				myMoneyTextComponent.setText("" + (int) money);
				currentSelectWeapon.setLevel(currentSelectWeapon.getLevel() + 1);
				/**
				 * 更新数据库
				 */
				gameDao.addWeapon(currentSelectWeapon.getId(), currentSelectWeapon.getLevel());

				// The stored current weapon carries its own level, so it is rewritten only when
				// the upgraded weapon is the one equipped.
				if (gameDao.getCurrentWeapon().getId() == currentSelectWeapon.getId()) {
					gameDao.setCurrentWeapon(currentSelectWeapon.getId(), currentSelectWeapon.getLevel());
				}
				/**
				 * 更新控件
				 */
				showcaseContainer.levelUp(currentSelectWeapon);
				// Refreshes the title so it shows the next price, or the top-level text once level
				// 2 is reached.
				onWeaponChange(currentSelectWeapon.getId());
				Toast.makeText(context, R.drawable.shop_levelup_success, 99).show();

				List<Weapon> allWeapons = gameDao.getAllWeapons();
				// The fifth weapon (index 4) unlocks only when GameDao lists exactly four owned
				// weapons and every one of them is at level 2; one below level 2 stops the loop.
				if (allWeapons.size() == 4 && weapons.get(4).getLevel() == -2) {
					// 已有的四件武器全部满级时，解锁第五件武器
					boolean tmpFlag = true;
					for (Weapon weapon : allWeapons) {
						if (weapon.getLevel() != 2) {
							tmpFlag = false;
							break;
						}
					}
					if (tmpFlag) {
						weapons.get(4).setLevel(-1);
						showcaseContainer.levelUp(weapons.get(4));
					}
				}

				// Chained unlocks: a level-2 weapon at index 4 unlocks index 5, and a level-2
				// weapon at index 5 unlocks index 6. This needs at least seven weapons in the
				// list.
				if (weapons.get(4).getLevel() == 2 && weapons.get(5).getLevel() == -2) {
					// 上一件武器满级时，解锁下一件武器
					weapons.get(5).setLevel(-1);
					showcaseContainer.levelUp(weapons.get(5));
				}

				if (weapons.get(5).getLevel() == 2 && weapons.get(6).getLevel() == -2) {
					// 上一件武器满级时，解锁下一件武器
					weapons.get(6).setLevel(-1);
					showcaseContainer.levelUp(weapons.get(6));
				}
			} else {
				// billingIndex has to be set before tripBilling, because the dialog text and
				// paySuccess both read it.
				GameScene.billingIndex = 2;// 计费点-升级
				// 支付
				tripBilling();
				Toast.makeText(context, R.drawable.shop_buy_fail, 99).show();
			}
		}
	}

	/**
	 * 使用当前武器
	 */
	public void onUseClick() {
		// Compares against the stored equipped weapon rather than the selection, so tapping use on
		// the weapon already in use gives only a toast.
		if (currentSelectWeapon.getId() == WeaponFactory.getCurrent(context).getId()) {
			/**
			 * 已在使用此武器则提示
			 */
			Toast.makeText(context, R.drawable.shop_use_used, 99).show();
		} else {
			SoundManager.play(4);
			GameDao gameDao = new GameDao(context);

			// The old weapon's marker is cleared before the new one is stored, because
			// getCurrentWeapon would return the new weapon afterwards.
			showcaseContainer.unuse(gameDao.getCurrentWeapon().getId());
			/**
			 * 更新数据
			 */
			gameDao.setCurrentWeapon(currentSelectWeapon.getId(), currentSelectWeapon.getLevel());

			showcaseContainer.use(currentSelectWeapon.getId());
			peasantComponent.setWeapon(currentSelectWeapon);
			Toast.makeText(context, R.drawable.shop_use_success, 99).show();
		}
	}

	/**
	 * 购买
	 */
	private void onBuyClick() {
		GameDao gameDao = new GameDao(context);
		float money = gameDao.getMoney();
		// A purchase always costs price[0] and sets the weapon to level 0.
		money -= currentSelectWeapon.getPrice()[0];
		if (money >= 0) {
			// 成功购买，首先要播放购买成功的声音
			SoundManager.play(3);
			// 更新界面玩家钱数
			gameDao.setMoney(money);
			myMoneyTextComponent.setText("" + (int) money);
			// 更新数据库
			gameDao.addWeapon(currentSelectWeapon.getId(), 0);
			currentSelectWeapon.setLevel(0);

			/**
			 * 更新控件
			 */
			showcaseContainer.levelUp(currentSelectWeapon);

			buyButton.setVisible(false);
			useButton.setVisible(true);
			// After the buttons are swapped, the freshly bought weapon is equipped at once through
			// the normal use path.
			onUseClick();
			onWeaponChange(currentSelectWeapon.getId());
			Toast.makeText(context, R.drawable.shop_buy_success, 99).show();
		} else {
			// 根据当前的武器ID来设置不同的计费点
			if (currentSelectWeapon.getId() >= 4 && (currentSelectWeapon.getId() < 4 || !GameScene.shenMiWuQi)) {
				GameScene.billingIndex = 3;// 计费点-神秘武器
			} else {
				GameScene.billingIndex = 1;// 计费点-购买武器
			}
			// 支付
			tripBilling();
			Toast.makeText(context, R.drawable.shop_buy_fail, 99).show();
		}
	}

	/**
	 * 初始化商店的环境（界面弹出的时候选中当前的武器，显示玩家钱数）
	 */
	public void initEnvironment() {
		// Reselects the equipped weapon each time, so reopening the shop discards any earlier
		// browsing selection.
		currentSelectWeapon = WeaponFactory.getCurrent(context);
		showcaseContainer.setSelectIndex(currentSelectWeapon.getId());
		showcaseContainer.use(currentSelectWeapon.getId());
		// Equipped weapons are owned, so use is shown at first; onWeaponChange below sets the
		// final button state.
		buyButton.setVisible(false);
		useButton.setVisible(true);

		GameDao gameDao = new GameDao(context);
		float money = gameDao.getMoney();
		myMoneyTextComponent.setText("" + (int) money);// 显示我的钱数
		// 选中列表中的同一件武器，之后的升级和标题都作用于它
		onWeaponChange(currentSelectWeapon.getId());
	}

	/**
	 * 初始化武器选择器容器
	 */
	private void initWeaponShowcaseContainer() {
		showcaseContainer = new ShowcaseContainer(context);
		showcaseContainer.setX(54);
		showcaseContainer.setY(253);
		showcaseContainer.setWidth(490);
		showcaseContainer.setHeight(118);
		// Adds weapons in factory order, which makes a weapon's list position match the index
		// onWeaponChange uses.
		weapons = WeaponFactory.getAllWeapon(context);
		for (Weapon weapon : weapons) {
			showcaseContainer.addWeapon(weapon);
		}
		showcaseContainer.update(0);
		showcaseContainer.setSelectChangeListener(new ShowcaseContainer.SelectChangeListener() {

			@Override
			public void onChange(int selectIndex) {
				// The showcase index is used directly as the index into weapons.
				onWeaponChange(selectIndex);
			}
		});
		addComponent(showcaseContainer);
	}

	/**
	 * 当武器改变的时候（用作武器列表变化的回调，同时用户也可以使用此方法在代码中设置选择的武器）
	 */
	public void onWeaponChange(int selectIndex) {
		// selectIndex must be a valid position in weapons; callers pass either a showcase index or
		// a weapon id, which the code treats as the same thing.
		currentSelectWeapon = weapons.get(selectIndex);
		// Locked weapons show their unlock name and text instead of the normal name and price.
		if (currentSelectWeapon.getLevel() == -2) {
			// 如果此武器为未解锁的，则必须提示解锁
			buyButton.setVisible(true);
			useButton.setVisible(false);
			titleTextComponent.setText(currentSelectWeapon.getNameUnlock());
			detailTextComponent.setText(currentSelectWeapon.getDetailUnlock());
		} else {
			if (currentSelectWeapon.getLevel() == -1) {
				// 已解锁但还没有购买
				buyButton.setVisible(true);
				useButton.setVisible(false);
			} else {
				useButton.setVisible(true);
				buyButton.setVisible(false);
			}
			if (currentSelectWeapon.getLevel() == 2) {
				titleTextComponent.setText(currentSelectWeapon.getName() + "      已顶级");
			} else {
				// The price shown is the cost of the next step: price[0] to buy at level -1, and
				// price[1] or price[2] to upgrade from level 0 or 1.
				titleTextComponent.setText(currentSelectWeapon.getName() + "      价格"
						+ (int) currentSelectWeapon.getPrice()[(currentSelectWeapon.getLevel() + 1)]);
			}
			detailTextComponent.setText(currentSelectWeapon.getDetail());
		}
	}

	@Override
	public int getPhysicalWidth() {
		// Matches the 604x434 background image, so the container's size equals its art.
		return 604;
	}

	@Override
	public int getPhysicalHeight() {
		return 434;
	}

	public void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * 关闭的时候记得释放资源
	 */
	private void onClose() {
		// Hides the panel first, then frees the bitmaps it used through BitmapFactoryNoScale, and
		// notifies the listener last.
		visible = false;
		BitmapFactoryNoScale.recycle(R.drawable.shop_bg);
		BitmapFactoryNoScale.recycle(R.drawable.shop_btn_buy_normal);
		BitmapFactoryNoScale.recycle(R.drawable.shop_btn_buy_touch);
		BitmapFactoryNoScale.recycle(R.drawable.shop_btn_close_normal);
		BitmapFactoryNoScale.recycle(R.drawable.shop_btn_close_touch);
		BitmapFactoryNoScale.recycle(R.drawable.shop_btn_left);
		BitmapFactoryNoScale.recycle(R.drawable.shop_btn_levelup_normal);
		BitmapFactoryNoScale.recycle(R.drawable.shop_btn_levelup_touch);
		BitmapFactoryNoScale.recycle(R.drawable.shop_btn_right);
		BitmapFactoryNoScale.recycle(R.drawable.shop_btn_use_normal);
		BitmapFactoryNoScale.recycle(R.drawable.shop_btn_use_touch);
		BitmapFactoryNoScale.recycle(R.drawable.shop_img_weapon_bg1);
		BitmapFactoryNoScale.recycle(R.drawable.shop_img_weapon_bg2);
		BitmapFactoryNoScale.recycle(R.drawable.shop_star_disable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_star_enable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_used);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon1);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon2);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon3);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon4);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_broom_disable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_broom_enable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_club_disable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_club_enable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_crutch_disable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_crutch_enable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_cudgel_disable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_cudgel_enable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_laser_disable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_laser_enable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_moonfork_disable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_moonfork_enable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_pipa_disable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_pipa_enable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_plungers_disable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_plungers_enable);
		BitmapFactoryNoScale.recycle(R.drawable.shop_whx);
		// The listener is optional, so closing still works without one.
		if (closeListener != null) {
			closeListener.onClose();
		}
	}

	/**
	 * 触发计费
	 */
	public void tripBilling() {
		// The dialog cannot be dismissed without choosing a button. Its title and message come
		// from row billingIndex of GameScene.sSms (columns 0 and 2). Confirming starts
		// MainActivity.payBill, whose success goes to paySuccess and whose failure goes to
		// payCancel.
		new AlertDialog.Builder(MainActivity.instance).setTitle(GameScene.sSms[GameScene.billingIndex][0]).setMessage(GameScene.sSms[GameScene.billingIndex][2]).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				payCancel("操作取消");
			}
		}).setNeutralButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainActivity.payBill(GameScene.billingIndex, new OnChargeListener() {

					@Override
					public void onSuccess(int channelId, String message) {
						paySuccess(message);
					}

					@Override
					public void onFailed(int channelId, String message) {
						payCancel(message);
					}
				});
			}
		}).setCancelable(false).show();
	}

	/**
	 * 计费取消
	 */
	public void payCancel(String string) {
		// Resets the shared billing point so a later payment result is not applied to this
		// request.
		GameScene.billingIndex = -1;
		android.widget.Toast.makeText(MainActivity.instance, string, android.widget.Toast.LENGTH_SHORT).show();
	}

	/**
	 * 计费失败
	 */
	public void payFailed(String string, int channelId) {
		GameScene.billingIndex = -1;
		android.widget.Toast.makeText(MainActivity.instance, string, android.widget.Toast.LENGTH_SHORT).show();
	}

	public void paySuccess(String string) {
		// Points 1 and 3 grant a purchase and point 2 grants an upgrade. The stored money is left
		// unchanged in both cases, since the payment covered the cost.
		if(GameScene.billingIndex==1||GameScene.billingIndex==3){
			/**
			 * 成功购买
			 */
			GameDao gameDao = new GameDao(context);
			// 成功购买，首先要播放购买成功的声音
			SoundManager.play(3);
			// 更新数据库
			gameDao.addWeapon(currentSelectWeapon.getId(), 0);
			currentSelectWeapon.setLevel(0);

			/**
			 * 更新控件
			 */
			showcaseContainer.levelUp(currentSelectWeapon);

			buyButton.setVisible(false);
			useButton.setVisible(true);
			onUseClick();
			onWeaponChange(currentSelectWeapon.getId());
			Toast.makeText(context, R.drawable.shop_buy_success, 99).show();
		}else if(GameScene.billingIndex==2){
			/**
			 * 成功升级
			 */
			SoundManager.play(3);
			GameDao gameDao = new GameDao(context);
			// The level is raised from currentSelectWeapon, so the selection must not change
			// between opening the dialog and the payment result.
			currentSelectWeapon.setLevel(currentSelectWeapon.getLevel() + 1);
			/**
			 * 更新数据库
			 */
			gameDao.addWeapon(currentSelectWeapon.getId(), currentSelectWeapon.getLevel());

			if (gameDao.getCurrentWeapon().getId() == currentSelectWeapon.getId()) {
				gameDao.setCurrentWeapon(currentSelectWeapon.getId(), currentSelectWeapon.getLevel());
			}
			/**
			 * 更新控件
			 */
			showcaseContainer.levelUp(currentSelectWeapon);
			onWeaponChange(currentSelectWeapon.getId());
			Toast.makeText(context, R.drawable.shop_levelup_success, 99).show();

			// Uses the same unlock chain as onLevelUpClick, so the two copies have to be changed
			// together.
			List<Weapon> allWeapons = gameDao.getAllWeapons();
			if (allWeapons.size() == 4 && weapons.get(4).getLevel() == -2) {
				// 已有的四件武器全部满级时，解锁第五件武器
				boolean tmpFlag = true;
				for (Weapon weapon : allWeapons) {
					if (weapon.getLevel() != 2) {
						tmpFlag = false;
						break;
					}
				}
				if (tmpFlag) {
					weapons.get(4).setLevel(-1);
					showcaseContainer.levelUp(weapons.get(4));
				}
			}

			if (weapons.get(4).getLevel() == 2 && weapons.get(5).getLevel() == -2) {
				// 上一件武器满级时，解锁下一件武器
				weapons.get(5).setLevel(-1);
				showcaseContainer.levelUp(weapons.get(5));
			}

			if (weapons.get(5).getLevel() == 2 && weapons.get(6).getLevel() == -2) {
				// 上一件武器满级时，解锁下一件武器
				weapons.get(6).setLevel(-1);
				showcaseContainer.levelUp(weapons.get(6));
			}
		}
		// Cleared after every result, including an index that matches no branch, before the scene
		// is told the payment succeeded.
		GameScene.billingIndex = -1;
		GameScene.tripSuccress();
	}
}
