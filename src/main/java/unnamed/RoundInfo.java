/*
 * Holds round-wide texts and flags as statics. startTeamRound keeps the team array in teamData
 * before it starts the battle screen's round and shows that screen.
 */
package unnamed;

public final class RoundInfo {

	public static String message;
	public static String notice;
	public static String[] texts = new String[2];
	public static boolean pendingReturn;
	public static short[] teamData;

	public static void startTeamRound(byte roundType, byte startSlot, short[] xs, short[] ys, short[] extras, short[] team) {
		teamData = team;
		coreLG.GameManager.battleScreen.startRound(roundType, startSlot, xs, ys, extras, 0);
		coreLG.GameManager.battleScreen.show();
	}
}
