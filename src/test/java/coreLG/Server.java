package coreLG;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import unnamed.NetworkManager;
import unnamed.Packet;

/** The server's side for the tests: the client runs under MicroEmulator, as it starts from the README. */
final class Server {

	static ServerSocket server;
	static Socket socket;
	static DataInputStream in;
	static DataOutputStream out;
	static Packet first;
	/** What the client sent while the last packet was handled. */
	static Vector received = new Vector();
	static ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private static ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	/** The fields of the next packet. */
	static DataOutputStream data = new DataOutputStream(buffer);

	/**
	 * Every test class calls this; only the first call opens the socket and starts the client.
	 */
	static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		// Port 0 picks a free port; the socket takes one pending connection and listens on
		// loopback only.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// The descriptor passes the server URL, so the client connects to this port.
		FileWriter jad = new FileWriter("target/test.jad");
		jad.write("MIDlet-1: T, , coreLG.TerrainMidlet\nMIDlet-Name: T\nMIDlet-Vendor: T\nMIDlet-Version: 1\n"
				+ "Server: " + url() + "\n");
		jad.close();
		final PrintStream console = System.out;
		// System.out is copied into printed, encoded as UTF-8, so tests can match the Vietnamese
		// output.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				console.write(b);
				printed.write(b);
			}
		}, true, "UTF-8"));
		// The client shares this JVM and class loader, so tests read its static fields directly.
		org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "target/test.jad",
				"coreLG.TerrainMidlet"});
		accept();
		// The client's first packet is read here so it never counts as a reply to a later send.
		first = read();
	}

	static String url() {
		return "socket://127.0.0.1:" + server.getLocalPort();
	}

	static void accept() throws IOException {
		socket = server.accept();
		// A missing reply fails after 5 s instead of hanging the test.
		socket.setSoTimeout(5000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
	}

	static void reconnect() throws IOException {
		NetworkManager.getInstance().connect(url());
		accept();
	}

	/**
	 * Frame: a type byte, a four-byte length, then the payload; an empty 94 is 5 bytes.
	 */
	static void frame(int type, byte[] payload) throws IOException {
		out.writeByte(type);
		out.writeInt(payload.length);
		out.write(payload);
		out.flush();
	}

	static Packet read() throws IOException {
		byte type = in.readByte();
		byte[] payload = new byte[in.readInt()];
		in.readFully(payload);
		return new Packet(type, payload);
	}

	/** Sends the fields written to data as a packet of this type, and returns once the client has handled it:
	 * it answers the 94 that follows. */
	static void send(int type) throws IOException {
		// Both are reset so assertions see only what this packet caused.
		printed.reset();
		received.removeAllElements();
		frame(type, buffer.toByteArray());
		buffer.reset();
		frame(94, new byte[0]);
		// Everything before the client's 94 counts as its answer.
		for (Packet packet = read(); packet.type != 94; packet = read()) {
			received.addElement(packet);
		}
	}

	/**
	 * Returns the first packet of this type from the last send, or null.
	 */
	static Packet sent(int type) {
		for (int i = 0; i < received.size(); i++) {
			if (((Packet)received.elementAt(i)).type == type) {
				return (Packet)received.elementAt(i);
			}
		}
		return null;
	}

	static String printed() throws IOException {
		return printed.toString("UTF-8");
	}

	/** Login as player 1 (5000 money, 20 gold), holding 3 of items 12 to 15, gun 1 on each character. */
	static void login() throws IOException {
		data.writeInt(1);
		data.writeInt(5000);
		data.writeInt(20);
		data.writeByte(0);
		for (int i = 0; i < 45; i++) {
			// Indexes 0, 5, ..., 40 hold 1: gun 1 in the first column of each of the 9 rows.
			data.writeShort(i % 5 == 0 ? 1 : 0);
		}
		for (int i = 0; i < 32; i++) {
			data.writeByte(i >= 12 && i < 16 ? 3 : 0);
			data.writeShort(100);
		}
		for (int i = 3; i < 9; i++) {
			data.writeByte(i == 3 ? 1 : 0);
			data.writeShort(i);
			data.writeShort(10 * i);
		}
		data.writeUTF("Ch\u00e0o");
		data.writeUTF("Tin m\u1edbi");
		send(3);
	}

	/** Message 64: maps 1 and 2, health 100 and 200, player limit 4, boss map 9. */
	static void settings() throws IOException {
		data.write(new byte[] {2, 1, 2, 2, 0, 100, 0, (byte)200, 1, 5, 1, 6, 4, 1, 9, 1});
		send(64);
	}

	static void player(int id, String name, boolean ready) throws IOException {
		data.writeInt(id);
		data.writeUTF(name);
		data.writeInt(1000);
		data.writeByte(3);
		data.writeByte(0);
		data.write(new byte[10]);
		data.writeBoolean(ready);
	}

	/** I (1, "An") sit in slot 0, the owner (2, "Binh") in slot 1; the bet is 100. */
	static void board() throws IOException {
		login();
		data.writeInt(2);
		data.writeInt(100);
		data.writeShort(0);
		player(1, "An", true);
		player(2, "Binh", false);
		for (int i = 2; i < 8; i++) {
			// An id of -1 marks slots 2 to 7 as empty.
			data.writeInt(-1);
		}
		send(8);
	}

	/** A round on that board: me at (100, 50) with 500 hp, the owner at (300, 50) with 400; my turn first. */
	static void round() throws IOException {
		board();
		// Bytes 1, 244 make 256 + 244 = 500 hp and 1, 44 make x = 300; the casts keep byte values
		// above 127.
		data.write(new byte[] {0, 0, 0, 0, 0, 100, 0, 50, 1, (byte)244, 1, 44, 0, 50, 1, (byte)144});
		for (int i = 2; i < 8; i++) {
			data.writeShort(-1);
		}
		send(20);
	}

	/** The equipment catalogue: kind 0, slot 0, item 1 and kind 0, slot 1, item 2. */
	static byte[] catalogue() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream item = new DataOutputStream(bytes);
		item.writeShort(2);
		for (int i = 1; i <= 2; i++) {
			// Each template is 5 + 4 + 4 + 35 = 48 bytes, so the catalogue is 2 + 2 * 48 = 98
			// bytes.
			item.write(new byte[] {0, (byte)(i - 1), (byte)i, 1, 2});
			item.writeInt(1000 * i);
			item.writeInt(10 * i);
			item.write(new byte[35]);
		}
		return bytes.toByteArray();
	}

	/** A 1x1 PNG image. */
	static byte[] png() {
		// A leading 01 byte keeps toByteArray from adding a sign byte or dropping leading zeros;
		// copyOfRange strips it again.
		byte[] image = new java.math.BigInteger("0189504e470d0a1a0a0000000d4948445200000001000000010802000000907753de0000000c4944415478"
				+ "9c63f8cfc0000003010100c9fe92ef0000000049454e44ae426082", 16).toByteArray();
		return java.util.Arrays.copyOfRange(image, 1, image.length);
	}
}
