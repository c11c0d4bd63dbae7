/*
 * Keeps the equipment list that the shop screen prints. setItems and addItem repaint it, and the
 * repaint prints only while the shop is the current screen. refreshEquip rebuilds the list from my
 * gun slots and does not repaint.
 */
package unnamed;

import coreLG.GameManager;
import coreLG.TerrainMidlet;

import java.util.Vector;

/** My equipment, as the shop lists it. */
public final class Shop extends Screen {

	public Vector items = new Vector();

	public void setItems(Vector list) {
		items = list;
		repaint();
	}

	/**
	 * A null item is ignored, so it never reaches the list or triggers a repaint.
	 */
	public void addItem(ShopItem item) {
		if (item != null) {
			items.addElement(item);
			repaint();
		}
	}

	public void onBuyDone() {
		GameManager.showMessage("Mua th\u00e0nh c\u00f4ng");
	}

	public void onSellDone() {
		GameManager.showMessage("B\u00e1n th\u00e0nh c\u00f4ng");
	}

	public void refreshEquip() {
		PlayerInfo me = TerrainMidlet.myInfo;
		me.refreshEquip();
		items = new Vector();
		// Walks the five gun slots in order and skips the empty ones, so the list can end up with
		// fewer than five entries.
		for (int k = 0; k < 5; k++) {
			if (me.gunInfo.list[k] != null) {
				items.addElement(me.gunInfo.list[k]);
			}
		}
	}

	protected void paint() {
		ListScreen.print("== C\u1eeda h\u00e0ng", items);
	}
}
