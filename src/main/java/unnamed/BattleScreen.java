/*
 * Prints the battle field and sets up the units of a round: one unit per room slot that has a
 * position, and bosses appended after the eight player slots when they appear. Turn and result
 * messages are printed as lines.
 */
package unnamed;

import coreLG.GameManager;
import coreLG.TerrainMidlet;

import java.util.Vector;

/** The field of a round; it also shows whose turn it is and brings the bosses in. */
public final class BattleScreen extends Screen {

	public void startRound(byte roundType, byte startSlot, short[] xs, short[] ys, short[] extras, int teamPoint) {
		Vector players = GameManager.roomScreen.players;
		// Eight slots whose index matches the room slot, whatever the number of players.
		UnitManager.units = new Unit[8];
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo player = (PlayerInfo)players.elementAt(i);
			// An x of -1 leaves that slot without a unit; xs, ys and extras need at least as many
			// entries as the room has slots.
			if (xs[i] != -1) {
				UnitManager.units[i] = new Unit(player, xs[i], ys[i], extras[i]);
			}
			// Empty slots carry id -1; if my id is not found, activeSlot keeps its old value.
			if (player.id == TerrainMidlet.myInfo.id) {
				Battle.activeSlot = i;
			}
		}
		System.out.println("V\u00e1n m\u1edbi: lo\u1ea1i " + roundType + ", \u0111i\u1ec3m \u0111\u1ed9i " + teamPoint);
		UnitManager.resetUnits(startSlot);
	}

	public void refresh(int slot) {
		if (GameManager.current == this && UnitManager.units[slot] != null) {
			System.out.println("L\u01b0\u1ee3t c\u1ee7a " + UnitManager.units[slot].info.name);
		}
	}

	public void showBoss(short[] xs, short[] ys) {
		Vector bosses = GameManager.roomScreen.bosses;
		// Example: with two bosses the array has 10 entries and the bosses sit at 8 and 9; xs must
		// not be longer than the boss list.
		Unit[] units = new Unit[8 + bosses.size()];
		System.arraycopy(UnitManager.units, 0, units, 0, 8);
		for (int i = 0; i < xs.length; i++) {
			units[8 + i] = new Unit((PlayerInfo)bosses.elementAt(i), xs[i], ys[i], 0);
		}
		UnitManager.units = units;
		repaint();
	}

	public void showResult(byte winTeam, byte resultType, int money) {
		System.out.println("K\u1ebft th\u00fac v\u00e1n: \u0111\u1ed9i " + winTeam + " th\u1eafng (" + resultType + "), th\u01b0\u1edfng " + money);
	}

	public void addBonus(int bonus, int whoId) {
		PlayerInfo player = GameManager.roomScreen.find(whoId);
		System.out.println((player == null ? "" + whoId : player.name) + " +" + bonus + " ti\u1ec1n");
	}

	protected void paint() {
		System.out.println("== Tr\u1eadn \u0111\u1ea5u");
		for (int i = 0; i < UnitManager.units.length; i++) {
			Unit unit = UnitManager.units[i];
			if (unit != null) {
				System.out.println(i + ". " + unit.info.name + " hp " + unit.hp + " (" + unit.tileX + "," + unit.tileY + ")");
			}
		}
	}
}
