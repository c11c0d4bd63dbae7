/*
 * Starts the client once: registers a GameManager as the network callback, starts the animation
 * loop and console reader threads, then loads saved data, connects and asks for resources. Later
 * startApp calls only resume the handler.
 */
package coreLG;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.midlet.MIDlet;

import unnamed.GameNetHandler;
import unnamed.NetworkManager;
import unnamed.PlayerInfo;

/** The MIDlet: it wires the client, and its own thread is the console reader. */
public final class TerrainMidlet extends MIDlet implements Runnable {

	public static PlayerInfo myInfo;
	public static TerrainMidlet instance;
	private boolean started;

	protected void startApp() {
		if (started) {
			GameNetHandler.getInstance().resumeHandler();
			return;
		}
		started = true;
		instance = this;
		GameManager manager = new GameManager();
		// Registered before connecting, because the connection's reading thread hands frames to
		// the handler as soon as it starts.
		GameNetHandler.getInstance().setHandler(manager);
		new Thread(manager).start();
		new Thread(this).start();
		try {
			GameManager.loadSaved();
			NetworkManager.getInstance().connect(getAppProperty("Server"));
			// Sent after loadSaved, so it carries the stored values version, 0 on a first start.
			NetworkManager.getInstance().sendRequest((byte)2, GameManager.valuesVersion);
		} catch (IOException e) {
			GameNetHandler.getInstance().resetHandler();
		}
	}

	protected void pauseApp() {
		GameNetHandler.getInstance().pauseHandler();
	}

	protected void destroyApp(boolean unconditional) {
		if (NetworkManager.getInstance().connection != null) {
			NetworkManager.getInstance().connection.close();
		}
	}

	public void run() {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				GameManager.answer(line.trim());
			}
		} catch (IOException e) {
		}
	}
}
