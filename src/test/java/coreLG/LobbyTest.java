package coreLG;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BoardEntry;
import unnamed.BoardList;
import unnamed.Labels;
import unnamed.PlayerInfo;
import unnamed.Packet;

public class LobbyTest {

	@BeforeClass
	public static void start() throws Exception {
		Server.start();
		Server.settings();
	}

	private static PlayerInfo slot(int i) {
		return (PlayerInfo)GameManager.roomScreen.players.elementAt(i);
	}

	@Test
	public void roomsAndBoards() throws Exception {
		Server.data.write(new byte[] {2, 0, 4, 'A', 'B', 'C', 'D', 0, 0, 0, 3, 'X', 'Y', 'Z', 0, 0});
		// Message 88 sets the room names, which the roster then uses when it prints the room list.
		Server.send(88);
		Server.data.write(new byte[] {0, 5, 0, 1, 1, 2, 0, 3});
		Server.send(6);
		assertSame(GameManager.roster, GameManager.current);
		assertTrue(Server.printed().contains("XYZ: 2 ng\u01b0\u1eddi, c\u1ea5p 3"));
		Server.data.writeByte(1);
		for (int id = 1; id <= 2; id++) {
			Server.data.write(new byte[] {(byte)id, 1, 4, 0, 0, 0, 0, 50, 0});
			Server.data.writeUTF("b" + id);
			Server.data.writeByte(0);
		}
		Server.send(7);
		assertSame(GameManager.boardScreen, GameManager.current);
		// Message 7 shows the board screen for room 1, and message 76 then renames board 1.
		assertEquals(1, GameManager.boardScreen.roomIndex);
		Server.data.write(new byte[] {1, 2, 0, 3, 'V', 'u', 'i', 0});
		Server.send(76);
		assertEquals("Vui", ((BoardEntry)BoardList.boards.elementAt(1)).name);
		GameManager.roomScreen.show();
		Server.data.writeByte(1);
		// While the room screen is current, the same board list does not replace it.
		Server.send(7);
		assertSame(GameManager.roomScreen, GameManager.current);
		// Message 83 carries no fields and goes back to the main menu.
		Server.send(83);
		assertSame(GameManager.mainMenu, GameManager.current);
	}

