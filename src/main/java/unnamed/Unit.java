/*
 * A unit on the battlefield with its tile position, hp and combat flags. Server messages change
 * these fields directly or start a short animation. animate sets a target and a tick count, and
 * each update call moves the unit a share of the remaining distance, printing the stored text on
 * the last tick. fire records every impact point in Battle.hitChecker, then animates in place so
 * the shot's text is printed once the ticks run out.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Unit {

	public static boolean combatActive;
	public static short[] healthTable;
	public static short[] baseHealthTable;
	public static byte[] playerData;
	public static Image playerImage;

	public PlayerInfo info;
	public int tileX;
	public int tileY;
	public int hp;
	public int leaveState;
	/**
	 * -1 stands for no target.
	 */
	public int targetId = -1;
	public boolean hidden;
	public boolean invulnerable;
	public int stunTurns;
	public int power;
	public int angry;
	private int destX;
	private int destY;
	/**
	 * Zero means no animation is running, and update then returns false at once.
	 */
	private int ticks;
	private String endText;

	public Unit(PlayerInfo info, int x, int y, int hp) {
		this.info = info;
		tileX = x;
		tileY = y;
		this.hp = hp;
	}

	public static void reloadPlayers() {
		// Requires playerData to be set beforehand and rebuilds the image from the whole array.
		playerImage = Image.createImage(playerData, 0, playerData.length);
	}

	/** Starts an animation that brings the unit to (x, y) in the given ticks and prints text when it ends. */
	void animate(int x, int y, int steps, String text) {
		// A new call replaces any running animation. The four fields are written together under
		// GameNetHandler.lock.
		synchronized (GameNetHandler.lock) {
			destX = x;
			destY = y;
			endText = text;
			ticks = steps;
		}
	}

	boolean update() {
		if (ticks == 0) {
			return false;
		}
		// Dividing by the ticks left makes the last tick land exactly on the target. For example,
		// moving from 0 to 10 in 3 ticks steps 3, then 3, then 4.
		tileX += (destX - tileX) / ticks;
		tileY += (destY - tileY) / ticks;
		// The text is printed on the tick that reaches zero, and that update still returns true.
		if (--ticks == 0) {
			System.out.println(endText);
		}
		return true;
	}

	/**
	 * Jumps straight to (x, y) and clears the previous shot's hit points before it records this
	 * one. hitXs and hitYs are indexed by the same i as pathXs, so they need at least as many
	 * rows.
	 */
	public void fire(byte critical, byte slot, short x, short y, byte bulletType, short[][] pathXs, short[][] pathYs,
			byte power, byte extra, short force, short[][] hitXs, short[][] hitYs) {
		tileX = x;
		tileY = y;
		StringBuffer text = new StringBuffer(info.name).append(": \u0111\u1ea1n n\u1ed5 t\u1ea1i");
		int longest = 0;
		Battle.hitChecker.clear();
		for (int i = 0; i < pathXs.length; i++) {
			int length = pathXs[i].length;
			if (length > 0) {
				// An empty path adds no endpoint but still counts toward the longest length.
				impact(text, pathXs[i][length - 1], pathYs[i][length - 1]);
			}
			// A null row of hit points is skipped.
			for (int j = 0; hitXs[i] != null && j < hitXs[i].length; j++) {
				impact(text, hitXs[i][j], hitYs[i][j]);
			}
			longest = Math.max(longest, length);
		}
		System.out.println(info.name + " b\u1eafn (\u0111\u1ea1n " + bulletType + ", l\u1ef1c " + force + ")");
		// The target is the position just set, so only the delay matters; a longest path of 12
		// points gives 2 + 12/5 = 4 ticks before the impacts are printed.
		animate(x, y, 2 + longest / 5, text.toString());
	}

	private static void impact(StringBuffer text, int x, int y) {
		Battle.hitChecker.add(x, y);
		text.append(" (").append(x).append(',').append(y).append(')');
	}

	public void setHp(short nextHp, byte pixel) {
		hp = nextHp;
	}

	public void useItem(byte item, boolean remote, int target) {
		System.out.println(info.name + " d\u00f9ng v\u1eadt ph\u1ea9m " + item);
	}

	public void setAction(byte action) {
		// Animating to the current tile moves nothing; it only delays the action text by 4 ticks.
		animate(tileX, tileY, 4, info.name + " h\u00e0nh \u0111\u1ed9ng " + action);
	}

	public void lucky() {
		animate(tileX, tileY, 4, info.name + " g\u1eb7p may");
	}

	public void setPower(short exp, byte amount) {
		power = exp;
		System.out.println(info.name + " +" + amount + " kinh nghi\u1ec7m");
	}

	public void setAngry(byte value) {
		angry = value;
		System.out.println(info.name + " n\u1ed5i gi\u1eadn " + value);
	}
}
