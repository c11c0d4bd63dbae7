package unnamed;

/** One field of the lucky wheel. */
public final class LuckyEntry {

	/**
	 * One field as LuckyScreen prints it: type, id and value.
	 */
	public byte type;
	public byte id;
	public int value;

	public LuckyEntry(byte type, byte id, int value) {
		this.type = type;
		this.id = id;
		this.value = value;
	}
}