	@Test
	public void theBoardISitAt() throws Exception {
		Server.board();
		assertSame(GameManager.roomScreen, GameManager.current);
		// The owner in slot 1 counts as ready, even though board() sent that player as not ready.
		assertTrue(slot(1).ready);
		Server.data.write(new byte[] {2, 0, 0, 0, 3, 0, 2, 'C', 'u', 5, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		// Message 12 seats a new player in slot 2, and messages 16 and 71 then set that slot's
		// ready flag and side.
		Server.send(12);
		assertEquals("Cu", slot(2).name);
		Server.data.write(new byte[] {0, 0, 0, 3, 1});
		Server.send(16);
		assertTrue(slot(2).ready);
		Server.data.write(new byte[] {0, 0, 0, 3, 4});
		Server.send(71);
		assertEquals(4, slot(2).side);
		Server.data.write(new byte[] {0, 0, 0, 1, 6});
		// Message 69 changes my own side, not a slot's.
		Server.send(69);
		assertEquals(6, TerrainMidlet.myInfo.side);
		Server.data.writeByte(7);
		// Message 75 clears the ready flag of every slot except the owner's.
		Server.send(75);
		assertFalse(slot(0).ready || slot(2).ready);
		assertTrue(slot(1).ready);
		Server.data.write(new byte[] {0, 0, 0, 0, 0, 99});
		Server.send(11);
		assertEquals(3, slot(2).id);
		Server.data.write(new byte[] {0, 0, 0, 0, 0, 3});
		// The first message 11 leaves slot 2's id at 3, and the second clears it to -1.
		Server.send(11);
		assertEquals(-1, slot(2).id);
		Server.data.write(new byte[] {0, 0, 0, 0, 1, 0});
		Server.send(19);
		assertEquals(256, GameManager.roomScreen.bet);
		Server.data.writeUTF("Vui");
		Server.send(46);
		Server.data.writeByte(2);
		// The status line shows the board name from 46, owner 2, bet 256 and state 2.
		Server.send(33);
		assertTrue(Server.printed().contains("B\u00e0n Vui | ch\u1ee7 2 | c\u01b0\u1ee3c 256 | tr\u1ea1ng th\u00e1i 2"));
		Server.data.write(new byte[] {0, 0, 0, 2, 0, 0, 0, 1});
		// Player 2 leaving clears slot 1, and the owner moves to player 1.
		Server.send(14);
		assertEquals(-1, slot(1).id);
		assertEquals(1, GameManager.roomScreen.owner);
	}

	@Test
	public void messages() throws Exception {
		Server.board();
		Server.data.writeInt(2);
		Server.data.writeUTF("Binh");
		Server.data.writeUTF("ch\u00e0o");
		// Message 5 carries both the sender's name and the text, while message 9 carries only
		// player id 2 and prints the name seated under that id.
		Server.send(5);
		assertTrue(Server.printed().contains("Binh: ch\u00e0o"));
		Server.data.writeInt(2);
		Server.data.writeUTF("\u0111i th\u00f4i");
		Server.send(9);
		assertTrue(Server.printed().contains("Binh: \u0111i th\u00f4i"));
		int[] texts = {10, 17, 45, 47, 4};
		for (int i = 0; i < texts.length; i++) {
			Server.data.writeUTF("t" + texts[i]);
			Server.send(texts[i]);
			// Each notice type prints its text except 47, whose text does not appear.
			assertEquals(texts[i] != 47, Server.printed().contains("t" + texts[i]));
		}
		Server.data.write(new byte[] {0, 0, 0, 5, 0, 2, 'C', 'u', 0, 0, 0, 10, 3, 50});
		Server.send(34);
		assertTrue(Server.printed().contains("Ng\u01b0\u1eddi ch\u01a1i: Cu. \u0110i\u1ec3m: 10~. Level: 3+50%"));
		Server.data.writeInt(-1);
		// An id of -1 prints the empty-message label instead of player details.
		Server.send(34);
		assertTrue(Server.printed().contains(Labels.noMessage()));
		Server.data.write(new byte[] {0, 1, 'a', 0, 1, 'b', 9});
		Server.send(86);
		assertTrue(Server.printed().contains("a: b (9)"));
	}

	@Test
	public void invitationsAndTextMessages() throws Exception {
		Server.login();
		Server.data.write(new byte[] {1, 1, 0, 2, 'C', 'u', 0, 0, 0, 3, 0, 0, 0, 0, 9, 4, 10});
		Server.data.write(new byte[10]);
		// Mode 1 of message 78 lists players on the list screen.
		Server.send(78);
		assertSame(GameManager.listScreen, GameManager.current);
		assertEquals("Cu", ((PlayerInfo)GameManager.listScreen.items.elementAt(0)).name);
		byte[] invitation = {0, 0, 1, '?', 2, 5, 0, 1, 'k'};
		Server.data.write(invitation);
		Server.send(78);
		// Answering yes sends packet 8 directly instead of through send, so the test reads it with
		// Server.read. Answering either way clears yesAction.
		GameManager.answer("y");
		Packet join = Server.read();
		assertEquals(8, join.type);
		assertEquals(2, join.reader().readByte());
		assertEquals(5, join.reader().readByte());
		assertEquals("k", join.reader().readUTF());
		assertNull(GameManager.yesAction);
		Server.data.write(invitation);
		Server.send(78);
		GameManager.answer("n");
		assertNull(GameManager.yesAction);
		Server.data.writeUTF("G\u1eedi tin?");
		Server.data.writeUTF("MA");
		Server.data.writeUTF("8088");
		Server.send(63);
		GameManager.answer("y");
		// Sending the SMS happens after the answer, so the test polls up to 40 × 50 ms = 2 s.
		// printed is not reset here because no send happens in between.
		for (int i = 0; i < 40 && !Server.printed().contains("sms:8088?body=MA"); i++) {
			Thread.sleep(50);
		}
		assertTrue(Server.printed().contains("sms:8088?body=MA"));
	}

	@Test
	public void peopleListsAndFiles() throws Exception {
		Server.data.write(new byte[] {0, 0, 0, 4, 0, 2, 'C', 'u', 0, 0, 0, 9, 0, 1, 3, 20});
		Server.data.write(new byte[10]);
		Server.send(29);
		// The list item's toString joins id, name and level.
		assertEquals("4 Cu lv3", GameManager.listScreen.items.elementAt(0).toString());
		for (byte mode = 0; mode < 2; mode++) {
			Server.data.write(new byte[] {mode, 1, 0, 0, 0, 4, 0, 2, 'C', 'u', 0, 5, 2});
			Server.data.write(new byte[10]);
			Server.send(30);
			// Mode 0 of message 30 leaves the level at 0, while mode 1 sets it to 5.
			assertEquals(mode == 1 ? 5 : 0, ((PlayerInfo)GameManager.listScreen.items.elementAt(0)).level);
		}
		Server.data.write(new byte[] {0, 0, 0, 4, 0, 2, 'C', 'u'});
		Server.send(36);
		// Message 36 changes the list screen's title.
		assertEquals("Ng\u01b0\u1eddi d\u00f9ng", GameManager.listScreen.title);
		Server.data.write(new byte[] {0, 2, 'C', 'u', 0, 1, 'o', 0, 1, 'd'});
		Server.send(44);
		assertTrue(Server.printed().contains("Cu - o - d"));
		Server.data.write(new byte[] {0, 7, 0, 2, 4, 2});
		Server.send(38);
		// Message 38 stores its bytes as record 1 of a record store named after file id 7.
		RecordStore store = RecordStore.openRecordStore("file7", false);
		assertArrayEquals(new byte[] {4, 2}, store.getRecord(1));
	}
}
