/*
 * Loading progress; showLoading prints progressStart followed by a percent sign.
 */
package unnamed;

public final class Progress {

	public static int progressStart;
	public static int progressEnd;
	public static boolean loading;
}
