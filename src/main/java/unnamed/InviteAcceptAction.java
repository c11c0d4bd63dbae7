/*
 * Sends the join request for an accepted invitation and clears the dialog.
 */
package unnamed;

import java.io.IOException;

/** Yes to an invitation: join that room and board. */
public final class InviteAcceptAction implements Runnable {

	private byte roomId;
	private byte boardId;
	private String data;

	public InviteAcceptAction(GameNetHandler handler, byte roomId, byte boardId, String data) {
		this.roomId = roomId;
		this.boardId = boardId;
		this.data = data;
	}

	public void run() {
		// Cleared first, so a second y finds no action.
		coreLG.GameManager.closeDialog();
		// Message 8 carries room id, board id and the invitation's text, in that order.
		Packet packet = new Packet(8);
		try {
			packet.writer().writeByte(roomId);
			packet.writer().writeByte(boardId);
			packet.writer().writeUTF(data);
		} catch (IOException e) {
		}
		NetworkManager.getInstance().connection.send(packet);
		packet.close();
	}
}
