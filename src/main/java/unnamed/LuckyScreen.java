/*
 * Stores the wheel's entries and winning number, then shows the screen; paint prints each entry by
 * index with its type, id and value, then the number.
 */
package unnamed;

import java.util.Vector;

/** The lucky wheel: its ten fields and the winning number. */
public final class LuckyScreen extends Screen {

	public Vector entries = new Vector();
	public byte luckyNumber;

	public void show(Vector list, byte number) {
		entries = list;
		luckyNumber = number;
		show();
	}

	protected void paint() {
		System.out.println("== V\u00f2ng quay may m\u1eafn");
		for (int i = 0; i < entries.size(); i++) {
			LuckyEntry entry = (LuckyEntry)entries.elementAt(i);
			System.out.println(i + ". lo\u1ea1i " + entry.type + " m\u00e3 " + entry.id + " gi\u00e1 tr\u1ecb " + entry.value);
		}
		System.out.println("S\u1ed1 tr\u00fang: " + luckyNumber);
	}
}
