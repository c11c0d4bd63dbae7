package unnamed;

/** The units on the field: the 8 player slots, then the bosses. */
public final class UnitManager {

	/**
	 * This starting array holds slots 0 to 7; a boss in slot 8 needs a longer array put in its
	 * place.
	 */
	public static Unit[] units = new Unit[8];
	public static int currentTurnId;
	public static byte playerLimit;

	public static void moveUnit(byte slot, short x, short y) {
		// The slot must hold a unit, or this throws. A walk takes 4 ticks, a flight 6.
		units[slot].animate(x, y, 4, units[slot].info.name + " \u0111i t\u1edbi (" + x + "," + y + ")");
	}

	public static void flyUnit(byte slot, short x, short y) {
		units[slot].animate(x, y, 6, units[slot].info.name + " bay t\u1edbi (" + x + "," + y + ")");
	}

	public static void placeUnit(byte slot, short x, short y) {
		// Moves at once without printing; an animation already running still pulls the unit toward
		// its old destination.
		units[slot].tileX = x;
		units[slot].tileY = y;
	}

	public static void resetUnits(byte slot) {
		currentTurnId = slot;
		Battle.roundView.refresh(slot);
	}

	/** Advances every animation by one tick; says whether any still runs. */
	public static boolean update() {
		boolean running = false;
		// The loop keeps going after the first running unit, so every animation advances on the
		// same tick.
		for (int i = 0; i < units.length; i++) {
			if (units[i] != null && units[i].update()) {
				running = true;
			}
		}
		return running;
	}
}
