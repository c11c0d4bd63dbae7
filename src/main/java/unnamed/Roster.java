/*
 * Prints each room as its display name, player count and level. It takes the name from the static
 * names array by room id and falls back to a numbered label when the array is null or the id is
 * out of range.
 */
package unnamed;

import java.util.Vector;

/** The list of rooms. */
public final class Roster extends Screen {

	public static String[] names;
	public Vector rooms = new Vector();

	public void setRooms(Vector rooms) {
		this.rooms = rooms;
	}

	protected void paint() {
		System.out.println("== Danh s\u00e1ch ph\u00f2ng");
		for (int i = 0; i < rooms.size(); i++) {
			RoomEntry room = (RoomEntry)rooms.elementAt(i);
			// The bounds check keeps a negative id or a list shorter than the ids from throwing;
			// for example, id 3 with two names prints the fallback label.
			String name = names != null && room.id >= 0 && room.id < names.length ? names[room.id] : "Ph\u00f2ng " + room.id;
			System.out.println(name + ": " + room.players + " ng\u01b0\u1eddi, c\u1ea5p " + room.level);
		}
	}
}
