/*
 * Static holders for tile bytes and a short index, with no behaviour.
 */
package unnamed;

public final class TileStore {

	public static byte[] tileData;
	public static short[] tileIndex;
}
