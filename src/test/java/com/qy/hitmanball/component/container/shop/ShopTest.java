/*
 * Drives the shop through screen taps and checks the outcome on GameDao's saved coins and weapons
 * and on the shop's own fields, read by reflection. Each test seeds the saved data through dao
 * before start, since the shop reads it when it opens. It then calls openShop, which waits for the
 * game thread to attach the panel and its nine showcase parts before any tap. Weapon levels follow
 * one scheme throughout: 0 upward for an owned weapon, -1 for one not owned but on offer, -2 for a
 * locked one.
 */
package com.qy.hitmanball.component.container.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.qy.hitmanball.GameCase;
import com.qy.hitmanball.MainActivity;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.control.MainController;
import com.qy.hitmanball.scene.GameScene;
import com.qy.hitmanball.weapon.Weapon;
import com.qy.hitmanball.weapon.WeaponFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import ourpalm.android.gameoff.OurpalmCharge;

/**
 * The shop as the main menu opens it: taps on the menu and the shop, checked on the saved data and
 * on the shop's own fields. Screen points are the shop origin (104, 13) plus the part's place.
 */
public class ShopTest extends GameCase {
	/**
	 * These are the shop-relative points (191, 394), (396, 394) and (588, 56) with the origin
	 * (104, 13) added.
	 */
	private static final String BUY_OR_USE = "tap 295 407";
	private static final String LEVEL_UP = "tap 500 407";
	private static final String CLOSE = "tap 692 69";

	/**
	 * Set by openShop from the main controller once the shop button has been tapped.
	 */
	private ShopContainer shop;

	@Test
	public void shopButtonOpensTheShopSlotSelectsAndCloseGoesBack() throws Exception {
		start();
		Component startButton = (Component) field(mainController(), "startButton");
		assertTrue(startButton.isVisible());
		openShop();
		assertTrue(shop.isVisible());
		assertFalse(startButton.isVisible());
		// The title shows the selected weapon's name and price: weapon 0 is selected on opening,
		// and slot 1 switches to weapon 1 at 45.
		assertEquals("狼牙棒      价格15", text("titleTextComponent"));
		tapSlot(1);
		assertEquals("皮搋子      价格45", text("titleTextComponent"));
		assertEquals(1, shop.currentSelectWeapon.getId());
		assertTrue(shop.buyButton.isVisible() && !shop.useButton.isVisible());
		run(CLOSE);
		assertFalse(shop.isVisible());
		assertTrue(startButton.isVisible());
	}

	@Test
	public void buyingPaysTheCoinsOwnsAndEquipsTheWeapon() throws Exception {
		dao.setMoney(100);
		start();
		openShop();
		assertEquals("100", text("myMoneyTextComponent"));
		tapSlot(1);
		run(BUY_OR_USE);
		// 100 coins less the price 45 shown for weapon 1 leaves 55; the bought weapon is saved at
		// level 0 and equipped.
		assertEquals(55, dao.getMoney(), 0.001);
		assertEquals("55", text("myMoneyTextComponent"));
		assertEquals(0, level(dao.getAllWeapons(), 1));
		assertEquals(1, dao.getCurrentWeapon().getId());
		assertEquals(0, dao.getCurrentWeapon().getLevel());
		assertTrue(shop.useButton.isVisible() && !shop.buyButton.isVisible());
		// Once the weapon is owned, the title price moves to 70, the cost of its next level.
		assertEquals("皮搋子      价格70", text("titleTextComponent"));
		// usedId is the showcase's mark for the equipped weapon, and it starts on the saved
		// current weapon.
		assertEquals(1, field(shop.showcaseContainer, "usedId"));
	}

