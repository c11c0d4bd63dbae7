/*
 * Lists the nine characters with a star on my current one, printing an owned label for a non-zero
 * owned entry and both prices otherwise.
 */
package unnamed;

import coreLG.TerrainMidlet;

/** The nine characters: the first three are free, the shop sells from baseIndex on. */
public final class CharacterShop extends Screen {

	public static byte[] owned = new byte[9];
	public static int[] priceMoney = new int[9];
	public static int[] priceGold = new int[9];
	public static byte[] unlockData;
	public static byte[] statData;
	public static int baseIndex = 3;

	public void refreshPlayer() {
		// Rebuilds my five equipment slots from the catalogue for my current character before
		// redrawing.
		TerrainMidlet.myInfo.refreshEquip();
		repaint();
	}

	public void refresh() {
		show();
	}

	protected void paint() {
		System.out.println("== Nh\u00e2n v\u1eadt");
		for (int i = 0; i < 9; i++) {
			System.out.println(i + (i == TerrainMidlet.myInfo.side ? "* " : ". ")
					+ (owned[i] != 0 ? "\u0111\u00e3 c\u00f3" : priceMoney[i] + " ti\u1ec1n / " + priceGold[i] + " v\u00e0ng"));
		}
	}
}
