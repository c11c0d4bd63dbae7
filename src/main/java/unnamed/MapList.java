/*
 * A list of map ids kept as bytes.
 */
package unnamed;

public final class MapList {

	public static byte[] ids;
}
