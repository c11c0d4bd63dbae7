package unnamed;

/** A bomb on the field. */
public final class ExploreEntry {

	/**
	 * Matched by id in Battle.triggerExplore, where x and y become the blast centre.
	 */
	public byte id;
	public int x;
	public int y;

	public ExploreEntry(byte id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}
}
