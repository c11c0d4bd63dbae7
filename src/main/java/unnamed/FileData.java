/*
 * A received file; onFileReceived saves data under "file" plus id.
 */
package unnamed;

public final class FileData {

	public short id;
	public byte[] data;
}
