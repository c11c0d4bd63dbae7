/*
 * Checks login, the settings message and resource downloads. Resources go through message 90, and
 * after each answer the client requests the next resource type together with the version it holds.
 * The download test also clears the loaded data and reloads it from storage to check what was
 * saved.
 */
package coreLG;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CharacterShop;
import unnamed.ItemCatalog;
import unnamed.ItemStore;
import unnamed.MapData;
import unnamed.MapList;
import unnamed.PlayerInfo;
import unnamed.RoundInfo;
import unnamed.Unit;
import unnamed.UnitManager;

public class LoginDataTest {

	@BeforeClass
	public static void start() throws Exception {
		Server.start();
	}

	@Test
	public void loginAnswersAndShowsTheMainMenu() throws Exception {
		Server.login();
		// Login makes the client answer with message 114, carrying the platform property, and with
		// message 42, carrying 0.
		assertEquals(System.getProperty("microedition.platform"), Server.sent(114).reader().readUTF());
		assertEquals(0, Server.sent(42).reader().readInt());
		PlayerInfo me = TerrainMidlet.myInfo;
		assertEquals(5000, me.money);
		// login() writes 45 shorts with a 1 at every fifth index, and equip[8][0] reads back that
		// 1.
		assertEquals(1, me.equip[8][0]);
		assertEquals(3, ItemStore.get(15).count);
		assertEquals(1, CharacterShop.owned[2]);
		assertEquals(0, CharacterShop.owned[4]);
		assertEquals(4000, CharacterShop.priceMoney[4]);
		assertEquals(40, CharacterShop.priceGold[4]);
		assertEquals("Ch\u00e0o", RoundInfo.texts[1]);
		assertSame(GameManager.mainMenu, GameManager.current);
		assertTrue(Server.printed().contains("ti\u1ec1n 5000 | v\u00e0ng 20"));
		Server.data.writeUTF("An");
		// Message 87 sets my name, and the second int of message 105 sets my gold to 8.
		Server.send(87);
		Server.data.writeInt(7);
		Server.data.writeInt(8);
		Server.send(105);
		assertEquals("An", me.name);
		assertEquals(8, me.gold);
		Server.data.writeUTF("Sai m\u1eadt kh\u1ea9u");
		// An error message is printed as is.
		Server.send(4);
		assertTrue(Server.printed().contains("Sai m\u1eadt kh\u1ea9u"));
	}

	@Test
	public void settingsMakeTheShopAndRoomList() throws Exception {
		// One settings message fills the map ids, health table, character stats, player limit and
		// boss maps, and creates the character shop and the roster.
		Server.settings();
		assertArrayEquals(new byte[] {1, 2}, MapList.ids);
		assertEquals(200, Unit.healthTable[1]);
		assertArrayEquals(new byte[] {6}, CharacterShop.statData);
		assertEquals(4, UnitManager.playerLimit);
		assertArrayEquals(new byte[] {9}, MapData.bossMaps);
		assertNotNull(GameManager.characterShop);
		assertNotNull(GameManager.roster);
	}

	private static void resource(int type, int version, byte[] data) throws Exception {
		Server.data.writeByte(type);
		Server.data.writeByte(version);
		// With null data, only the type and version are sent, without a length.
		if (data != null) {
			Server.data.writeShort(data.length);
			Server.data.write(data);
		}
		Server.send(90);
	}

	private static void asked(int type, int version) throws Exception {
		DataInputStream request = Server.sent(90).reader();
		assertEquals(type, request.readByte());
		assertEquals(version, request.readByte());
	}

	@Test
	public void downloadChainsSavesAndReadsBack() throws Exception {
		// These versions are what the client reports when it asks for each type.
		GameManager.tileVersion = 1;
		GameManager.iconVersion = 2;
		GameManager.valuesVersion = 3;
		GameManager.playerVersion = 4;
		GameManager.equipVersion = 5;
		GameManager.levelVersion = 6;
		// The chain runs 2, then 0, 1, 3, 4, 5 and stops at a request for type 6 with version 0.
		// At each step the request names the next type with the client's stored version.
		resource(2, 9, new byte[] {0, 2, 0, 5, 0, 7});
		asked(0, 1);
		assertArrayEquals(new short[] {5, 7}, PlayerInfo.values);
		resource(0, 1, null);
		asked(1, 2);
		resource(1, 7, Server.png());
		asked(3, 4);
		assertEquals(1, MapData.icons.getWidth());
		resource(3, 4, null);
		asked(4, 5);
		resource(4, 8, Server.catalogue());
		asked(5, 6);
		assertNotNull(ItemCatalog.find(0, 1, 2));
		resource(5, 9, new byte[] {0, 1, 0, 100});
		asked(6, 0);
		assertSame(GameManager.mainMenu, GameManager.current);

		PlayerInfo.values = null;
		ItemCatalog.items.removeAllElements();
		// Clearing the values and catalogue first shows that loadSaved restores them. Type 0,
		// which was answered without data, comes back as version 0.
		GameManager.loadSaved();
		assertEquals(9, GameManager.valuesVersion);
		assertEquals(7, GameManager.iconVersion);
		assertEquals(8, GameManager.equipVersion);
		assertEquals(9, GameManager.levelVersion);
		assertEquals(0, GameManager.tileVersion);
		assertArrayEquals(new short[] {5, 7}, PlayerInfo.values);
		assertArrayEquals(new short[] {100}, PlayerInfo.levels);
		// (0, 0, 1) is the other template that catalogue() writes, next to (0, 1, 2).
		assertNotNull(ItemCatalog.find(0, 0, 1));
	}

	@Test
	public void profileOpensOnceWithStats() throws Exception {
		Server.login();
		PlayerInfo.values = new short[] {1, 2, 3, 4, 5};
		// With pendingReturn set, message 99 opens the profile and clears the flag.
		RoundInfo.pendingReturn = true;
		Server.data.write(new byte[] {5, 50, 0, 7, 0, 1, 0, 1, 0, 1, 0, 1, 0, 2});
		Server.send(99);
		PlayerInfo me = TerrainMidlet.myInfo;
		assertEquals(7, me.points);
		assertArrayEquals(new int[] {1, 2, 3, 4, 10}, me.stats);
		assertSame(GameManager.profileScreen, GameManager.current);
		assertFalse(RoundInfo.pendingReturn);
		GameManager.mainMenu.show();
		Server.data.write(new byte[] {5, 50, 0, 7, 0, 1, 0, 1, 0, 1, 0, 1, 0, 2});
		Server.send(99);
		// The second message 99 finds the flag cleared and leaves the main menu in place.
		assertSame(GameManager.mainMenu, GameManager.current);
	}
}
