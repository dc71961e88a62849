/*
 * A paged strip of weapon slots for the shop. addWeapon appends a slot whose index is its list
 * position, and layoutSlots then places every slot relative to firstIndex and shows only the five
 * in view. The arrow buttons and setSelectIndex both move firstIndex through scrollTo, which
 * clamps it. selectIndex, usedId and each slot's level are read by WeaponSlot.draw on every frame,
 * so changing them needs no relayout. A tap on a slot sets selectIndex and calls the listener;
 * setSelectIndex does not call it.
 */
package com.qy.hitmanball.component.container.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.AntiAliasPaint;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.weapon.Weapon;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店的武器选择栏：一排武器格子，左右两个箭头按钮翻动。
 * 格子的下标就是武器的 id（按 id 顺序 addWeapon）。
 */
public class ShowcaseContainer extends Container {

	/**
	 * 选中的武器改变时的回调
	 */
	public interface SelectChangeListener {
		void onChange(int selectIndex);
	}

	/**
	 * 同时显示的格子数
	 */
	private static final int VISIBLE_COUNT = 5;
	/**
	 * Slot size in this container's physical coordinates; the slot also reports it as its own
	 * physical size, so it is drawn unscaled.
	 */
	private static final int SLOT_WIDTH = 80;
	private static final int SLOT_HEIGHT = 100;
	/**
	 * 第一个可见格子的 x，相邻格子的间距为 SLOT_WIDTH + SLOT_SPACE
	 */
	private static final int SLOT_START_X = 35;
	private static final int SLOT_SPACE = 5;
	private static final int SLOT_Y = 9;

	private List<WeaponSlot> slots;
	private SelectChangeListener selectChangeListener;
	/**
	 * 当前选中的格子
	 */
	private int selectIndex = -1;
	/**
	 * 正在使用的武器 id，-1 表示没有
	 */
	private int usedId = -1;
	/**
	 * 第一个可见格子的下标
	 */
	private int firstIndex = 0;

	public ShowcaseContainer(Context context) {
		super(context);
		slots = new ArrayList<WeaponSlot>();

		// 左右箭头，每次翻一格
		addComponent(arrowButton(R.drawable.shop_btn_left, 0, -1));
		addComponent(arrowButton(R.drawable.shop_btn_right, 460, 1));
	}

