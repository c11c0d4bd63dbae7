package unnamed;

/** No to an invitation: it is closed. */
public final class InviteDeclineAction implements Runnable {

	public InviteDeclineAction(GameNetHandler handler) {
	}

	/**
	 * Closing the dialog is all that no does. Nothing is sent to the server.
	 */
	public void run() {
		coreLG.GameManager.closeDialog();
	}
}
