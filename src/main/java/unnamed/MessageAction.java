package unnamed;

import coreLG.GameManager;
import coreLG.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

/** Yes to message 63: the phone sends data as a text message to the number given. */
public final class MessageAction implements Runnable {

	private String data;
	private String to;

	public MessageAction(GameNetHandler handler, String data, String to) {
		this.data = data;
		this.to = to;
	}

	public void run() {
		// The dialog closes first, so a failure appears as a new message.
		GameManager.closeDialog();
		try {
			// platformRequest hands the sms: URL to the phone. A platform that cannot handle it
			// throws.
			TerrainMidlet.instance.platformRequest("sms:" + to + "?body=" + data);
		} catch (ConnectionNotFoundException e) {
			GameManager.showMessage(e.toString());
		}
	}
}
