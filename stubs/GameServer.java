/*
 * A plain stand-in for the game server, not the real one: it listens on PORT (on this machine), takes one
 * client, sends the packets of SCRIPT in order and prints every packet that the client sends.
 * Run: java stubs/GameServer.java PORT SCRIPT
 *
 * SCRIPT: one packet a line, `TYPE field field ...`; fields b:N byte, s:N short, i:N int, z:true|false boolean,
 * u:"text" UTF, x:HEX raw bytes, and [ ... ] a block written as an unsigned short length and its fields.
 * `wait TYPE` waits until the client has sent a packet of that type; `#` starts a comment.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {

	static final Pattern TOKEN = Pattern.compile("#.*|\\[|\\]|u:\"[^\"]*\"|[^\\s\\[\\]]+");
	static final List<Integer> received = new ArrayList<>();
	static volatile long lastHeard;

	public static void main(String[] args) throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(args[1]));
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress())) {
			System.out.println("listening on " + args[0]);
			Socket socket = server.accept();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			Thread reader = new Thread(() -> read(in));
			reader.setDaemon(true);
			reader.start();
			for (String line : lines) {
				List<String> tokens = new ArrayList<>();
				Matcher m = TOKEN.matcher(line);
				while (m.find() && !m.group().startsWith("#")) {
					tokens.add(m.group());
				}
				if (tokens.isEmpty()) {
					continue;
				}
				if (tokens.get(0).equals("wait")) {
					await(Integer.parseInt(tokens.get(1)));
					continue;
				}
				ByteArrayOutputStream payload = new ByteArrayOutputStream();
				Iterator<String> it = tokens.subList(1, tokens.size()).iterator();
				write(new DataOutputStream(payload), it);
				out.writeByte(Integer.parseInt(tokens.get(0)));
				out.writeInt(payload.size());
				payload.writeTo(out);
				out.flush();
				System.out.println(">> " + tokens.get(0) + " " + hex(payload.toByteArray()));
				lastHeard = System.currentTimeMillis();
			}
			while (System.currentTimeMillis() - lastHeard < 2000) {
				Thread.sleep(100);
			}
			socket.close();
			System.out.println("closed");
		}
	}

	static void read(DataInputStream in) {
		try {
			while (true) {
				int type = in.readByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				System.out.println("<< " + type + " " + hex(data));
				synchronized (received) {
					received.add(type);
					lastHeard = System.currentTimeMillis();
					received.notifyAll();
				}
			}
		} catch (IOException e) {
			System.out.println("client gone");
		}
	}

	static void await(int type) throws InterruptedException {
		synchronized (received) {
			while (!received.remove(Integer.valueOf(type))) {
				received.wait();
			}
		}
	}

	static void write(DataOutputStream out, Iterator<String> it) throws IOException {
		while (it.hasNext()) {
			String token = it.next();
			if (token.equals("]")) {
				return;
			}
			if (token.equals("[")) {
				ByteArrayOutputStream block = new ByteArrayOutputStream();
				write(new DataOutputStream(block), it);
				out.writeShort(block.size());
				block.writeTo(out);
				continue;
			}
			String value = token.substring(2);
			switch (token.charAt(0)) {
				case 'b': out.writeByte(Integer.parseInt(value)); break;
				case 's': out.writeShort(Integer.parseInt(value)); break;
				case 'i': out.writeInt(Integer.parseInt(value)); break;
				case 'z': out.writeBoolean(Boolean.parseBoolean(value)); break;
				case 'u': out.writeUTF(value.substring(1, value.length() - 1)); break;
				case 'x':
					for (int i = 0; i < value.length(); i += 2) {
						out.writeByte(Integer.parseInt(value.substring(i, i + 2), 16));
					}
					break;
				default: throw new IllegalArgumentException(token);
			}
		}
	}

	static String hex(byte[] data) {
		StringBuilder text = new StringBuilder();
		for (byte b : data) {
			text.append(String.format("%02x", b));
		}
		return text.toString();
	}
}
