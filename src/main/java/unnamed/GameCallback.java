/*
 * Declares the client's reactions to connection state, text messages, room changes, lists and
 * files; GameManager implements every one, and TerrainMidlet registers it with the handler.
 */
package unnamed;

import java.util.Vector;

/** What the client does with the messages that the GameNetHandler hands on. */
public abstract class GameCallback {

	/**
	 * GameManager stops its animation loop here, and resume restarts it.
	 */
	public abstract void pause();

	public abstract void resume();

	public abstract void reset();

	public abstract void onMessage(String text);

	public abstract void onChat(ChatMessage chat);

	public abstract void onNotice(String text, int senderId);

	public abstract void onAlert(String text);

	public abstract void onPlayerLeft(int playerId);

	public abstract void onReady(int playerId, boolean ready);

	public abstract void onNotify(String text);

	public abstract void onPlayerList(Vector players);

	public abstract void onPlayerListUpdate(byte listType, Vector players, byte mode);

	public abstract void onCode(byte code);

	public abstract void onStatusChange(byte status);

	public abstract void onAccountEvent(String first, boolean flag, String second, String third);

	public abstract void onUserList(Vector users);

	public abstract void onFileReceived(FileData file);

	public abstract void onFriends(Vector friends);

	public abstract void onInvite(String text);

	public abstract void onRoomName(String name);

	public abstract void onPair(String first, String second);

	public abstract void onSideChange(int playerId, byte side);

	public abstract void onTriple(String first, String second, byte value);

	/**
	 * GameManager returns to the main menu here.
	 */
	public abstract void onLevelLoaded();

	/**
	 * Static, so it needs no callback instance; it reuses GameManager's single ListScreen and
	 * replaces whatever list that screen showed.
	 */
	public static void showInviteList(Vector players) {
		coreLG.GameManager.listScreen.show("M\u1eddi ch\u01a1i", players);
	}
}
