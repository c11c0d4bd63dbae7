/*
 * A friend row, printed as its three fields joined by " - ".
 */
package unnamed;

public final class FriendEntry {

	public String name;
	public String status;
	public String detail;

	public String toString() {
		return name + " - " + status + " - " + detail;
	}
}
