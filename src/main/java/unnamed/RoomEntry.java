/*
 * One room in a listing: its id, players and level.
 */
package unnamed;

public final class RoomEntry {

	public byte id;
	public byte players;
	public byte level;
}