	@Test
	public void useEquipsTheSelectedOwnedWeaponAndMovesTheMark() throws Exception {
		// Weapon 0 was seeded at the first launch, weapon 1 bought in an earlier visit.
		dao.addWeapon(0, 0);
		dao.addWeapon(1, 0);
		dao.setCurrentWeapon(0, 0);
		start();
		openShop();
		assertEquals(0, field(shop.showcaseContainer, "usedId"));
		tapSlot(1);
		assertTrue(shop.useButton.isVisible());
		run(BUY_OR_USE);
		assertEquals(1, dao.getCurrentWeapon().getId());
		assertEquals(1, field(shop.showcaseContainer, "usedId"));
		tapSlot(0);
		run(BUY_OR_USE);
		assertEquals(0, dao.getCurrentWeapon().getId());
		assertEquals(0, field(shop.showcaseContainer, "usedId"));
	}

	@Test
	public void levelUpPaysEachNextPriceAndStopsAtTheTop() throws Exception {
		dao.setMoney(100);
		start();
		openShop();
		// With nothing seeded, weapon 0 is owned and equipped, so LEVEL_UP acts on it without a
		// slot tap.
		assertEquals(0, shop.currentSelectWeapon.getId());
		run(LEVEL_UP);
		// Level 0 to 1 costs 15 (100 to 85) and level 1 to 2 costs 30 (85 to 55); at level 2 the
		// title ends in the top-level mark, and a further tap changes neither coins nor level.
		assertEquals(85, dao.getMoney(), 0.001);
		assertEquals(1, level(dao.getAllWeapons(), 0));
		assertEquals(1, dao.getCurrentWeapon().getLevel());
		assertEquals("狼牙棒      价格30", text("titleTextComponent"));
		run(LEVEL_UP);
		assertEquals(55, dao.getMoney(), 0.001);
		assertEquals(2, level(dao.getAllWeapons(), 0));
		assertEquals(2, dao.getCurrentWeapon().getLevel());
		assertTrue(text("titleTextComponent").endsWith("已顶级"));
		run(LEVEL_UP);
		assertEquals(55, dao.getMoney(), 0.001);
		assertEquals("55", text("myMoneyTextComponent"));
		assertEquals(2, level(dao.getAllWeapons(), 0));
	}

