/*
 * Console trade screen that prints a heading and prefixed trade messages.
 */
package unnamed;

public final class TradeScreen extends Screen {

	public void showMessage(String text) {
		System.out.println("[Giao d\u1ecbch] " + text);
	}

	protected void paint() {
		System.out.println("== Giao d\u1ecbch");
	}
}
