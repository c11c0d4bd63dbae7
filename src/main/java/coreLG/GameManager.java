/*
 * Holds the client's screens and dialog state as shared statics, runs the animation loop on its
 * own thread, and answers the network callbacks by printing messages or updating the room and list
 * screens. A dialog is a printed line plus pending yes and no actions; answer runs one of them
 * when the console reader passes in a line. Saved resources live in record stores with one record
 * each, at id 1. saveData writes them, and at startup loadSaved reads the versions and data back
 * and parses tables through loadData.
 */
package coreLG;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.*;

/** The client's screens, dialogs and saved data; the GameCallback; the game loop. */
public final class GameManager extends GameCallback implements Runnable {

	public static Screen current;
	public static MainMenu mainMenu = new MainMenu();
	public static Roster roster;
	public static CharacterShop characterShop;
	public static BoardScreen boardScreen = new BoardScreen();
	public static RoomScreen roomScreen = new RoomScreen();
	public static BattleScreen battleScreen = new BattleScreen();
	public static ProfileScreen profileScreen = new ProfileScreen();
	public static Shop shop = new Shop();
	public static Inventory inventory = new Inventory();
	public static TradeScreen tradeScreen = new TradeScreen();
	public static LuckyScreen luckyScreen = new LuckyScreen();
	public static ListScreen listScreen = new ListScreen();
	public static Popup popup = new Popup();
	/**
	 * Versions of the six saved resources, filled by loadSaved; each is 0 when its store is
	 * missing, and startApp sends valuesVersion with its first request.
	 */
	public static byte tileVersion;
	public static byte iconVersion;
	public static byte valuesVersion;
	public static byte playerVersion;
	public static byte equipVersion;
	public static byte levelVersion;
	/**
	 * Pending actions of the open dialog; showDialog sets both and closeDialog clears them, so
	 * only the latest dialog can be answered.
	 */
	public static Runnable yesAction;
	public static Runnable noAction;
	public static boolean paused;

	static {
		Battle.roundView = battleScreen;
		Battle.bossView = battleScreen;
	}

