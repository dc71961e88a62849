/*
 * Holds the fixed catalogue of seven weapon templates and turns them into per-player copies. Each
 * lookup clones a template and applies the level saved through GameDao, so the templates keep
 * their defaults. getAllWeapon also applies the unlock chain: four normal weapons at top level
 * unlock index 4, which at top level unlocks 5, which in turn unlocks 6.
 */
package com.qy.hitmanball.weapon;

import android.content.Context;

import com.qy.hitmanball.R;
import com.qy.hitmanball.dao.GameDao;

import java.util.ArrayList;
import java.util.List;

public class WeaponFactory {

	// 每升一级武器尺寸的放大倍数
	private static final float LEVEL_UP_SIZE_RATIO = 1.1F;

	/**
	 * Array position must equal each weapon's id, because lookups index this array by id. Sizes
	 * per level are the base scaled by the ratio and truncated, e.g. base 38 gives 38,
	 * (int)41.8=41 and (int)45.98=45. Indexes 0 to 3 start at -1 (for sale), 4 to 6 at -2
	 * (locked).
	 */
	public static Weapon[] weapons = new Weapon[] {
			// 狼牙
			new Weapon(
					0,
					"狼牙棒",
					"光用打狗棒还不过瘾，要嵌上几颗钉子才好。",
					"",
					"",
					new float[] { 0, 15, 30 },
					new float[] { 500, 700, 900 },
					new int[] { 38, (int) (38 * LEVEL_UP_SIZE_RATIO),
							(int) (38 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },
					new int[] { 105,
							(int) (105 * LEVEL_UP_SIZE_RATIO),
							(int) (105 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },

					22, 80,

					R.drawable.weapon_club, R.drawable.shop_weapon_club_enable,
					R.drawable.shop_weapon_club_disable, -1),
			// 皮搋子
			new Weapon(
					1,
					"皮搋子",
					"真正的高手，手中无剑，心中也无剑。飞花摘叶，皆可伤敌。",
					"",
					"",
					new float[] { 45, 70, 115 },
					new float[] { 1100, 1300, 1500 },
					new int[] { 40, (int) (40 * LEVEL_UP_SIZE_RATIO),
							(int) (40 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },
					new int[] { 95,
							(int) (95 * LEVEL_UP_SIZE_RATIO),
							(int) (95 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },

					20, 70,

					R.drawable.weapon_plungers,
					R.drawable.shop_weapon_plungers_enable,
					R.drawable.shop_weapon_plungers_disable, -1),
			// 拐
			new Weapon(
					2,
					"拐",
					"忽悠大师可以用拐换来自行车，听说还能把拐最终改造成神奇的武器——担架。",
					"",
					"",
					new float[] { 260, 352, 436 },
					new float[] { 1700, 1900, 2100 },
					new int[] { 34, (int) (34 * LEVEL_UP_SIZE_RATIO),
							(int) (34 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },
					new int[] { 111,
							(int) (111 * LEVEL_UP_SIZE_RATIO),
							(int) (111 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },

					17, 84,

					R.drawable.weapon_crutch,
					R.drawable.shop_weapon_crutch_enable,
					R.drawable.shop_weapon_crutch_disable, -1),
			// 月牙铲
			new Weapon(
					3,
					"月牙铲",
					"师父，大师兄说的对啊!",
					"",
					"",
					new float[] { 720, 822, 984 },
					new float[] { 2200, 2300, 2400 },
					new int[] { 40, (int) (40 * LEVEL_UP_SIZE_RATIO),
							(int) (40 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },
					new int[] { 116,
							(int) (116 * LEVEL_UP_SIZE_RATIO),
							(int) (116 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },

					18, 82,

					R.drawable.weapon_moonfork,
					R.drawable.shop_weapon_moonfork_enable,
					R.drawable.shop_weapon_moonfork_disable, -1),
			// 琵琶
			new Weapon(
					4,
					"琵琶",
					"《封神演义》天王魔礼海的秘密武器。",
					"神秘武器一",
					"将全部普通武器升至顶级以解锁该神秘武器。",
					new float[] { 1835, 1653, 2661 },
					new float[] { 2500, 2600, 2700 },
					new int[] { 44, (int) (44 * LEVEL_UP_SIZE_RATIO),
							(int) (44 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },
					new int[] { 116,
							(int) (116 * LEVEL_UP_SIZE_RATIO),
							(int) (116 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },

					20, 84,

					R.drawable.weapon_pipa,
					R.drawable.shop_weapon_pipa_enable,
					R.drawable.shop_weapon_pipa_disable, -2),
			// 激光棒
			new Weapon(
					5,
					"激光棒",
					"愿原力与你同在。——尤达大师",
					"神秘武器二",
					"将神秘武器一升至顶级以解锁该神秘武器。",
					new float[] { 2500, 1950, 2400 },
					new float[] { 2800, 2900, 3000 },
					new int[] { 37, (int) (37 * LEVEL_UP_SIZE_RATIO),
							(int) (37 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },
					new int[] { 142,
							(int) (142 * LEVEL_UP_SIZE_RATIO),
							(int) (142 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },

					17, 120,

					R.drawable.weapon_laser,
					R.drawable.shop_weapon_laser_enable,
					R.drawable.shop_weapon_laser_disable, -2),
			// 金箍棒
			new Weapon(
					6,
					"金箍棒",
					"大师兄留下的，他说不要给小鬼子留下任何的机会，祖国万岁!",
					"究极神器三",
					"将神秘武器二升至顶级以解锁该究极神器。",
					new float[] { 5500, 4000, 4500 },
					new float[] { 3100, 3200, 3300 },
					new int[] { 7, (int) (7 * LEVEL_UP_SIZE_RATIO),
							(int) (7 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },
					new int[] { 111,
							(int) (111 * LEVEL_UP_SIZE_RATIO),
							(int) (111 * LEVEL_UP_SIZE_RATIO * LEVEL_UP_SIZE_RATIO) },

					2, 84,

					R.drawable.weapon_cudgel,
					R.drawable.shop_weapon_cudgel_enable,
					R.drawable.shop_weapon_cudgel_disable, -2) };

	/**
	 * Reads the player's current weapon id and level through GameDao and returns a clone of that
	 * template carrying the saved level; returns null only if cloning throws.
	 */
	public static Weapon getCurrent(Context context) {
		GameDao dao = new GameDao(context);
		Weapon weapon = dao.getCurrentWeapon();
		Weapon w = null;
		try {
			// The saved id indexes the template array directly, so it must lie in 0 to 6.
			w = weapons[weapon.getId()].clone();
			w.setLevel(weapon.getLevel());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return w;
	}
	
	/**
	 * Like getCurrent, but the id and level come from the caller instead of storage.
	 */
	public static Weapon getByIdAndLevel(int weaponId, int weaponLevel){
		Weapon w = null;
		try {
			w = weapons[weaponId].clone();
			w.setLevel(weaponLevel);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return w;
	}

	// 取得所有武器
	public static List<Weapon> getAllWeapon(Context context) {
		// Clones every template in id order, so list position equals weapon id and weapons without
		// a saved record keep their default -1 or -2.
		List<Weapon> tmpWeapons = new ArrayList<Weapon>();
		// 取得所有的武器（默认级别）
		for (Weapon weapon : weapons) {
			try {
				tmpWeapons.add(weapon.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		// 取得玩家的武器，
		GameDao dao = new GameDao(context);
		List<Weapon> allWeaponsOfPlayer = dao.getAllWeapons();
		// 根据玩家武器(id,level),设置相应的武器级别
		for (Weapon weapon : allWeaponsOfPlayer) {
			// Replaces the default level with the saved one; relies on list position matching id.
			tmpWeapons.get(weapon.getId()).setLevel(weapon.getLevel());
		}

		// 玩家拥有4件普通武器且全部升至顶级(2)时，解锁神秘武器一（-2为锁定，-1为未购买）
		List<Weapon> allWeapons = dao.getAllWeapons();
		// The count is over saved records, not over tmpWeapons, which always holds seven entries;
		// requiring -2 keeps a saved level on index 4 from being reset.
		if (allWeapons.size() == 4
				&& tmpWeapons.get(4).getLevel() == -2) {
			boolean tmpFlag = true;
			// Any saved weapon below level 2 blocks the unlock.
			for (Weapon weapon : allWeapons) {
				if (weapon.getLevel() != 2) {
					tmpFlag = false;
					break;
				}
			}
			if (tmpFlag) {
				tmpWeapons.get(4).setLevel(
						-1);
			}
		}
		
		// 神秘武器一升至顶级后，解锁神秘武器二
		if (tmpWeapons.get(4).getLevel() == 2
				&& tmpWeapons.get(5).getLevel() == -2) {
			// Runs after the first step in the same pass, so one call carries unlocks down the
			// chain; index 5 opens only once index 4 reaches level 2.
			tmpWeapons.get(5).setLevel(
					-1);
		}
		
		// 神秘武器二升至顶级后，解锁究极神器三
		if (tmpWeapons.get(5).getLevel() == 2
				&& tmpWeapons.get(6).getLevel() == -2) {
			// Same rule one step further: index 6 opens when index 5 is at level 2 and 6 is still
			// locked.
			tmpWeapons.get(6).setLevel(
					-1);
		}
		
		// The list holds fresh clones, so changing their levels touches neither the templates nor
		// storage.
		return tmpWeapons;
	}
}
