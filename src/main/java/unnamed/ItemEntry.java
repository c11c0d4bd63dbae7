package unnamed;

/** How many of one battle item I hold, and its price. */
public final class ItemEntry {

	/**
	 * count grows by the amounts in ItemStore.onBought.
	 */
	public byte id;
	public byte count;
	public short price;

	public ItemEntry(byte id, byte count, short price) {
		this.id = id;
		this.count = count;
		this.price = price;
	}
}
