/*
 * Drives the client's battle handling through the test server. Each test builds a fresh round with
 * Server.round, which logs in, seats the board and starts the round. It then sends one message
 * type at a time with Server.send and checks the static state and console output left behind.
 * Server.start runs only once per JVM, so all test classes share one running client and its
 * statics, and a test that changes a setting restores it before it ends.
 */
package coreLG;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Battle;
import unnamed.ItemStore;
import unnamed.Labels;
import unnamed.PlayerInfo;
import unnamed.RoundInfo;
import unnamed.Shot;
import unnamed.Unit;
import unnamed.UnitManager;

public class BattleTest {

	@BeforeClass
	public static void start() throws Exception {
		Server.start();
	}

	private static Unit unit(int slot) {
		return UnitManager.units[slot];
	}

	@Test
	public void roundStartsFromTheBoard() throws Exception {
		// The selection is set only around the round start and cleared right after, so it cannot
		// reach other tests. Login gave 3 of each item from 12 to 15, and after this round item 13
		// is left at 2.
		GameManager.roomScreen.selectedItems[5] = 0;
		Server.round();
		GameManager.roomScreen.selectedItems[5] = -1;
		assertSame(GameManager.battleScreen, GameManager.current);
		assertEquals("Binh", unit(1).info.name);
		assertEquals(400, unit(1).hp);
		assertNull(unit(2));
		assertEquals(0, Battle.activeSlot);
		assertEquals(2, ItemStore.get(13).count);
		assertEquals(3, ItemStore.get(12).count);
		// Server.printed holds only what was printed during the last send, so this checks the
		// round start itself.
		assertTrue(Server.printed().contains(Labels.defaultValues()));
		Server.data.writeByte(1);
		// Message 24 moves the turn to slot 1 and prints that player's turn line.
		Server.send(24);
		assertEquals(1, UnitManager.currentTurnId);
		assertTrue(Server.printed().contains("L\u01b0\u1ee3t c\u1ee7a Binh"));
		Server.data.write(new byte[] {1, 0, 0, 0, 9, 0, 1, 'X', 0, 3, 2, 0, 20, 0, 30});
		// Message 89 must put a boss unit in slot 8 at tileX 20.
		Server.send(89);
		assertTrue(unit(8).info.boss);
		assertEquals(20, unit(8).tileX);
		// Team mode is set only while message 20 is handled and reset at once, so the team form of
		// the round start cannot reach later tests.
		Battle.teamMode = true;
		Server.data.write(new byte[] {0, 7, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 2, 0, 3, -1, -1});
		Server.data.write(new byte[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		Server.send(20);
		Battle.teamMode = false;
		assertEquals(7, RoundInfo.teamData[0]);
		assertEquals(3, unit(0).hp);
		assertNull(unit(1));
	}

	@Test
	public void turnsAndTheField() throws Exception {
		Server.round();
		Server.data.write(new byte[] {3, -2});
		// Message 25 sets the wind.
		Server.send(25);
		assertEquals(-2, Battle.windY);
		Server.data.write(new byte[] {1, 4});
		// Messages 106 and 107 with the same key add and then remove effect 4, which leaves the
		// map empty.
		Server.send(106);
		assertTrue(Battle.effects.containsKey(new Integer(4)));
		Server.data.write(new byte[] {1, 4});
		Server.send(107);
		assertTrue(Battle.effects.isEmpty());
		Server.data.writeByte(6);
		Server.send(108);
		assertEquals(6, Battle.lastAction);
		Server.data.write(new byte[] {0, 2, 0, 0, 1, 44, 0, 0, 0, 50});
		Server.send(109);
		Server.data.write(new byte[] {1, 2});
		Server.send(109);
		// After the two 109 messages the explores are gone, and the hit checker holds (300, 70)
		// but not my own spot.
		assertTrue(Battle.explores.isEmpty());
		assertTrue(Battle.hitChecker.canHit(300, 70));
		assertFalse(Battle.hitChecker.canHit(100, 50));
		GameManager.roomScreen.selectedItems[0] = 3;
		// A bare 94 sent with frame rather than send lets the test read the client's answer
		// itself; that answer starts with selectedItems[0] and carries 7 more bytes.
		Server.frame(94, new byte[0]);
		DataInputStream items = Server.read().reader();
		assertEquals(3, items.readByte());
		assertEquals(7, items.available());
		GameManager.roomScreen.selectedItems[0] = -1;
	}

	@Test
	public void shotsMovesAndHitChecks() throws Exception {
		Server.round();
		Server.data.write(new byte[] {1, 0, 120, 0, 60});
		Server.send(21);
		assertEquals(120, unit(1).tileX);
		Server.data.write(new byte[] {0, 0, 1, 14, 0, 120, 0, 60, 0, 5, 30, 0, 2, 1, 0, 3, 0, 120, 0, 60, 10, -5, 10, 7});
		Server.send(22);
		assertEquals(30, Shot.angle);
		Server.data.writeByte(0);
		// Message 80 is answered with an 80 of its own; the first field echoes the byte sent, and
		// the boolean is false for 0 and true for 1.
		Server.send(80);
		DataInputStream answer = Server.sent(80).reader();
		assertEquals(0, answer.readByte());
		assertFalse(answer.readBoolean());
		Server.data.writeByte(1);
		Server.send(80);
		assertTrue(Server.sent(80).reader().readBoolean());
		Server.data.write(new byte[] {1, 0, 1, 48, 0, 120, 0, 60, 0, 5, 2, 1, 0, 2, 0, 50, 0, 50, 0, 90, 0, 60, 1, 0, 100, 0, 50});
		// The hit points of message 84 replace the earlier ones, so (300, 50) no longer counts as
		// a hit.
		Server.send(84);
		assertTrue(Battle.hitChecker.canHit(100, 50));
		assertTrue(Battle.hitChecker.canHit(90, 60));
		assertFalse(Battle.hitChecker.canHit(300, 50));
		Server.data.write(new byte[] {1, 0, 110, 0, 10});
		Server.send(93);
		assertEquals(110, unit(1).tileX);
		assertEquals(10, unit(1).tileY);
	}

	@Test
	public void unitStates() throws Exception {
		Server.round();
		Server.data.write(new byte[] {1, 0, 7, 0, 8});
		// Message 53 moves slot 1 and leaves it with no target.
		Server.send(53);
		assertEquals(7, unit(1).tileX);
		assertEquals(-1, unit(1).targetId);
		Server.data.write(new byte[] {1, 0, 99, 3});
		Server.send(51);
		assertEquals(99, unit(1).hp);
		Server.data.write(new byte[] {1, 12});
		// Messages 26, 95 and 100 are checked only through the lines they print.
		Server.send(26);
		assertTrue(Server.printed().contains("Binh d\u00f9ng v\u1eadt ph\u1ea9m 12"));
		Server.data.write(new byte[] {1, 2});
		Server.send(95);
		assertTrue(Server.printed().contains("Binh h\u00e0nh \u0111\u1ed9ng 2"));
		Server.data.write(new byte[] {0, 1});
		// One message 96 marks slot 1 hidden and invulnerable and gives slot 0 three stun turns.
		Server.send(96);
		assertTrue(unit(1).hidden && unit(1).invulnerable);
		assertEquals(3, unit(0).stunTurns);
		Server.data.writeByte(1);
		Server.send(100);
		assertTrue(Server.printed().contains("Binh g\u1eb7p may"));
		Server.data.write(new byte[] {1, 5});
		Server.send(113);
		assertEquals(5, unit(1).angry);
		Server.data.write(new byte[] {9, 0, 40, 0, 70});
		// Message 97 sets my percent and slot 0's power. The second one, which is longer, also
		// carries a new level and points.
		Server.send(97);
		PlayerInfo me = TerrainMidlet.myInfo;
		assertEquals(70, me.percent);
		assertEquals(40, unit(0).power);
		Server.data.write(new byte[] {9, 0, 40, 1, 4, 20, 0, 11});
		Server.send(97);
		assertEquals(4, me.level);
		assertEquals(20, me.percent);
		assertEquals(11, me.points);
	}

	@Test
	public void roundEnds() throws Exception {
		Server.round();
		Server.data.write(new byte[] {0, 0, 0, 1, 0, 0, 0, 50, 0, 0, 0, 30});
		// Message 52 sets my money to 30 and prints a +50 line.
		Server.send(52);
		assertEquals(30, TerrainMidlet.myInfo.money);
		assertTrue(Server.printed().contains("An +50"));
		Server.data.write(new byte[] {0, 0, 0, 2, 0, 0, 0, 1});
		// Player 2 leaving sets slot 1's leaveState to 5 and drops that player from the room
		// screen.
		Server.send(14);
		assertEquals(5, unit(1).leaveState);
		assertNull(GameManager.roomScreen.find(2));
		Server.data.write(new byte[] {1, 0, 0, 0, 0, 77});
		// Message 50 ends the round, puts the room screen in state 5 and prints the winning team
		// line with its reward.
		Server.send(50);
		assertEquals(5, GameManager.roomScreen.state);
		assertTrue(Server.printed().contains("\u0111\u1ed9i 1 th\u1eafng (0), th\u01b0\u1edfng 77"));
	}
}
