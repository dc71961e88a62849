/*
 * Data holder for one weapon: shop texts, per-level price, force and size arrays, a hand point,
 * drawable ids and the player's level. WeaponFactory keeps template instances and hands out clones
 * with only the level changed. Level -2 means locked, -1 not bought, and 0 to 2 the owned upgrade
 * level; each array in WeaponFactory has three entries.
 */
package com.qy.hitmanball.weapon;

public class Weapon implements Cloneable {
	private int id;
	/**
	 * Drawable resource ids for the in-game image and the enabled and disabled shop images.
	 */
	private int bitmapGameId;
	private int bitmapShopId;
	private int bitmapShopDisableId;
	private float[] price;
	private float[] force;
	private int[] width;
	private int[] height;
	private int handX;
	private int handY;
	private String name;
	private String detail;
	private String nameUnlock;
	private String detailUnlock;
	/**
	 * Defaults to -1, the not-bought state.
	 */
	private int level = -1;

	/**
	 * Leaves every field at its default except level, which starts at -1.
	 */
	public Weapon() {
	}

	/**
	 * The arrays are stored by reference, so clones share them with the template and writing into
	 * a returned array changes every copy.
	 */
	public Weapon(int id, String name, String detail, String nameUnlock,
			String detailUnlock, float[] price, float[] force, int[] width,
			int[] height, int handX, int handY, int bitmapGameId,
			int bitmapShopId, int bitmapShopDisableId, int level) {
		super();
		this.id = id;
		this.name = name;
		this.detail = detail;
		this.nameUnlock = nameUnlock;
		this.detailUnlock = detailUnlock;
		this.price = price;
		this.force = force;
		this.width = width;
		this.height = height;
		this.handX = handX;
		this.handY = handY;
		this.bitmapGameId = bitmapGameId;
		this.bitmapShopId = bitmapShopId;
		this.bitmapShopDisableId = bitmapShopDisableId;
		this.level = level;

	}

	/**
	 * Shallow copy from Object.clone: level and the other fields changed through setters stay
	 * local to the copy, but the price, force, width and height arrays are shared with the
	 * original.
	 */
	@Override
	public Weapon clone() throws CloneNotSupportedException {
		return (Weapon) super.clone();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBitmapGameId() {
		return bitmapGameId;
	}

	public void setBitmapGameId(int bitmapGameId) {
		this.bitmapGameId = bitmapGameId;
	}

	public int getBitmapShopId() {
		return bitmapShopId;
	}

	public void setBitmapShopId(int bitmapShopId) {
		this.bitmapShopId = bitmapShopId;
	}

	public int getBitmapShopDisableId() {
		return bitmapShopDisableId;
	}

	public void setBitmapShopDisableId(int bitmapShopDisableId) {
		this.bitmapShopDisableId = bitmapShopDisableId;
	}

	public float[] getPrice() {
		return price;
	}

	public void setPrice(float[] price) {
		this.price = price;
	}

	public float[] getForce() {
		return force;
	}

	public void setForce(float[] force) {
		this.force = force;
	}

	public int[] getWidth() {
		return width;
	}

	public void setWidth(int[] width) {
		this.width = width;
	}

	public int[] getHeight() {
		return height;
	}

	public void setHeight(int[] height) {
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getNameUnlock() {
		return nameUnlock;
	}

	public void setNameUnlock(String nameUnlock) {
		this.nameUnlock = nameUnlock;
	}

	public String getDetailUnlock() {
		return detailUnlock;
	}

	public void setDetailUnlock(String detailUnlock) {
		this.detailUnlock = detailUnlock;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getHandX() {
		return handX;
	}

	public void setHandX(int handX) {
		this.handX = handX;
	}

	public int getHandY() {
		return handY;
	}

	public void setHandY(int handY) {
		this.handY = handY;
	}

}
