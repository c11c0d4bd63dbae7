/*
 * Holds the boards by reference; a rename updates every entry with that id and repaints the board
 * screen once per match, and not at all when nothing matches.
 */
package unnamed;

import java.util.Vector;

/** The boards of the room that BoardScreen shows. */
public final class BoardList {

	public static Vector boards = new Vector();

	public static void setBoards(Vector list) {
		boards = list;
	}

	public static void setBoardName(byte id, String name) {
		for (int i = 0; i < boards.size(); i++) {
			BoardEntry board = (BoardEntry)boards.elementAt(i);
			if (board.id == id) {
				board.name = name;
				coreLG.GameManager.boardScreen.repaint();
			}
		}
	}
}