	/**
	 * Because scrollTo clamps, a press on the left arrow at the first page or the right arrow at
	 * the last page leaves the strip unchanged.
	 */
	private Button arrowButton(int drawable, int x, final int step) {
		Button button = new Button(context);
		button.setNormalBitmapByResourceId(drawable);
		button.setTouchBitmapByResourceId(drawable);
		button.setX(x);
		button.setY(29);
		button.setWidth(30);
		button.setHeight(60);
		button.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent touchEvent) {
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					scrollTo(firstIndex + step);
				}
				return true;
			}
		});
		return button;
	}

	/**
	 * 添加一件武器，格子下标为添加的顺序
	 */
	public void addWeapon(Weapon weapon) {
		// The index is taken before the add, so it equals the list position; use and levelUp match
		// slots by weaponId instead, so only selectIndex depends on the order of the adds.
		final WeaponSlot slot = new WeaponSlot(context, slots.size(), weapon);
		slot.setY(SLOT_Y);
		slot.setWidth(SLOT_WIDTH);
		slot.setHeight(SLOT_HEIGHT);
		slot.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent touchEvent) {
				// 抬起时仍在格子内才算点击（坐标为格子的物理坐标）
				if (touchEvent.getAction() == MotionEvent.ACTION_UP
						&& touchEvent.getX() >= 0
						&& touchEvent.getX() <= SLOT_WIDTH
						&& touchEvent.getY() >= 0
						&& touchEvent.getY() <= SLOT_HEIGHT) {
					// The tap is consumed even when the release lands outside the slot, so a drag
					// off a slot selects nothing.
					selectIndex = slot.index;
					if (selectChangeListener != null) {
						selectChangeListener.onChange(slot.index);
					}
				}
				return true;
			}
		});
		slots.add(slot);
		addComponent(slot);
		// Relayout gives the new slot its x and hides it when it lies past the visible five: the
		// sixth weapon (index 5) with firstIndex 0 gets x 35 + 5 * 85 = 460 and is hidden.
		layoutSlots();
	}

	/**
	 * 选中此格子（不回调监听器），并翻到它可见
	 */
	public void setSelectIndex(int selectIndex) {
		// With 8 slots and firstIndex 0, selecting 6 scrolls to 2, so slots 2..6 show with the
		// selection at the right edge; a slot already in view causes no scroll.
		this.selectIndex = selectIndex;
		if (selectIndex < firstIndex) {
			scrollTo(selectIndex);
		} else if (selectIndex >= firstIndex + VISIBLE_COUNT) {
			scrollTo(selectIndex - VISIBLE_COUNT + 1);
		}
	}

	public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
		this.selectChangeListener = selectChangeListener;
	}

	/**
	 * 标记此武器为使用中
	 */
	public void use(int id) {
		// Only one id is held, so marking a weapon removes the mark from the previous one.
		usedId = id;
	}

	/**
	 * 去掉此武器的使用中标记
	 */
	public void unuse(int id) {
		// Ignored unless id is the marked one, so unmarking a weapon that was already replaced
		// leaves the new mark.
		if (usedId == id) {
			usedId = -1;
		}
	}

	/**
	 * 按传入武器的等级刷新对应的格子
	 */
	public void levelUp(Weapon weapon) {
		// A weapon with no slot is ignored; the new level shows from the next draw.
		WeaponSlot slot = getSlot(weapon.getId());
		if (slot != null) {
			slot.level = weapon.getLevel();
		}
	}

	private WeaponSlot getSlot(int id) {
		for (WeaponSlot slot : slots) {
			if (slot.weaponId == id) {
				return slot;
			}
		}
		return null;
	}

	/**
	 * 翻到以 index 为第一个可见格子（超出范围时取边界）
	 */
	private void scrollTo(int index) {
		// With 8 slots maxIndex is 3, so scrollTo(5) gives 3 and scrollTo(-1) gives 0; with five
		// slots or fewer maxIndex is 0 and the strip never scrolls.
		int maxIndex = Math.max(0, slots.size() - VISIBLE_COUNT);
		firstIndex = Math.max(0, Math.min(index, maxIndex));
		layoutSlots();
	}

	/**
	 * 只有可见范围内的格子显示并接收触控
	 */
	private void layoutSlots() {
		for (WeaponSlot slot : slots) {
			// Example: firstIndex 2 puts slot 3 at position 1, x 35 + 85 = 120; slots before
			// firstIndex get a negative position and are hidden.
			int position = slot.index - firstIndex;
			slot.setX(SLOT_START_X + position * (SLOT_WIDTH + SLOT_SPACE));
			slot.setVisible(position >= 0 && position < VISIBLE_COUNT);
		}
	}

	@Override
	public int getPhysicalWidth() {
		return 490;
	}

	@Override
	public int getPhysicalHeight() {
		return 118;
	}

	/**
	 * 一个武器格子：背景、武器图片、使用中标记和等级星星。
	 * 位图每次绘制时通过 BR 取得（商店关闭时会按 id 释放）。
	 */
	private class WeaponSlot extends Component {

		/**
		 * List position, compared with selectIndex; weaponId is the key for usedId and getSlot.
		 */
		private int index;
		private int weaponId;
		/**
		 * Copied from the weapon at creation and changed afterwards only by levelUp.
		 */
		private int level;
		private BR bgNormal;
		private BR bgSelect;
		private BR weaponEnable;
		private BR weaponDisable;
		private BR starEnable;
		private BR starDisable;
		private BR used;

		public WeaponSlot(Context context, int index, Weapon weapon) {
			super(context);
			this.index = index;
			this.weaponId = weapon.getId();
			this.level = weapon.getLevel();
			bgNormal = new BR(context.getResources(), R.drawable.shop_img_weapon_bg1);
			bgSelect = new BR(context.getResources(), R.drawable.shop_img_weapon_bg2);
			weaponEnable = new BR(context.getResources(), weapon.getBitmapShopId());
			weaponDisable = new BR(context.getResources(), weapon.getBitmapShopDisableId());
			starEnable = new BR(context.getResources(), R.drawable.shop_star_enable);
			starDisable = new BR(context.getResources(), R.drawable.shop_star_disable);
			used = new BR(context.getResources(), R.drawable.shop_used);
		}

		@Override
		public void draw(Camera camera, Canvas canvas) {
			// 背景 80x100，选中的用另一张
			BR bg = index == selectIndex ? bgSelect : bgNormal;
			canvas.drawBitmap(bg.get(), null, new Rect(0, 0, SLOT_WIDTH, SLOT_HEIGHT),
					AntiAliasPaint.getPaint());
			// 武器 70x70，未购买(-1)或未解锁(-2)时用灰图
			BR weaponBitmap = level >= 0 ? weaponEnable : weaponDisable;
			canvas.drawBitmap(weaponBitmap.get(), null, new Rect(5, 5, 75, 75),
					AntiAliasPaint.getPaint());
			// 使用中标记 40x20，右上角
			if (weaponId == usedId) {
				canvas.drawBitmap(used.get(), null, new Rect(38, 2, 78, 22),
						AntiAliasPaint.getPaint());
			}
			// 三颗星 16x16，等级 0..2 点亮 level + 1 颗
			for (int i = 0; i < 3; i++) {
				// Level 0 lights one star and level 2 all three; a negative level lights none
				// because i starts at 0. Example: level 1 lights stars at x 12 and 32 and leaves x
				// 52 dark.
				BR star = i <= level ? starEnable : starDisable;
				int starX = 12 + i * 20;
				canvas.drawBitmap(star.get(), null, new Rect(starX, 80, starX + 16, 96),
						AntiAliasPaint.getPaint());
			}
		}

		@Override
		public int getPhysicalWidth() {
			return SLOT_WIDTH;
		}

		@Override
		public int getPhysicalHeight() {
			return SLOT_HEIGHT;
		}
	}
}
