/*
 * Shows my equipment list; setItems replaces it and redraws, and each item is printed by its
 * toString.
 */
package unnamed;

import java.util.Vector;

public final class Inventory extends Screen {

	public Vector items = new Vector();

	public void setItems(Vector list) {
		items = list;
		repaint();
	}

	protected void paint() {
		ListScreen.print("== T\u00fai \u0111\u1ed3", items);
	}
}
