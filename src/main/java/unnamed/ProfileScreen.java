/*
 * Prints my level, percent and points, then five ability=stat pairs, using the stats as last
 * computed by updateAbilities.
 */
package unnamed;

import coreLG.TerrainMidlet;

public final class ProfileScreen extends Screen {

	protected void paint() {
		PlayerInfo me = TerrainMidlet.myInfo;
		StringBuffer line = new StringBuffer("== H\u1ed3 s\u01a1: c\u1ea5p ").append(me.level).append(" +").append(me.percent)
				.append("% | \u0111i\u1ec3m ").append(me.points).append(" | ch\u1ec9 s\u1ed1");
		for (int i = 0; i < 5; i++) {
			line.append(' ').append(me.abilities[i]).append('=').append(me.stats[i]);
		}
		System.out.println(line);
	}
}
