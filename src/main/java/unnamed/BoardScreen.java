/*
 * Prints a header with roomIndex, then one line per board with its players out of its maximum, its
 * money and a mark when locked.
 */
package unnamed;

public final class BoardScreen extends Screen {

	public byte roomIndex;

	protected void paint() {
		System.out.println("== C\u00e1c b\u00e0n c\u1ee7a ph\u00f2ng " + roomIndex);
		for (int i = 0; i < BoardList.boards.size(); i++) {
			BoardEntry board = (BoardEntry)BoardList.boards.elementAt(i);
			System.out.println(board.id + ". " + board.name + " " + board.playerCount + "/" + board.maxPlayers
					+ " c\u01b0\u1ee3c " + board.money + (board.locked ? " (kh\u00f3a)" : ""));
		}
	}
}
