/*
 * Item ids are used as Vector indexes, so the list must hold every id from 0 in order.
 */
package unnamed;

import java.util.Vector;

/** The battle items that I hold, by item id. */
public final class ItemStore {

	public static Vector items = new Vector();

	public static void setItems(Vector entries) {
		items = entries;
	}

	public static ItemEntry get(int id) {
		return (ItemEntry)items.elementAt(id);
	}

	public static void onBought(byte count, byte[] ids, byte[] amounts, int money) {
		for (int i = 0; i < count; i++) {
			get(ids[i]).count += amounts[i];
		}
		// Money is replaced by the server's total, not reduced here; e.g. buying 3 of item 2 while
		// holding 1 leaves 4.
		coreLG.TerrainMidlet.myInfo.money = money;
	}
}
