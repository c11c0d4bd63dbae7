/*
 * Five catalogue items, one per equipment slot, filled by PlayerInfo.
 */
package unnamed;

public final class GunInfo {

	public ShopItem[] list = new ShopItem[5];
}
