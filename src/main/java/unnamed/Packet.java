/*
 * An outgoing packet, made by the one-argument constructor, has a writer and a data buffer; an
 * incoming one, made by the two-argument constructor, has only a reader. The other accessor
 * returns null, and close closes whichever stream exists.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** One message: a type and its payload, read from the server or written to it. */
public final class Packet {

	public byte type;
	public ByteArrayOutputStream data;
	private DataOutputStream writer;
	private DataInputStream reader;

	public Packet(int type) {
		// Cast to a byte, so e.g. 200 becomes -56.
		this.type = (byte)type;
		data = new ByteArrayOutputStream();
		writer = new DataOutputStream(data);
	}

	public Packet(int type, byte[] data) {
		this.type = (byte)type;
		reader = new DataInputStream(new ByteArrayInputStream(data));
	}

	public DataOutputStream writer() {
		return writer;
	}

	public DataInputStream reader() {
		return reader;
	}

	public void close() {
		try {
			if (writer != null) {
				writer.close();
			}
			if (reader != null) {
				reader.close();
			}
		} catch (IOException e) {
		}
	}
}
