package unnamed;

/** A piece of equipment: a template of the catalogue, or an item that I hold or that the shop lists. */
public final class ShopItem {

	public byte typeId;
	public byte slotIndex;
	public byte subtype;
	public byte group;
	public byte rank;
	public byte quantity;
	public int price1;
	public int price2;
	public short statA;
	public short statB;
	public short statC;
	public short statD;
	public short statE;
	public byte[] ability = new byte[5];
	public byte[] bonus = new byte[5];
	public byte[] level = new byte[5];
	public byte[] extraA = new byte[5];
	public byte[] extraB = new byte[5];
	public String label;
	public int instanceId;
	public int timeLeft;
	public int timeMax;
	public boolean locked;
	public int index;

	public String toString() {
		// A null label prints as "null" through string concatenation rather than throwing.
		return label + " (" + typeId + ") x" + quantity;
	}
}
