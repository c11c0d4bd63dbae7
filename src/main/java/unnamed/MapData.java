/*
 * Map, stage and board ids plus the saved icon bytes; reloadIcons decodes iconData into one image
 * and needs it non-null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MapData {

	public static byte mapId;
	public static byte stageId;
	public static byte boardId;
	public static byte[] bossMaps;
	public static byte[] bossMapTypes;
	public static byte[] iconData;
	public static Image icons;

	public static void reloadIcons() {
		icons = Image.createImage(iconData, 0, iconData.length);
	}
}
