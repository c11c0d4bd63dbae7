/*
 * Prints my name, money, gold, level and character when myInfo is set, then my item counts and the
 * round texts.
 */
package unnamed;

import coreLG.GameManager;
import coreLG.TerrainMidlet;

public final class MainMenu extends Screen {

	protected void paint() {
		PlayerInfo me = TerrainMidlet.myInfo;
		System.out.println("== Menu ch\u00ednh");
		if (me != null) {
			System.out.println(me.name + " | ti\u1ec1n " + me.money + " | v\u00e0ng " + me.gold + " | c\u1ea5p " + me.level
					+ " | nh\u00e2n v\u1eadt " + me.side);
		}
		refreshItems();
		if (RoundInfo.notice != null) {
			System.out.println(RoundInfo.notice);
		}
		for (int i = 0; i < RoundInfo.texts.length; i++) {
			if (RoundInfo.texts[i] != null) {
				System.out.println(RoundInfo.texts[i]);
			}
		}
	}

	public void refreshItems() {
		StringBuffer line = new StringBuffer("V\u1eadt ph\u1ea9m:");
		for (int i = 0; i < ItemStore.items.size(); i++) {
			// Only non-zero counts are listed, as index x count, e.g. counts 0, 3, 1 give " 1x3
			// 2x1"; the equipment total follows.
			if (ItemStore.get(i).count != 0) {
				line.append(' ').append(i).append('x').append(ItemStore.get(i).count);
			}
		}
		System.out.println(line.append(" | trang b\u1ecb: ").append(GameManager.inventory.items.size()));
	}
}
