/*
 * Static state of the current round, shared by the screens: wind, active effects keyed by effect
 * id, the last action, and the bombs laid on the field. Triggering a bomb removes it and makes its
 * position the only impact in hitChecker.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/** The state of the round on the field. */
public final class Battle {

	public static boolean teamMode;
	public static int activeSlot;
	public static BattleScreen roundView;
	public static BattleScreen bossView;
	public static Turn turn = new Turn();
	public static HitChecker hitChecker = new HitChecker();
	public static int windX;
	public static int windY;
	public static Hashtable effects = new Hashtable();
	public static byte lastAction;
	public static Vector explores = new Vector();

	public static void setWind(int x, int y) {
		windX = x;
		windY = y;
	}

	public static void addEffect(byte effect, byte value) {
		// Keys are boxed effect ids, so adding an effect that is already active replaces its
		// value.
		effects.put(new Integer(effect), new Integer(value));
		System.out.println("Hi\u1ec7u \u1ee9ng " + effect + " b\u1eadt (" + value + ")");
	}

	public static void removeEffect(byte effect, byte value) {
		effects.remove(new Integer(effect));
		System.out.println("Hi\u1ec7u \u1ee9ng " + effect + " t\u1eaft");
	}

	public static void setLastAction(byte action) {
		lastAction = action;
	}

	public static void addExplore(ExploreEntry bomb) {
		explores.addElement(bomb);
		System.out.println("Bom " + bomb.id + " \u0111\u1eb7t t\u1ea1i (" + bomb.x + "," + bomb.y + ")");
	}

	public static void triggerExplore(int id) {
		for (int i = 0; i < explores.size(); i++) {
			ExploreEntry bomb = (ExploreEntry)explores.elementAt(i);
			// Only the first bomb with this id goes off; an unknown id changes nothing.
			if (bomb.id == id) {
				explores.removeElementAt(i);
				// Clearing first leaves this bomb as the sole impact, so canHit tests only its
				// blast.
				hitChecker.clear();
				hitChecker.add(bomb.x, bomb.y);
				System.out.println("Bom " + id + " n\u1ed5 t\u1ea1i (" + bomb.x + "," + bomb.y + ")");
				return;
			}
		}
	}
}