	@Test
	public void tooFewCoinsOffersBillingAndARefusalChangesNothing() throws Exception {
		// No coins are seeded, so buying weapon 1 at 45 cannot be paid and opens a billing offer
		// titled with an entry of GameScene.sSms.
		start();
		openShop();
		tapSlot(1);
		run(BUY_OR_USE);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals(GameScene.sSms[1][0], shadowOf(offer).getTitle().toString());
		// The negative button cancels with its own toast and leaves billingIndex at -1; the
		// neutral button on a fresh offer goes to the charge, which is refused here.
		run("dialog negative", "toast");
		assertTrue(printed().contains("toast: 操作取消"));
		assertEquals(-1, GameScene.billingIndex);
		run(BUY_OR_USE);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != offer && again.isShowing());
		run("dialog neutral", "toast");
		assertTrue(printed().contains("toast: " + OurpalmCharge.MESSAGE_REFUSED));
		// Either way nothing is bought: weapon 1 stays unowned, coins stay 0 and weapon 0 stays
		// equipped.
		assertEquals(-1, level(dao.getAllWeapons(), 1));
		assertEquals(0, dao.getMoney(), 0.001);
		assertEquals(0, dao.getCurrentWeapon().getId());
		// The charge paused the game: the finger's down resumes it and its release selects.
		assertTrue(MainActivity.hide);
		tapSlot(0);
		assertFalse(MainActivity.hide);
		assertEquals("狼牙棒      价格15", text("titleTextComponent"));
	}

	@Test
	public void allFourNormalWeaponsAtTopUnlockOnlyTheFirstMysteryWeapon() throws Exception {
		// Weapons 0 to 3 are the normal ones: with all at level 2 the list marks weapon 4 as -1
		// and weapons 5 and 6 as -2, and dropping weapon 3 back to level 1 locks weapon 4 again.
		for (int id = 0; id < 4; id++) {
			dao.addWeapon(id, 2);
		}
		List<Weapon> weapons = WeaponFactory.getAllWeapon(RuntimeEnvironment.getApplication());
		assertEquals(-1, weapons.get(4).getLevel());
		assertEquals(-2, weapons.get(5).getLevel());
		assertEquals(-2, weapons.get(6).getLevel());
		dao.addWeapon(3, 1);
		assertEquals(-2, WeaponFactory.getAllWeapon(RuntimeEnvironment.getApplication()).get(4).getLevel());
	}

	@Test
	public void levellingTheLastNormalWeaponToTopUnlocksTheMysteryWeaponInTheShop() throws Exception {
		for (int id = 0; id < 3; id++) {
			dao.addWeapon(id, 2);
		}
		dao.addWeapon(3, 1);
		dao.setCurrentWeapon(3, 1);
		dao.setMoney(1000);
		start();
		openShop();
		assertEquals(3, shop.currentSelectWeapon.getId());
		assertEquals(-2, slotLevel(4));
		run(LEVEL_UP);
		// Level 1 to 2 of weapon 3 costs 984 here, so 1000 coins leave 16.
		assertEquals(16, dao.getMoney(), 0.001);
		assertEquals(2, level(dao.getAllWeapons(), 3));
		// The shop's own weapon list and the showcase slot for weapon 4 both change from -2 to -1
		// without the shop being reopened.
		@SuppressWarnings("unchecked")
		List<Weapon> weapons = (List<Weapon>) field(shop, "weapons");
		assertEquals(-1, weapons.get(4).getLevel());
		assertEquals(-1, slotLevel(4));
		tapSlot(4);
		assertEquals("琵琶      价格1835", text("titleTextComponent"));
		assertTrue(shop.buyButton.isVisible());
	}

	private MainController mainController() {
		return device.activity.director.mainController;
	}

	/**
	 * Taps the menu's shop button once the logo has attached it, and waits until the game thread
	 * has attached the new panel and its parts.
	 */
	private void openShop() throws Exception {
		List<Component> components = device.view.scene.getMainContainer().getComponents();
		Object shopButton = field(mainController(), "shopButton");
		waitUntil(() -> components.contains(shopButton), 5000);
		run("tap 40 430");
		shop = mainController().shopContainer;
		assertNotNull(shop);
		// The game thread attaches the panel, then its parts on its next update: two arrows and
		// seven slots in the showcase.
		waitUntil(() -> components.contains(shop) && shop.showcaseContainer.getComponents().size() == 9, 2000);
		run("wait 100");
	}

	/**
	 * Taps the showcase slot at visible position i (weapons 0..4 while not scrolled).
	 */
	private void tapSlot(int i) throws Exception {
		// Slot i is tapped at the shop origin 104 plus 54, 35, 85 per slot and 40, and at y 13 +
		// 253 + 9 + 50 = 325; slot 1 is tapped at 318,325.
		run("tap " + (104 + 54 + 35 + 85 * i + 40) + " " + (13 + 253 + 9 + 50));
	}

	private String text(String name) throws Exception {
		return ((TextComponent) field(shop, name)).getText();
	}

	/**
	 * The saved level of that weapon, or -1 when the player does not own it.
	 */
	private static int level(List<Weapon> weapons, int id) {
		for (Weapon weapon : weapons) {
			if (weapon.getId() == id) {
				return weapon.getLevel();
			}
		}
		return -1;
	}

	/**
	 * Reads the level held by the showcase slot for that weapon, failing the test when no slot
	 * shows it.
	 */
	private int slotLevel(int id) throws Exception {
		for (Object slot : (List<?>) field(shop.showcaseContainer, "slots")) {
			if ((Integer) field(slot, "weaponId") == id) {
				return (Integer) field(slot, "level");
			}
		}
		throw new AssertionError("no slot for weapon " + id);
	}

	/**
	 * Reads a field declared on the object's own class, so a field inherited from a superclass is
	 * not found.
	 */
	private static Object field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
}
