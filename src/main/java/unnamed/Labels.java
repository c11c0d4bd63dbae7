/*
 * Static accessors for fixed display strings; every call returns the same literal, so all callers
 * share one text per label.
 */
package unnamed;

public final class Labels {

	public static String defaultValues() {
		return "Vui l\u00f2ng ch\u1edd...";
	}

	public static String emptyValues() {
		return "\u0110ang c\u1eadp nh\u1eadt d\u1eef li\u1ec7u...";
	}

	public static String playerLabel() {
		return "Ng\u01b0\u1eddi ch\u01a1i";
	}

	public static String scoreLabel() {
		return "\u0110i\u1ec3m";
	}

	public static String noMessage() {
		return "Kh\u00f4ng t\u00ecm th\u1ea5y ng\u01b0\u1eddi ch\u01a1i";
	}
}
