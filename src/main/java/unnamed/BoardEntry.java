/*
 * One board in the room list, as BoardScreen prints each entry.
 */
package unnamed;

public final class BoardEntry {

	public byte id;
	public byte playerCount;
	public byte maxPlayers;
	public boolean locked;
	public int money;
	public String name;
	public byte mode;
}
