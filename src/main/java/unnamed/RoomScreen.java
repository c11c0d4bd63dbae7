/*
 * Keeps my board's players in slot order, with the bosses, owner, bet, state and name, and prints
 * them. Players are found by id, and a player who leaves is replaced by an empty entry so the
 * other slots keep their indexes.
 */
package unnamed;

import java.util.Vector;

/** The board that I sit at: 8 slots, an empty one holds a player with id -1. */
public final class RoomScreen extends Screen {

	public Vector players = new Vector();
	public Vector bosses = new Vector();
	public byte[] selectedItems = {-1, -1, -1, -1, -1, -1, -1, -1};
	public int state;
	public int owner;
	public int bet;
	public String name;

	public RoomScreen() {
		// Fills the eight empty slots at construction, so find and paint work before any data
		// arrives.
		clear();
	}

	private static PlayerInfo empty() {
		PlayerInfo player = new PlayerInfo();
		player.id = -1;
		player.name = "";
		return player;
	}

	public void clear() {
		players = new Vector();
		for (int i = 0; i < 8; i++) {
			players.addElement(empty());
		}
		bosses.removeAllElements();
		owner = -1;
		bet = 0;
		state = 0;
		name = null;
	}

	/**
	 * Returns the first match; find(-1) returns the first empty slot.
	 */
	public PlayerInfo find(int id) {
		for (int i = 0; i < players.size(); i++) {
			if (((PlayerInfo)players.elementAt(i)).id == id) {
				return (PlayerInfo)players.elementAt(i);
			}
		}
		return null;
	}

	public void setPlayers(int ownerId, int betMoney, Vector list) {
		owner = ownerId;
		bet = betMoney;
		// Takes the list as given, with no repaint and no padding to eight slots.
		players = list;
	}

	public void addPlayer(byte slot, PlayerInfo player) {
		// The slot must lie within the list, or setElementAt throws
		// ArrayIndexOutOfBoundsException.
		players.setElementAt(player, slot);
		repaint();
	}

	public void removePlayer(int id) {
		PlayerInfo player = find(id);
		if (player != null) {
			players.setElementAt(empty(), players.indexOf(player));
		}
	}

	public void setOwner(int id) {
		owner = id;
		repaint();
	}

	public void setBet(int money) {
		bet = money;
		repaint();
	}

	public void resetRound() {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo player = (PlayerInfo)players.elementAt(i);
			// After a round only the owner stays ready; everyone else must ready again.
			player.ready = player.id == owner;
		}
		repaint();
	}

	protected void paint() {
		System.out.println("== B\u00e0n " + name + " | ch\u1ee7 " + owner + " | c\u01b0\u1ee3c " + bet + " | tr\u1ea1ng th\u00e1i " + state);
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo player = (PlayerInfo)players.elementAt(i);
			if (player.id != -1) {
				System.out.println(i + ". " + player + " nh\u00e2n v\u1eadt " + player.side
						+ (player.ready ? " (s\u1eb5n s\u00e0ng)" : ""));
			}
		}
	}
}
