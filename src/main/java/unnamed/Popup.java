/*
 * Holds only a flag for whether the popup is visible.
 */
package unnamed;

public final class Popup {

	public boolean visible;
}
