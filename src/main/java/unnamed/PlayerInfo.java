package unnamed;

public final class PlayerInfo {

	/** The values table (resource 2) and the level table (resource 5). */
	public static short[] values = new short[0];
	public static short[] levels = new short[0];

	public int id;
	public String name;
	public int money;
	public int gold;
	public byte side;
	public byte level;
	public byte percent;
	public short points;
	public boolean ready;
	public boolean boss;
	public short spriteId;
	/**
	 * Nine characters by five slots, indexed by side and then by slot.
	 */
	public short[][] equip = new short[9][5];
	public short[] abilities = new short[5];
	public int[] stats = new int[5];
	public int exp;
	public Gun gun = new Gun();
	public GunInfo gunInfo = new GunInfo();

	public void refreshEquip() {
		for (int k = 0; k < 5; k++) {
			// Looks up slot k of the current character's equipment. side indexes equip, so it must
			// be 0 to 8.
			gunInfo.list[k] = ItemCatalog.find(side, k, equip[side][k]);
		}
	}

	public void refreshGun() {
		gunInfo.list[0] = ItemCatalog.find(side, 0, gun.type);
	}

	/** The experience reached: the share given by percent of the level's entry in the level table. */
	public void refreshLevel() {
		// levels[level] of 500 with percent 40 gives 200. A level outside the table gives 0.
		exp = level >= 0 && level < levels.length ? levels[level] * percent / 100 : 0;
	}

	/** Each stat is its ability points times that ability's entry in the values table. */
	public void updateAbilities() {
		for (int i = 0; i < 5; i++) {
			// 3 ability points with a values entry of 12 give 36. Abilities without a values entry
			// give 0.
			stats[i] = i < values.length ? abilities[i] * values[i] : 0;
		}
	}

	public String toString() {
		return id + " " + name + " lv" + level;
	}
}
