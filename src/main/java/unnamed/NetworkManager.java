/*
 * Lazily created single holder of the connection; each sender builds a packet, sends it over the
 * current connection and closes it, so connect must succeed before any send.
 */
package unnamed;

import java.io.IOException;

public final class NetworkManager {

	private static NetworkManager instance;
	public Connection connection;

	public static NetworkManager getInstance() {
		if (instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}

	public void connect(String url) throws IOException {
		connection = new Connection(url);
	}

	public void sendRequest(byte type, byte version) {
		// Message 90 carries the resource type and the version held, one byte each.
		Packet packet = new Packet(90);
		try {
			packet.writer().writeByte(type);
			packet.writer().writeByte(version);
		} catch (IOException e) {
		}
		connection.send(packet);
		packet.close();
	}

	public void sendScores(byte[] items) {
		Packet packet = new Packet(94);
		try {
			packet.writer().write(items);
		} catch (IOException e) {
		}
		connection.send(packet);
		packet.close();
	}
}
