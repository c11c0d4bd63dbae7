package unnamed;

/** The angle and bullet count of the last shot. */
public final class Shot {

	public static byte angle;
	public static byte bulletCount;

	/**
	 * Puts both fields back to zero, as before any shot.
	 */
	public static void reset() {
		angle = 0;
		bulletCount = 0;
	}
}
