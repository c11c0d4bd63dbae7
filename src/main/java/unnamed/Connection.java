package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/** The socket to the game server; its thread hands each frame it reads to the GameNetHandler. */
public final class Connection implements Runnable {

	private StreamConnection socket;
	private DataInputStream in;
	private DataOutputStream out;

	public Connection(String url) throws IOException {
		socket = (StreamConnection)Connector.open(url);
		in = socket.openDataInputStream();
		out = socket.openDataOutputStream();
		new Thread(this).start();
	}

	/**
	 * Synchronized so that frames sent from different threads never interleave on the stream.
	 */
	public synchronized void send(Packet packet) {
		try {
			byte[] data = packet.data.toByteArray();
			// A frame is a type byte, an int length, then the payload, and run reads the same
			// layout. A type-90 packet with two payload bytes goes out as 5A 00 00 00 02 followed
			// by the two bytes.
			out.writeByte(packet.type);
			out.writeInt(data.length);
			out.write(data);
			out.flush();
		} catch (IOException e) {
			// the reading thread sees the broken connection and reports it
		}
	}

	public void run() {
		try {
			while (true) {
				byte type = in.readByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				GameNetHandler.getInstance().handlePacket(new Packet(type, data));
			}
		} catch (IOException e) {
			// Any read failure ends this thread and resets the handler.
			GameNetHandler.getInstance().resetHandler();
		}
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
