/*
 * Checks buying, selling, equipment and trading by sending shop messages to the shared client.
 * @BeforeClass loads the settings and then sends the catalogue as resource type 4 at version 100.
 * That lets equipment messages be joined to the catalogue's two templates.
 */
package coreLG;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CharacterShop;
import unnamed.ItemStore;
import unnamed.LuckyEntry;
import unnamed.ShopItem;

public class ItemsTest {

	@BeforeClass
	public static void start() throws Exception {
		Server.start();
		Server.settings();
		byte[] catalogue = Server.catalogue();
		// The length goes out as a short made of 0 and the byte length. This works while the
		// catalogue stays under 256 bytes; it is 2 + 2 × 48 = 98.
		Server.data.write(new byte[] {4, 100, 0, (byte)catalogue.length});
		Server.data.write(catalogue);
		Server.send(90);
	}

	@Test
	public void itemsBoughtAndCounted() throws Exception {
		Server.login();
		Server.data.write(new byte[] {1, 12, 2, 0, 0, 3, 9});
		Server.send(72);
		// Login gave 3 of item 12, so message 72 raises it to 5 and sets money to 777.
		assertEquals(5, ItemStore.get(12).count);
		assertEquals(777, TerrainMidlet.myInfo.money);
		Server.data.write(new byte[] {1, 2, 3, 4});
		// Message 112 sets the counts outright, leaving item 12 at 1 and item 15 at 4.
		Server.send(112);
		assertEquals(1, ItemStore.get(12).count);
		assertEquals(4, ItemStore.get(15).count);
	}

	@Test
	public void characterBought() throws Exception {
		Server.login();
		Server.data.writeByte(2);
		// Buying a character marks it owned, shows the character shop and prints it as owned.
		Server.send(74);
		assertEquals(1, CharacterShop.owned[5]);
		assertSame(GameManager.characterShop, GameManager.current);
		assertTrue(Server.printed().contains("5. \u0111\u00e3 c\u00f3"));
	}

	@Test
	public void equipmentAndInventoryThroughTheCatalogue() throws Exception {
		Server.login();
		Server.data.write(new byte[] {2, 0, 0, 0, 40, 0, 0, 1, 0, 1, 'G', 1, 0, 0, 0, 41, 0, 0, 99, 0, 1, 'Z', 1});
		Server.send(101);
		// Of the two entries, only one stays in the shop list. Its price1 of 1000 is the first int
		// that catalogue() wrote for item 1, so the entry was joined to that template.
		assertEquals(1, GameManager.shop.items.size());
		ShopItem gun = (ShopItem)GameManager.shop.items.elementAt(0);
		assertEquals("G", gun.label);
		assertEquals(40, gun.instanceId);
		assertEquals(1000, gun.price1);
		Server.data.write(new byte[] {2, 0, 1, 2, 0, 1, 'A', 0, 0, 0, 5, 0, 0, 0, 9, 1, 3});
		Server.data.write(new byte[] {0, 1, 7, 0, 1, 'Z', 0, 0, 0, 5, 0, 0, 0, 9, 1, 3});
		Server.send(103);
		// Message 103 also keeps one of two entries and prints the equipped count.
		assertEquals(1, GameManager.inventory.items.size());
		assertEquals(5, ((ShopItem)GameManager.inventory.items.elementAt(0)).timeLeft);
		assertTrue(Server.printed().contains("trang b\u1ecb: 1"));
	}

	@Test
	public void buySellAndNewEquipment() throws Exception {
		Server.login();
		Server.data.writeByte(0);
		// Message 102 uses its first byte as a mode: 0 prints the buy line, 1 prints the sell line
		// and shows the main menu, and 2 carries new equipment.
		Server.send(102);
		assertTrue(Server.printed().contains("Mua th\u00e0nh c\u00f4ng"));
		Server.data.writeByte(1);
		Server.send(102);
		assertTrue(Server.printed().contains("B\u00e1n th\u00e0nh c\u00f4ng"));
		assertSame(GameManager.mainMenu, GameManager.current);
		Server.data.writeByte(2);
		Server.data.write(new byte[] {0, 1, 0, 2, 0, 0, 0, 0, 0, 0});
		Server.data.write(new byte[80]);
		Server.send(102);
		assertEquals(2, TerrainMidlet.myInfo.equip[0][1]);
		// Mode 2 stores the new equipment, shows the shop and lists 2 items.
		assertSame(GameManager.shop, GameManager.current);
		assertEquals(2, GameManager.shop.items.size());
		GameManager.tradeScreen.show();
		Server.data.writeByte(2);
		Server.data.write(new byte[90]);
		Server.send(102);
		// When the trade screen is current, mode 2 leaves it in place instead of switching to the
		// shop.
		assertSame(GameManager.tradeScreen, GameManager.current);
	}

	@Test
	public void trade() throws Exception {
		Server.login();
		// The list starts empty so that the count reflects only these two sends.
		GameManager.shop.setItems(new java.util.Vector());
		for (int id = 2; id <= 3; id++) {
			Server.data.write(new byte[] {0, 0, 0, 0, 50, 0, 1, (byte)id, 0, 1, 'T', 1, 9, 1});
			Server.send(104);
		}
		// Both sends carry instance 50, and the list ends with a single entry.
		assertEquals(1, GameManager.shop.items.size());
		assertEquals(50, ((ShopItem)GameManager.shop.items.elementAt(0)).instanceId);
		Server.data.write(new byte[] {1, 0, 2, 'o', 'k'});
		Server.send(104);
		// Mode 1 of message 104 passes its text to the trade screen, which prints it with its
		// prefix.
		assertTrue(Server.printed().contains("[Giao d\u1ecbch] ok"));
		Server.data.writeByte(2);
		Server.data.write(new byte[88]);
		Server.data.write(new byte[] {0, 6});
		Server.send(104);
		// Mode 2 of message 104 updates equipment slot [8][4].
		assertEquals(6, TerrainMidlet.myInfo.equip[8][4]);
	}

	@Test
	public void luckyWheel() throws Exception {
		for (int i = 0; i < 10; i++) {
			// Writes ten entries whose values are 10 × i, so entry 9 holds 90.
			Server.data.write(new byte[] {1, (byte)i, 0, 0, 0, (byte)(10 * i)});
		}
		// The lucky number follows the entries in the same packet.
		Server.data.writeByte(4);
		Server.send(110);
		assertSame(GameManager.luckyScreen, GameManager.current);
		assertEquals(4, GameManager.luckyScreen.luckyNumber);
		assertEquals(90, ((LuckyEntry)GameManager.luckyScreen.entries.elementAt(9)).value);
	}
}
