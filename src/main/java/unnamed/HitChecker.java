package unnamed;

import java.util.Vector;

/** The impacts of the last shot, and whether a place lies within their blast. */
public final class HitChecker {

	public static final int BLAST_RADIUS = 30;
	private Vector impacts = new Vector();

	public void clear() {
		impacts.removeAllElements();
	}

	public void add(int x, int y) {
		impacts.addElement(new int[] {x, y});
	}

	public boolean canHit(int x, int y) {
		for (int i = 0; i < impacts.size(); i++) {
			int[] impact = (int[])impacts.elementAt(i);
			int dx = x - impact[0];
			int dy = y - impact[1];
			// Squared distances spare the square root. A point 18 across and 24 down is exactly 30
			// away: 324 + 576 = 900, so it counts as hit.
			if (dx * dx + dy * dy <= BLAST_RADIUS * BLAST_RADIUS) {
				return true;
			}
		}
		// With no impacts recorded, nothing is ever hit.
		return false;
	}
}
