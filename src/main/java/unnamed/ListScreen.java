/*
 * Keeps a title and a Vector; print writes the header, then each element indented by two spaces
 * via toString, and Inventory reuses it.
 */
package unnamed;

import java.util.Vector;

/** A titled list of people. */
public final class ListScreen extends Screen {

	public String title;
	public Vector items = new Vector();

	public void show(String text, Vector list) {
		title = text;
		items = list;
		show();
	}

	public static void print(String text, Vector list) {
		System.out.println(text);
		for (int i = 0; i < list.size(); i++) {
			System.out.println("  " + list.elementAt(i));
		}
	}

	protected void paint() {
		print("== " + title, items);
	}
}
