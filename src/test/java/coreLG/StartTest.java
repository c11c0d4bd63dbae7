/*
 * Checks the client against a test server: the first packet it sends, that a move arriving while
 * the app is paused waits for resume, and that a closed socket shows a message.
 */
package coreLG;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.UnitManager;

public class StartTest {

	/**
	 * Runs once, so every test shares one server connection.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Server.start();
	}

	@Test
	public void firstRequestAsksForResourceTwo() throws Exception {
		assertEquals(90, Server.first.type);
		assertEquals(2, Server.first.reader().readByte());
		assertEquals(GameManager.valuesVersion, Server.first.reader().readByte());
	}

	@Test
	public void pauseHoldsAWaitingMoveUntilResume() throws Exception {
		Server.round();
		TerrainMidlet.instance.pauseApp();
		Server.frame(21, new byte[] {1, 0, 120, 0, 60});
		Server.frame(94, new byte[0]);
		// The half-second pause lets the client answer if it would, so the check below means
		// nothing was sent.
		Thread.sleep(500);
		assertEquals(0, Server.in.available());
		assertEquals(300, UnitManager.units[1].tileX);
		TerrainMidlet.instance.startApp();
		assertEquals(94, Server.read().type);
		assertEquals(120, UnitManager.units[1].tileX);
		assertEquals(60, UnitManager.units[1].tileY);
	}

	@Test
	public void lostConnectionIsShown() throws Exception {
		Server.printed.reset();
		Server.socket.close();
		// Polls up to 40 times at 50 ms, about two seconds, for the message.
		for (int i = 0; i < 40 && Server.printed().indexOf("M\u1ea5t k\u1ebft n\u1ed1i") < 0; i++) {
			Thread.sleep(50);
		}
		assertTrue(Server.printed().contains("M\u1ea5t k\u1ebft n\u1ed1i"));
		// Reconnects so any later test still has a connection.
		Server.reconnect();
	}
}