	/** Every ~50 ms: advances the animations, and releases the handler whenever none runs. */
	public void run() {
		while (true) {
			// notifyAll must run while holding the lock's monitor, or it throws
			// IllegalMonitorStateException; waiting threads are woken only on steps where update
			// returns false, and never while paused.
			synchronized (GameNetHandler.lock) {
				if (!paused && !UnitManager.update()) {
					GameNetHandler.lock.notifyAll();
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public static void enterLobby() {
		mainMenu.show();
	}

	/**
	 * Replaces any earlier dialog's actions; a null action gives that key no effect of its own.
	 */
	private static void showDialog(String text, Runnable yes, Runnable no) {
		System.out.println(text);
		yesAction = yes;
		noAction = no;
	}

	public static void showMessage(String text) {
		showDialog("[Th\u00f4ng b\u00e1o] " + text, null, null);
	}

	public static void showLoading(String text) {
		// Appends the current progress, e.g. text "Loading" with progressStart 40 prints "Loading
		// 40%".
		showDialog(text + " " + Progress.progressStart + "%", null, null);
	}

	public static void showConfirm(String text, Runnable yes) {
		showDialog("[X\u00e1c nh\u1eadn] " + text + " (y/n)", yes, null);
	}

	public static void showQuestion(String text, Runnable yes, Runnable no) {
		showDialog("[H\u1ecfi] " + text + " (y/n)", yes, no);
	}

	public static void closeDialog() {
		yesAction = null;
		noAction = null;
	}

	/** A line of the console: y runs the open dialog's yes-action, n its no-action or closes it. */
	public static void answer(String key) {
		// Read into locals first, because the action may call closeDialog or open another dialog
		// while it runs.
		Runnable yes = yesAction;
		Runnable no = noAction;
		// A y with no yes action, as after showMessage, does nothing; keys other than y and n are
		// ignored.
		if ("y".equals(key) && yes != null) {
			yes.run();
		} else if ("n".equals(key)) {
			if (no != null) {
				no.run();
			} else {
				closeDialog();
			}
		}
	}

	public static void saveData(String name, byte[] data) {
		try {
			// The store is created if absent; this method keeps a single record in it, number 1,
			// which later saves overwrite.
			RecordStore store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				// In a new store the first added record gets id 1, so load's getRecord(1) finds
				// it.
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public static void saveVersion(String name, byte version) {
		saveData(name, new byte[] {version});
	}

	private static byte[] load(String name) {
		try {
			// Does not create the store, so a missing store throws a RecordStoreException subclass
			// and yields null.
			RecordStore store = RecordStore.openRecordStore(name, false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			return data;
		} catch (RecordStoreException e) {
			return null;
		}
	}

	private static byte version(String name) {
		byte[] data = load(name);
		return data == null ? 0 : data[0];
	}

	/** Reads back the versions and the data that message 90 saved, and applies the data as it does. */
	public static void loadSaved() throws IOException {
		byte[] data;
		// Store names must match the saved ones exactly, case included; tile data is kept even
		// when null, while the other parsers run only on data found.
		tileVersion = version("tileversion2");
		TileStore.tileData = load("tiledata2");
		iconVersion = version("iconversion2");
		if ((MapData.iconData = load("icondata2")) != null) {
			MapData.reloadIcons();
		}
		valuesVersion = version("valuesversion2");
		if ((data = load("valuesdata2")) != null) {
			loadData(data, (byte)0);
		}
		playerVersion = version("playerVersion2");
		if ((Unit.playerData = load("playerdata2")) != null) {
			Unit.reloadPlayers();
		}
		equipVersion = version("equipVersion2");
		if ((data = load("equipdata2")) != null) {
			loadData(data, (byte)1);
		}
		levelVersion = version("levelCVersion2");
		if ((data = load("levelCData2")) != null) {
			loadData(data, (byte)2);
		}
	}

	/** 0 the values table, 2 the level table (a short count, then that many shorts); 1 the equipment catalogue. */
	public static void loadData(byte[] data, byte type) throws IOException {
		// The catalogue has its own layout, so it skips the table parsing below.
		if (type == 1) {
			ItemCatalog.load(data);
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		// Example: bytes 00 02 00 0A 00 14 give the table {10, 20}; data shorter than its count
		// throws an EOFException, and a negative count a NegativeArraySizeException.
		short[] table = new short[in.readShort()];
		for (int i = 0; i < table.length; i++) {
			table[i] = in.readShort();
		}
		if (type == 0) {
			PlayerInfo.values = table;
		} else {
			PlayerInfo.levels = table;
		}
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void reset() {
		showMessage("M\u1ea5t k\u1ebft n\u1ed1i");
	}

	public void onMessage(String text) {
		showMessage(text);
	}

	public void onChat(ChatMessage chat) {
		showMessage(chat.senderName + ": " + chat.text);
	}

	public void onNotice(String text, int senderId) {
		// An unknown sender gives an empty name, so the line starts with ": ".
		PlayerInfo sender = roomScreen.find(senderId);
		showMessage((sender == null ? "" : sender.name) + ": " + text);
	}

	public void onAlert(String text) {
		showMessage(text);
	}

	public void onPlayerLeft(int playerId) {
		// removePlayer does not repaint, so the screen is redrawn here.
		roomScreen.removePlayer(playerId);
		roomScreen.repaint();
	}

	public void onReady(int playerId, boolean ready) {
		PlayerInfo player = roomScreen.find(playerId);
		if (player != null) {
			player.ready = ready;
			roomScreen.repaint();
		}
	}

	public void onNotify(String text) {
		showMessage(text);
	}

	public void onPlayerList(Vector players) {
		listScreen.show("Ng\u01b0\u1eddi ch\u01a1i", players);
	}

	public void onPlayerListUpdate(byte listType, Vector players, byte mode) {
		listScreen.show("X\u1ebfp h\u1ea1ng " + listType, players);
	}

	public void onCode(byte code) {
		showMessage("M\u00e3 " + code);
	}

	public void onStatusChange(byte status) {
		roomScreen.state = status;
		roomScreen.repaint();
	}

	public void onAccountEvent(String first, boolean flag, String second, String third) {
		showMessage(first + " (" + flag + ") " + second + " " + third);
	}

	public void onUserList(Vector users) {
		listScreen.show("Ng\u01b0\u1eddi d\u00f9ng", users);
	}

	public void onFileReceived(FileData file) {
		// Each file goes to its own store named by its id, e.g. id 7 to "file7"; a later file with
		// the same id overwrites it.
		saveData("file" + file.id, file.data);
	}

	public void onFriends(Vector friends) {
		listScreen.show("B\u1ea1n b\u00e8", friends);
	}

	public void onInvite(String text) {
		showMessage(text);
	}

	public void onRoomName(String name) {
		roomScreen.name = name;
		roomScreen.repaint();
	}

	public void onPair(String first, String second) {
		showMessage(first + ": " + second);
	}

	public void onSideChange(int playerId, byte side) {
		PlayerInfo player = roomScreen.find(playerId);
		if (player != null) {
			player.side = side;
			roomScreen.repaint();
		}
	}

	public void onTriple(String first, String second, byte value) {
		showMessage(first + ": " + second + " (" + value + ")");
	}

	public void onLevelLoaded() {
		mainMenu.show();
	}
}
