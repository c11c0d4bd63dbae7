package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/** The equipment catalogue that resource 4 brings. */
public final class ItemCatalog {

	public static Vector items = new Vector();

	/** A short count, then per item: subtype, slot, type id, group, rank (bytes), the two prices (ints),
	 * five stats (shorts), and five bytes each of ability, bonus, level, extraA and extraB. */
	public static void load(byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		// The catalogue is built into a fresh vector and swapped in at the end, so a read failure
		// leaves the previous catalogue in place.
		Vector loaded = new Vector();
		// A count of zero or less yields an empty catalogue.
		for (int n = in.readShort(); n > 0; n--) {
			ShopItem item = new ShopItem();
			item.subtype = in.readByte();
			item.slotIndex = in.readByte();
			item.typeId = in.readByte();
			item.group = in.readByte();
			item.rank = in.readByte();
			item.price1 = in.readInt();
			item.price2 = in.readInt();
			item.statA = in.readShort();
			item.statB = in.readShort();
			item.statC = in.readShort();
			item.statD = in.readShort();
			item.statE = in.readShort();
			// readFully reads as many bytes as each array holds, so the array lengths fix the
			// layout. With five bytes each, an item takes 5 + 8 + 10 + 25 = 48 bytes, and n items
			// take 2 + 48n.
			in.readFully(item.ability);
			in.readFully(item.bonus);
			in.readFully(item.level);
			in.readFully(item.extraA);
			in.readFully(item.extraB);
			loaded.addElement(item);
		}
		items = loaded;
	}

	/**
	 * Returns the first item matching all three keys, or null when none does.
	 */
	public static ShopItem find(int kind, int category, int itemId) {
		for (int i = 0; i < items.size(); i++) {
			ShopItem item = (ShopItem)items.elementAt(i);
			if (item.subtype == kind && item.slotIndex == category && item.typeId == itemId) {
				return item;
			}
		}
		return null;
	}
}
