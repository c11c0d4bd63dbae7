/*
 * Decodes server packets by their numeric type and applies each one, either by writing the decoded
 * fields straight into static game state (the player's own PlayerInfo, the room, battle, shop and
 * store screens, units and resource tables) or by passing them to the GameCallback installed
 * through setHandler. Every case reads fields in the exact order the sender wrote them, so one
 * misread field throws off everything after it in that packet. The static lock links battle
 * animations to other packets: several battle cases block the handling thread in lock.wait(), and
 * cases 14, 50 and 83 wake waiters. The roundStarted flag links a round start (case 20) to the
 * following turn start (case 24). Case 90 runs a chained resource download in which each reply
 * requests the next resource.
 */
package unnamed;

import coreLG.TerrainMidlet;

import java.io.IOException;
import java.util.Vector;

public final class GameNetHandler {

	/**
	 * Receives the events that are forwarded rather than applied here. It stays null until
	 * setHandler is called, so pause, resume, reset and every case that calls the callback need
	 * setHandler to have run first.
	 */
	private GameCallback callback;
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static GameNetHandler instance;
	/**
	 * Set to true by case 20 when a round starts. The next case 24 clears it and closes the
	 * dialog, so only the first turn start after a round start closes a dialog.
	 */
	private static boolean roundStarted = false;
	/**
	 * Shared monitor. Battle cases 21, 22/84, 93, 95, 96 and 100 wait on it after starting an
	 * animation. Cases 14 and 50 call notifyAll and case 83 calls notify.
	 */
	public static Object lock = new Object();

	public static GameNetHandler getInstance() {
		if (instance == null) {
			instance = new GameNetHandler();
		}
		return instance;
	}

	/**
	 * pauseHandler, resumeHandler and resetHandler only pass the call on to the installed
	 * callback.
	 */
	public final void pauseHandler() {
		callback.pause();
	}

	public final void resumeHandler() {
		callback.resume();
	}

	public final void resetHandler() {
		callback.reset();
	}

	/**
	 * A null packet is ignored. Otherwise packet.type selects the case, and each case reads its
	 * fields from packet.reader() in a fixed order. Any exception, including InterruptedException
	 * from lock.wait(), is caught below; state written before the failure stays in place.
	 */
	public final void handlePacket(Packet packet) {
		if (packet == null) {
			return;
		}
		try {
			switch (packet.type) {
				case 3 : {
					// The login reply first sends two packets back: type 114 carrying the device
					// platform string, then type 42 carrying the int 0. Only after that does it
					// decode the player's own data.
					NetworkManager network = NetworkManager.getInstance();
					Packet platformPacket = new Packet(114);
					try {
						// System.getProperty can return null. writeUTF(null) then throws
						// NullPointerException, which is caught here, and the platform packet is
						// sent anyway.
						platformPacket.writer().writeUTF(System.getProperty("microedition.platform"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					network.connection.send(platformPacket);
					Packet confirmPacket = new Packet(42);
					try {
						confirmPacket.writer().writeInt(0);
					} catch (IOException e) {
					}
					network.connection.send(confirmPacket);
					confirmPacket.close();
					PlayerInfo me = new PlayerInfo();
					TerrainMidlet.myInfo = me;
					// Layout: id, money, gold (ints), a side byte, a 9x5 table of equip shorts,
					// then 32 item records. These fields are read after the replies have been
					// sent.
					me.id = packet.reader().readInt();
					me.money = packet.reader().readInt();
					me.gold = packet.reader().readInt();
					me.side = packet.reader().readByte();
					for (int i = 0; i < 9; i++) {
						for (int j = 0; j < 5; j++) {
							me.equip[i][j] = packet.reader().readShort();
						}
					}
					Vector itemEntries = new Vector();
					// Each item record is a byte and a short. The loop index becomes the entry's
					// id, so the entries stay in wire order 0..31.
					for (int i = 0; i < 32; i++) {
						byte entryByte = packet.reader().readByte();
						short entryShort = packet.reader().readShort();
						itemEntries.addElement(new ItemEntry((byte)i, entryByte, entryShort));
					}
					ItemStore.setItems(itemEntries);
					// the first three characters are always owned and free
					for (int i = 0; i < 9; i++) {
						// Slots below CharacterShop.baseIndex consume no bytes. For example, with
						// baseIndex 3, slots 0..2 are forced to owned and free, and three fields
						// (byte, short, short) are read for each of slots 3..8.
						if (i < CharacterShop.baseIndex) {
							CharacterShop.owned[i] = 1;
							CharacterShop.priceMoney[i] = 0;
							CharacterShop.priceGold[i] = 0;
						} else {
							CharacterShop.owned[i] = packet.reader().readByte();
							// The money price is sent in thousands: a short of 25 is stored as
							// 25000. The gold price is stored as sent.
							CharacterShop.priceMoney[i] = packet.reader().readShort() * 1000;
							CharacterShop.priceGold[i] = packet.reader().readShort();
						}
					}
					RoundInfo.message = packet.reader().readUTF();
					RoundInfo.notice = packet.reader().readUTF();
					// The login message is also copied into texts[1] so it can be shown wherever
					// that text slot is used.
					RoundInfo.texts[1] = RoundInfo.message;
					// The room screen is cleared before entering the lobby, so no players from an
					// earlier session remain.
					coreLG.GameManager.roomScreen.clear();
					coreLG.GameManager.enterLobby();
					return;
				}

				case 4 :
					callback.onMessage(packet.reader().readUTF());
					return;

				case 5 : {
					// Console trace of the chat packet.
					System.out.println("CHAT TO");
					ChatMessage chat = new ChatMessage();
					chat.senderId = packet.reader().readInt();
					chat.senderName = packet.reader().readUTF();
					chat.text = packet.reader().readUTF();
					callback.onChat(chat);
					return;
				}

				case 6 : {
					Vector rooms = new Vector();
					// Room records are four bytes each and are read until the stream is empty. The
					// third byte is discarded. An empty payload still closes the dialog and shows
					// an empty roster.
					while (packet.reader().available() > 0) {
						RoomEntry room = new RoomEntry();
						room.id = packet.reader().readByte();
						room.players = packet.reader().readByte();
						packet.reader().readByte();
						room.level = packet.reader().readByte();
						rooms.addElement(room);
					}
					coreLG.GameManager.closeDialog();
					coreLG.GameManager.roster.setRooms(rooms);
					coreLG.GameManager.roster.show();
					return;
				}

				case 7 : {
					// A board list that arrives while the room screen is current is dropped
					// without reading, so the player stays in the room.
					if (coreLG.GameManager.current == coreLG.GameManager.roomScreen) {
						return;
					}

					Vector boards = new Vector();

					// The room index comes first. Each board record is: id, player count, max
					// players, locked flag, money int, a skipped boolean, name, mode.
					byte roomIndex = packet.reader().readByte();

					while (packet.reader().available() > 0) {
						BoardEntry board = new BoardEntry();
						board.id = packet.reader().readByte();
						board.playerCount = packet.reader().readByte();
						board.maxPlayers = packet.reader().readByte();
						board.locked = packet.reader().readBoolean();
						board.money = packet.reader().readInt();
						packet.reader().readBoolean();
						board.name = packet.reader().readUTF();
						board.mode = packet.reader().readByte();
						boards.addElement(board);
					}

					coreLG.GameManager.closeDialog();
					coreLG.GameManager.boardScreen.roomIndex = roomIndex;
					BoardList.setBoards(boards);
					coreLG.GameManager.boardScreen.show();
					return;
				}

				case 8 : {
					// Room detail: owner id, bet, two skipped bytes, then one record per slot
					// until the stream is empty. An id of -1 marks an empty slot; only the id is
					// read and the name is set to an empty string.
					int ownerId = packet.reader().readInt();
					int betMoney = packet.reader().readInt();
					packet.reader().readByte();
					packet.reader().readByte();
					Vector players = new Vector();

					while (packet.reader().available() > 0) {
						PlayerInfo player = new PlayerInfo();
						player.id = packet.reader().readInt();
						if (player.id != -1) {
							player.name = packet.reader().readUTF();
							player.money = packet.reader().readInt();
							player.level = packet.reader().readByte();
							player.side = packet.reader().readByte();
							for (int i = 0; i < 5; i++) {
								// Equip goes into the row picked by the player's side. Since equip
								// has 9 rows (see case 3), a side outside 0..8 throws, and that
								// abandons the packet. refreshEquip runs after each of the five
								// reads.
								player.equip[player.side][i] = packet.reader().readShort();
								player.refreshEquip();
							}

							player.ready = packet.reader().readBoolean();
						} else {
							player.name = "";
						}
						players.addElement(player);
					}

					coreLG.GameManager.closeDialog();
					// teamMode is cleared whenever a room is shown. Case 20 uses this flag to
					// decide whether five team shorts come first.
					Battle.teamMode = false;
					coreLG.GameManager.roomScreen.setPlayers(ownerId, betMoney, players);
					// Whatever ready flag was sent, the owner is marked ready after the list is
					// handed to the room screen.
					for (int i = 0; i < players.size(); i++) {
						PlayerInfo player = (PlayerInfo)players.elementAt(i);
						if (player.id == ownerId) {
							player.ready = true;
						}
					}
					coreLG.GameManager.roomScreen.show();
					return;
				}

				case 9 : {
					int senderId = packet.reader().readInt();
					String text = packet.reader().readUTF();
					// The sender id follows the text in the callback's argument order.
					callback.onNotice(text, senderId);
					return;
				}

				case 10 : {
					String text = packet.reader().readUTF();
					callback.onAlert(text);
					return;
				}

				case 11 : {
					// The leading short is skipped. Only the leaving player's id is used.
					packet.reader().readShort();
					int playerId = packet.reader().readInt();
					callback.onPlayerLeft(playerId);
					return;
				}

				case 12 : {
					PlayerInfo player = new PlayerInfo();
					// The slot byte decides where the joining player is placed. A new player
					// always starts not ready.
					byte slot = packet.reader().readByte();
					player.id = packet.reader().readInt();
					player.name = packet.reader().readUTF();
					player.level = packet.reader().readByte();
					player.side = packet.reader().readByte();
					for (int i = 0; i < 5; i++) {
						player.equip[player.side][i] = packet.reader().readShort();
						player.refreshEquip();
					}

					player.ready = false;
					coreLG.GameManager.roomScreen.addPlayer(slot, player);
					return;
				}

				case 14 : {
					int leaverId = packet.reader().readInt();
					int ownerId = packet.reader().readInt();
					// During battle, the leaver's index in roomScreen.players is used as an index
					// into UnitManager.units. This relies on both lists sharing slot order.
					// leaveState 5 flags that unit as left.
					if (coreLG.GameManager.current == coreLG.GameManager.battleScreen) {
						for (int i = 0; i < coreLG.GameManager.roomScreen.players.size(); i++) {
							if (leaverId == ((PlayerInfo)coreLG.GameManager.roomScreen.players.elementAt(i)).id) {
								UnitManager.units[i].leaveState = 5;
								break;
							}
						}
					}
					coreLG.GameManager.roomScreen.removePlayer(leaverId);
					coreLG.GameManager.roomScreen.setOwner(ownerId);
					// After the room list and owner are updated, the round view is redrawn for the
					// current turn. notifyAll then wakes every thread blocked on lock.
					Battle.roundView.refresh(UnitManager.currentTurnId);
					synchronized (lock) {
						lock.notifyAll();
					}
					return;
				}

				case 16 : {
					int playerId = packet.reader().readInt();
					boolean ready = packet.reader().readBoolean();
					callback.onReady(playerId, ready);
					return;
				}

				case 17 :
					callback.onNotify(packet.reader().readUTF());
					return;

				case 19 : {
					// The leading short is skipped. The int that follows is the new bet for the
					// room.
					packet.reader().readShort();
					int bet = packet.reader().readInt();
					coreLG.GameManager.roomScreen.setBet(bet);
					return;
				}

				case 20 : {
					// Round start. Boss entries from the previous round are cleared; case 89
					// refills them. The five team shorts are present only when teamMode is set.
					coreLG.GameManager.roomScreen.bosses.removeAllElements();
					short[] teamData = new short[5];
					if (Battle.teamMode) {
						for (int i = 0; i < 5; i++) {
							teamData[i] = packet.reader().readShort();
						}
					}
					byte roundType = packet.reader().readByte();
					byte startSlot = packet.reader().readByte();
					// Read as unsigned, so the value lies in 0..65535.
					int teamPoint = packet.reader().readUnsignedShort();
					short[] xs = new short[8];
					short[] ys = new short[8];
					short[] extras = new short[8];
					// Eight spawn slots follow. An x of -1 marks an empty slot: it takes 2 bytes,
					// ys gets -1 and extras stays 0. A filled slot takes 6 bytes.
					for (int i = 0; i < 8; i++) {
						xs[i] = packet.reader().readShort();
						if (xs[i] != -1) {
							ys[i] = packet.reader().readShort();
							extras[i] = packet.reader().readShort();
						} else {
							ys[i] = -1;
						}
					}

					// Solo rounds start and show the battle screen here. Team rounds are handed to
					// RoundInfo.startTeamRound with the extra team data.
					if (!Battle.teamMode) {
						coreLG.GameManager.battleScreen.startRound(roundType, startSlot, xs, ys, extras, teamPoint);
						coreLG.GameManager.battleScreen.show();
					} else {
						RoundInfo.startTeamRound(roundType, startSlot, xs, ys, extras, teamData);
					}
					// Item selections 4..7 map one-to-one onto store items 12..15. For example,
					// selectedItems[5] >= 0 decrements item 13. Case 112 later overwrites these
					// four counts.
					if (coreLG.GameManager.roomScreen.selectedItems[4] >= 0) {
						ItemStore.get(12).count--;
					}
					if (coreLG.GameManager.roomScreen.selectedItems[5] >= 0) {
						ItemStore.get(13).count--;
					}
					if (coreLG.GameManager.roomScreen.selectedItems[6] >= 0) {
						ItemStore.get(14).count--;
					}
					if (coreLG.GameManager.roomScreen.selectedItems[7] >= 0) {
						ItemStore.get(15).count--;
					}

					coreLG.GameManager.closeDialog();
					coreLG.GameManager.popup.visible = false;
					Shot.reset();
					coreLG.GameManager.showMessage(Labels.defaultValues());
					// Marks the round as started, so the next case 24 closes the round dialog.
					roundStarted = true;
					return;
				}

				case 21 : {
					byte slot = packet.reader().readByte();
					short x = packet.reader().readShort();
					short y = packet.reader().readShort();
					// The unit's position is applied before any wait. A move by a slot other than
					// the active one then blocks this thread until lock is notified, whatever
					// screen is current.
					UnitManager.moveUnit(slot, x, y);
					if (slot != Battle.activeSlot) {
						synchronized (lock) {
							lock.wait();
						}
					}
					return;
				}

				case 22 :
				case 84 : {
					// Shot header: shoot type, critical, slot, bullet type, x, y, force. Bullet
					// types 17 and 19 add an extra byte. Types 14 and 40 add an angle byte plus a
					// skipped byte. Types 44, 45 and 47 add only an angle byte. A power byte and
					// the bullet count follow.
					byte shootType = packet.reader().readByte();
					byte critical = packet.reader().readByte();
					byte slot = packet.reader().readByte();
					byte bulletType = packet.reader().readByte();
					short x = packet.reader().readShort();
					short y = packet.reader().readShort();
					short force = packet.reader().readShort();
					byte extra = 0;
					if (bulletType == 17 || bulletType == 19) {
						extra = packet.reader().readByte();
					}

					if (bulletType == 14 || bulletType == 40) {
						Shot.angle = packet.reader().readByte();
						packet.reader().readByte();
					}
					if (bulletType == 44 || bulletType == 45 || bulletType == 47) {
						Shot.angle = packet.reader().readByte();
					}
					byte power = packet.reader().readByte();

					byte bulletCount;
					// Each bullet carries its own path, so every per-bullet array has bulletCount
					// rows.
					Shot.bulletCount = bulletCount = packet.reader().readByte();
					short[][] pathXs = new short[bulletCount][];
					short[][] pathYs = new short[bulletCount][];
					short[][] hitXs = new short[bulletCount][];
					short[][] hitYs = new short[bulletCount][];
					for (int i = 0; i < bulletCount; i++) {
						short length = packet.reader().readShort();
						short[] dxs = new short[length];
						short[] dys = new short[length];
						short[] pointXs = new short[length];
						short[] pointYs = new short[length];
						// first point absolute, the following ones as byte offsets
						if (shootType == 0) {
							// In shoot type 0, every point after the first is a signed byte offset
							// from the previous point. For example, a start of (100,50) followed
							// by offsets (3,-2) gives (103,48), so each step ranges over
							// -128..127. A shoot type other than 0 or 1 reads no points and leaves
							// length zeros.
							for (int j = 0; j < length; j++) {
								if (j == 0) {
									dxs[j] = packet.reader().readShort();
									dys[j] = packet.reader().readShort();
									pointXs[j] = dxs[j];
									pointYs[j] = dys[j];
								} else {
									dxs[j] = packet.reader().readByte();
									dys[j] = packet.reader().readByte();
									pointXs[j] = (short)(pointXs[j - 1] + dxs[j]);
									pointYs[j] = (short)(pointYs[j - 1] + dys[j]);
								}
							}
						}
						// Shoot type 1 sends every point as absolute shorts.
						if (shootType == 1) {
							for (int j = 0; j < length; j++) {
								pointXs[j] = packet.reader().readShort();
								pointYs[j] = packet.reader().readShort();
							}
						}
						pathXs[i] = pointXs;
						pathYs[i] = pointYs;
						// Only bullet type 48 carries hit points, a byte count followed by x,y
						// shorts. For every other type, hitXs[i] and hitYs[i] stay null.
						if (bulletType == 48) {
							byte hitCount;
							short[] hitX = new short[hitCount = packet.reader().readByte()];
							short[] hitY = new short[hitCount];
							for (int j = 0; j < hitCount; j++) {
								hitX[j] = packet.reader().readShort();
								hitY[j] = packet.reader().readShort();
							}

							hitXs[i] = hitX;
							hitYs[i] = hitY;
						}
					}

					UnitManager.units[slot].fire(critical, slot,
							x,
							y,
							bulletType,
							pathXs,
							pathYs,
							power,
							extra,
							force,
							hitXs,
							hitYs);
					// Unlike moves, a shot waits for the animation only while the battle screen is
					// current, so shots received elsewhere do not block the handler.
					if (coreLG.GameManager.current == coreLG.GameManager.battleScreen) {
						synchronized (lock) {
							lock.wait();
						}
					}
					return;
				}

				case 24 : {
					byte slot = packet.reader().readByte();
					// Turn start: combat is switched off, units are reset for the slot whose turn
					// it is, and the turn phase returns to 0.
					Unit.combatActive = false;
					UnitManager.resetUnits(slot);
					Battle.turn.phase = 0;
					if (roundStarted) {
						roundStarted = false;
						coreLG.GameManager.closeDialog();
					}
					return;
				}

				case 25 : {
					byte windX = packet.reader().readByte();
					byte windY = packet.reader().readByte();
					Battle.setWind(windX, windY);
					// Console trace of the new wind values.
					System.out.println(
							(new StringBuffer()).append("Nhan Message: CHANGE WIND: ").
							append(windX).append(" : ").append(windY).toString());
					return;
				}

				case 26 : {
					byte slot = packet.reader().readByte();
					byte item = packet.reader().readByte();
					// An item used by another unit is replayed on that unit with the fixed
					// arguments true and 0.
					UnitManager.units[slot].useItem(item, true, 0);
					return;
				}

				case 29 : {
					// Each record: id, name, money, side, a ready byte where any nonzero value
					// means ready, level, percent, then five equip shorts.
					Vector players = new Vector();
					while (packet.reader().available() > 0) {
						PlayerInfo player = new PlayerInfo();
						player.id = packet.reader().readInt();
						player.name = packet.reader().readUTF();
						player.money = packet.reader().readInt();
						player.side = packet.reader().readByte();
						player.ready = packet.reader().readByte() != 0;
						player.level = packet.reader().readByte();
						player.percent = packet.reader().readByte();
						player.refreshLevel();
						for (int i = 0; i < 5; i++) {
							player.equip[player.side][i] = packet.reader().readShort();
							player.refreshEquip();
						}
						players.addElement(player);
					}

					callback.onPlayerList(players);
					return;
				}

				case 30 : {
					// The mode byte decides which optional fields each record carries: mode 0 adds
					// gun type and variant, mode 1 adds level and percent, any other mode adds
					// neither. All listed players are marked ready.
					byte mode = packet.reader().readByte();
					byte listType = packet.reader().readByte();
					Vector players = new Vector();
					while (packet.reader().available() > 0) {
						PlayerInfo player = new PlayerInfo();
						player.id = packet.reader().readInt();
						player.name = packet.reader().readUTF();
						player.side = packet.reader().readByte();
						if (mode == 0) {
							player.gun.type = packet.reader().readByte();
							player.gun.variant = packet.reader().readByte();
							player.refreshGun();
						}

						if (mode == 1) {
							player.level = packet.reader().readByte();
							player.percent = packet.reader().readByte();
							player.refreshLevel();
						}
						for (int i = 0; i < 5; i++) {
							player.equip[player.side][i] = packet.reader().readShort();
						}

						player.ready = true;
						player.refreshEquip();
						players.addElement(player);
					}

					callback.onPlayerListUpdate(listType, players, mode);
					return;
				}

				case 32 : {
					byte code = packet.reader().readByte();
					callback.onCode(code);
					return;
				}

				case 33 : {
					byte status = packet.reader().readByte();
					callback.onStatusChange(status);
					return;
				}

				case 34 : {
					int playerId;
					// An id of -1 means there is no such player, and only the no-message label is
					// shown. Otherwise the text has the form "label: name. label: 1200~. Level:
					// 5+40%".
					if ((playerId = packet.reader().readInt()) != -1) {
						String name = packet.reader().readUTF();
						int score = packet.reader().readInt();
						byte level = packet.reader().readByte();
						byte percent = packet.reader().readByte();
						String info = (new StringBuffer()).append(Labels.playerLabel()).
								append(": ").append(name).append(". ").append(
										Labels.scoreLabel()).append(": ").append(
												  score).append("~. Level: ").
								append(level).append("+").append(percent).append("%").
								toString();
						coreLG.GameManager.showMessage(info);
						return;
					}
					coreLG.GameManager.showMessage(Labels.noMessage());
					return;
				}

				case 35 : {
					String first = packet.reader().readUTF();
					// The boolean sits between the first and second strings on the wire and is
					// passed on in that position.
					boolean flag = packet.reader().readBoolean();
					String second = packet.reader().readUTF();
					String third = packet.reader().readUTF();
					callback.onAccountEvent(first, flag, second, third);
					return;
				}

				case 36 : {
					Vector users = new Vector();
					while (packet.reader().available() > 0) {
						PlayerInfo user = new PlayerInfo();
						user.id = packet.reader().readInt();
						user.name = packet.reader().readUTF();
						users.addElement(user);
					}
					callback.onUserList(users);
					return;
				}

				case 38 : {
					FileData file = new FileData();
					file.id = packet.reader().readShort();
					// The length is a signed short, so a value above 32767 reads as negative, the
					// array allocation throws, and the packet is abandoned.
					byte[] data = new byte[packet.reader().readShort()];
					packet.reader().read(data);
					file.data = data;

					callback.onFileReceived(file);
					return;
				}

				// Type 42 is the same type sent in reply at login; incoming packets of this type
				// are ignored.
				case 42 :
					return;

				case 44 : {
					Vector friends = new Vector();
					while (packet.reader().available() > 0) {
						FriendEntry friend = new FriendEntry();
						friend.name = packet.reader().readUTF();
						friend.status = packet.reader().readUTF();
						friend.detail = packet.reader().readUTF();
						friends.addElement(friend);
					}

					callback.onFriends(friends);
					return;
				}

				case 45 :
					callback.onInvite(packet.reader().readUTF());
					return;

				case 46 :
					callback.onRoomName(packet.reader().readUTF());
					return;

				case 47 :
					// The string is read and discarded.
					packet.reader().readUTF();
					return;

				case 48 :
					callback.onPair(packet.reader().readUTF(),
								packet.reader().readUTF());
					return;

				case 50 : {
					// Round end: the result is shown, the room's round state is reset, the room
					// state is set to 5, and any thread waiting on lock is woken.
					byte winTeam = packet.reader().readByte();
					byte resultType = packet.reader().readByte();
					int moneyBonus = packet.reader().readInt();
					coreLG.GameManager.battleScreen.showResult(winTeam, resultType, moneyBonus);
					coreLG.GameManager.roomScreen.resetRound();
					coreLG.GameManager.roomScreen.state = 5;
					synchronized (lock) {
						lock.notifyAll();
					}
					return;
				}

				case 51 : {
					byte slot = packet.reader().readByte();
					short nextHp = packet.reader().readShort();
					byte pixel = packet.reader().readByte();
					// Sets the unit's next hp together with a pixel value and traces both to the
					// console.
					UnitManager.units[slot].setHp(nextHp, pixel);
					System.out.println((new StringBuffer()).append(
							"Nhan Message: UPDATE HP: ").append(slot).append(
							" nextHP: ").append(nextHp).append(" pixel= ").append(
							pixel).toString());
					return;
				}

				case 52 : {
					int whoId = packet.reader().readInt();
					int bonus = packet.reader().readInt();
					int money = packet.reader().readInt();
					// Money is stored only when the bonus is for this player. The bonus animation
					// is added only while the battle screen is current.
					if (whoId == TerrainMidlet.myInfo.id) {
						TerrainMidlet.myInfo.money = money;
					}

					if (coreLG.GameManager.current == coreLG.GameManager.battleScreen) {
						coreLG.GameManager.battleScreen.addBonus(bonus, whoId);
					}
					return;
				}

				case 53 : {
					byte slot = packet.reader().readByte();
					// Java evaluates arguments left to right, so x is read before y, which matches
					// the wire order.
					UnitManager.placeUnit(slot, packet.reader().readShort(), packet
										  .reader().readShort());
					UnitManager.units[slot].targetId = -1;
					return;
				}

				case 63 : {
					String text = packet.reader().readUTF();
					String data = packet.reader().readUTF();
					String to = packet.reader().readUTF();
					// data and to are held by the confirm action for use when the player answers.
					coreLG.GameManager.showConfirm(text, new MessageAction(this, data, to));
					return;
				}

				case 64 : {
					byte mapCount;
					// Every table is prefixed by a byte count, so each holds at most 127 entries
					// and a negative count throws. The boss map ids and their types share one
					// count.
					byte[] mapIds = new byte[mapCount = packet.reader().readByte()];
					packet.reader().read(mapIds, 0, mapCount);
					byte healthCount;
					short[] healths = new short[healthCount = packet.reader().readByte()];
					for (int i = 0; i < healthCount; i++) {
						healths[i] = packet.reader().readShort();
					}
					byte unlockCount;
					byte[] unlockData = new byte[unlockCount = packet.reader().readByte()];
					packet.reader().read(unlockData, 0, unlockCount);
					byte statCount;
					byte[] statData = new byte[statCount = packet.reader().readByte()];
					packet.reader().read(statData, 0, statCount);
					UnitManager.playerLimit = packet.reader().readByte();
					byte bossCount;
					MapData.bossMaps = new byte[bossCount = packet.reader().readByte()];
					for (int i = 0; i < bossCount; i++) {
						MapData.bossMaps[i] = packet.reader().readByte();
					}
					MapData.bossMapTypes = new byte[bossCount];
					for (int i = 0; i < bossCount; i++) {
						MapData.bossMapTypes[i] = packet.reader().readByte();
					}
					MapList.ids = mapIds;
					// Both health fields point at the same array, so a change through one is
					// visible through the other.
					Unit.healthTable = healths;
					Unit.baseHealthTable = healths;
					CharacterShop.unlockData = unlockData;
					CharacterShop.statData = statData;
					// The character shop and the roster are rebuilt only after all tables above
					// are assigned.
					coreLG.GameManager.characterShop = new CharacterShop();
					coreLG.GameManager.roster = new Roster();
					return;
				}

				case 69 : {
					int playerId = packet.reader().readInt();
					byte side = packet.reader().readByte();
					coreLG.GameManager.closeDialog();
					// Only this player's own side is stored. The shop view is refreshed for any
					// player id.
					if (playerId == TerrainMidlet.myInfo.id) {
						TerrainMidlet.myInfo.side = side;
					}
					coreLG.GameManager.characterShop.refreshPlayer();
					return;
				}

				case 70 :
					return;

				case 71 : {
					int playerId = packet.reader().readInt();
					byte side = packet.reader().readByte();
					callback.onSideChange(playerId, side);
					return;
				}

				case 72 : {
					// Pairs of item id and amount are followed by an int, all passed on together.
					byte count = packet.reader().readByte();
					byte[] itemIds = new byte[count];
					byte[] amounts = new byte[count];
					for (int i = 0; i < count; i++) {
						itemIds[i] = packet.reader().readByte();
						amounts[i] = packet.reader().readByte();
					}
					ItemStore.onBought(count, itemIds, amounts, packet.reader().readInt());
					return;
				}

				case 74 : {
					byte index = packet.reader().readByte();
					// The index is relative to the first purchasable slot: index 0 marks slot
					// baseIndex as owned.
					CharacterShop.owned[index + CharacterShop.baseIndex] = 1;
					coreLG.GameManager.characterShop.refresh();
					coreLG.GameManager.closeDialog();
					return;
				}

				case 75 : {
					byte mapId = packet.reader().readByte();
					coreLG.GameManager.closeDialog();
					MapData.mapId = mapId;
					// The room screen is made current by direct assignment, without calling show,
					// and its round state is reset for the new map.
					coreLG.GameManager.current = coreLG.GameManager.roomScreen;
					coreLG.GameManager.roomScreen.resetRound();
					return;
				}

				case 76 : {
					// The order is stage, then board id and name, then MapData.boardId. The board
					// id and name rename that entry in the board list.
					MapData.stageId = packet.reader().readByte();
					byte id = packet.reader().readByte();
					String boardName = packet.reader().readUTF();
					MapData.boardId = packet.reader().readByte();
					BoardList.setBoardName(id, boardName);
					return;
				}

				case 78 : {
					// The leading boolean selects the layout: true carries a list of invitable
					// players, false carries an invitation to answer.
					if (packet.reader().readBoolean()) {
						byte count = packet.reader().readByte();
						Vector players = new Vector();
						for (int i = 0; i < count; i++) {
							PlayerInfo player = new PlayerInfo();
							player.name = packet.reader().readUTF();
							player.id = packet.reader().readInt();
							player.side = packet.reader().readByte();
							player.money = packet.reader().readInt();
							player.level = packet.reader().readByte();
							player.percent = packet.reader().readByte();
							for (int j = 0; j < 5; j++) {
								player.equip[player.side][j] = packet.reader().readShort();
							}
							player.refreshLevel();
							player.refreshEquip();
							player.ready = true;
							players.addElement(player);
						}
						coreLG.GameManager.closeDialog();
						GameCallback.showInviteList(players);
						return;
					}
					String message = packet.reader().readUTF();
					byte roomId = packet.reader().readByte();
					byte boardId = packet.reader().readByte();
					String inviteData = packet.reader().readUTF();
					coreLG.GameManager.showQuestion(message, new InviteAcceptAction(this, roomId, boardId, inviteData),
							new InviteDeclineAction(this));
					return;
				}

				case 80 : {
					byte slot = packet.reader().readByte();
					Unit unit = UnitManager.units[slot];
					// The hit check uses the unit's tile position. The reply reuses type 80 and
					// echoes the slot with the result.
					boolean canHit = Battle.hitChecker.canHit(unit.tileX, unit.tileY);
					NetworkManager network = NetworkManager.getInstance();
					Packet reply = new Packet(80);
					try {
						reply.writer().writeByte(slot);
						reply.writer().writeBoolean(canHit);
					} catch (IOException e) {
					}
					network.connection.send(reply);
					reply.close();
					return;
				}

				case 83 :
					coreLG.GameManager.mainMenu.show();
					synchronized (lock) {
						// Only a single waiter is woken here, unlike the notifyAll in cases 14 and
						// 50.
						lock.notify();
					}
					return;

				case 86 :
					// Arguments are read left to right: two strings, then a byte.
					callback.onTriple(packet.reader().readUTF(),
									  packet.reader().readUTF(),
									  packet.reader().readByte());
					return;

				case 87 : {
					String myName = packet.reader().readUTF();
					TerrainMidlet.myInfo.name = myName;
					return;
				}

				case 88 : {
					byte count = packet.reader().readByte();
					Roster.names = new String[count];
					for (int i = 0; i < count; i++) {
						// The second string of each pair is read and discarded. Only names are
						// kept.
						String name = packet.reader().readUTF();
						packet.reader().readUTF();
						Roster.names[i] = name;
					}
					return;
				}

				case 89 : {
					byte count;
					// Each boss gets a PlayerInfo flagged as boss, appended to roomScreen.bosses
					// (which case 20 clears). Its spawn point goes into xs/ys for the boss view.
					short[] xs = new short[count = packet.reader().readByte()];
					short[] ys = new short[count];
					for (int i = 0; i < count; i++) {
						PlayerInfo bossInfo = new PlayerInfo();
						bossInfo.id = packet.reader().readInt();
						bossInfo.name = packet.reader().readUTF();
						bossInfo.spriteId = packet.reader().readShort();
						bossInfo.side = packet.reader().readByte();
						bossInfo.boss = true;
						xs[i] = packet.reader().readShort();
						ys[i] = packet.reader().readShort();
						coreLG.GameManager.roomScreen.bosses.addElement(bossInfo);
					}

					Battle.bossView.showBoss(xs, ys);
					return;
				}

				case 90 : {
					// Download chain: values (2) requests tiles (0), tiles requests icons (1),
					// icons request players (3), players request equip (4), and equip requests
					// levels (5). Levels then sends request 6 and finishes. The progress windows
					// run 15-30, 30-45, 45-60, 60-75, 75-90 and end at 99.
					byte resourceType = packet.reader().readByte();
					switch (resourceType) {
						case 0 : {
							byte version;
							// Data bytes are read only when the server version differs from the
							// cached one. The new data and version are then saved under their
							// store keys.
							if ((version = packet.reader().readByte()) != coreLG.GameManager.tileVersion) {
								int length;
								byte[] data = new byte[length = packet.reader().readUnsignedShort()];
								packet.reader().read(data, 0, length);
								TileStore.tileData = data;
								coreLG.GameManager.saveVersion("tileversion2", version);
								coreLG.GameManager.saveData("tiledata2", data);
							}
							Progress.progressStart = 30;
							Progress.progressEnd = 45;
							NetworkManager.getInstance().sendRequest((byte)1, coreLG.GameManager.iconVersion);
							return;
						}

						case 1 : {
							byte version;
							if ((version = packet.reader().readByte()) != coreLG.GameManager.iconVersion) {
								int length;
								byte[] data = new byte[length = packet.reader().readUnsignedShort()];
								packet.reader().read(data, 0, length);
								MapData.iconData = data;
								MapData.reloadIcons();
								coreLG.GameManager.saveVersion("iconversion2", version);
								coreLG.GameManager.saveData("icondata2", data);
							}

							Progress.progressStart = 45;
							Progress.progressEnd = 60;
							NetworkManager.getInstance().sendRequest((byte)3, coreLG.GameManager.playerVersion);
							return;
						}

						case 2 : {
							// The loading flag goes up only at the values step. It is cleared at
							// once when the cached version matches; otherwise it stays set until
							// the levels step.
							Progress.loading = true;
							byte version;
							if ((version = packet.reader().readByte()) != coreLG.GameManager.valuesVersion) {
								coreLG.GameManager.showLoading(Labels.emptyValues());
								int length;
								byte[] data = new byte[length = packet.reader().readUnsignedShort()];
								packet.reader().read(data, 0, length);
								// loadData kind 0 parses values, 1 parses equip and 2 parses
								// levels.
								coreLG.GameManager.loadData(data, (byte)0);
								coreLG.GameManager.saveData("valuesdata2", data);
								coreLG.GameManager.saveVersion("valuesversion2", version);
							} else {
								coreLG.GameManager.showLoading(Labels.defaultValues());
								Progress.loading = false;
							}

							Progress.progressStart = 15;
							Progress.progressEnd = 30;
							NetworkManager.getInstance().sendRequest((byte)0, coreLG.GameManager.tileVersion);
							return;
						}

						case 3 : {
							byte version;
							if ((version = packet.reader().readByte()) != coreLG.GameManager.playerVersion) {
								int length;
								byte[] data = new byte[length = packet.reader().readUnsignedShort()];
								packet.reader().read(data, 0, length);
								Unit.playerData = data;
								Unit.reloadPlayers();
								coreLG.GameManager.saveVersion("playerVersion2", version);
								coreLG.GameManager.saveData("playerdata2", data);
							}

							Progress.progressStart = 60;
							Progress.progressEnd = 75;
							NetworkManager.getInstance().sendRequest((byte)4, coreLG.GameManager.equipVersion);
							return;
						}

						case 4 : {
							byte version;
							if ((version = packet.reader().readByte()) != coreLG.GameManager.equipVersion) {
								int length = packet.reader().readUnsignedShort();
								byte[] data = new byte[length];
								packet.reader().read(data, 0, length);
								coreLG.GameManager.loadData(data, (byte)1);
								coreLG.GameManager.saveVersion("equipVersion2", version);
								coreLG.GameManager.saveData("equipdata2", data);
							}

							Progress.progressStart = 75;
							Progress.progressEnd = 90;
							NetworkManager.getInstance().sendRequest((byte)5, coreLG.GameManager.levelVersion);
							return;
						}

						case 5 : {
							byte version;
							if ((version = packet.reader().readByte()) != coreLG.GameManager.levelVersion) {
								int length;
								byte[] data = new byte[length = packet.reader().readUnsignedShort()];
								packet.reader().read(data, 0, length);
								coreLG.GameManager.loadData(data, (byte)2);
								coreLG.GameManager.saveVersion("levelCVersion2", version);
								coreLG.GameManager.saveData("levelCData2", data);
							}

							Progress.progressStart = 99;
							Progress.loading = false;
							NetworkManager.getInstance().sendRequest((byte)6, (byte)0);
							coreLG.GameManager.closeDialog();
							callback.onLevelLoaded();
							return;
						}

						// An unknown resource type sends no further request, so the chain stops
						// there.
						default :
							return;
					}
				}

				case 92 : {
					short count;
					// Replaces the tile index with a short-count-prefixed table of shorts.
					TileStore.tileIndex = new short[count = packet.reader().readShort()];
					for (int i = 0; i < count; i++) {
						TileStore.tileIndex[i] = packet.reader().readShort();
					}
					return;
				}

				case 93 : {
					byte slot = packet.reader().readByte();
					short x = packet.reader().readShort();
					short y = packet.reader().readShort();
					UnitManager.flyUnit(slot, x, y);
					// Unlike a move, a fly redraws the round view for the moved slot before the
					// optional wait.
					Battle.roundView.refresh(slot);
					if (coreLG.GameManager.current == coreLG.GameManager.battleScreen) {
						synchronized (lock) {
							lock.wait();
						}
					}
					return;
				}

				case 94 :
					// Sends the room screen's current item selections.
					NetworkManager.getInstance().sendScores(coreLG.GameManager.roomScreen.selectedItems);
					return;

				case 95 : {
					byte slot = packet.reader().readByte();
					byte action = packet.reader().readByte();
					UnitManager.units[slot].setAction(action);
					if (coreLG.GameManager.current == coreLG.GameManager.battleScreen) {
						synchronized (lock) {
							lock.wait();
						}
					}
					return;
				}

				case 96 : {
					byte slot = packet.reader().readByte();
					byte target = packet.reader().readByte();
					// The target becomes hidden and invulnerable, and the acting slot is stunned
					// for 3 turns.
					UnitManager.units[target].hidden = true;
					UnitManager.units[target].invulnerable = true;
					UnitManager.units[slot].stunTurns = 3;
					if (coreLG.GameManager.current == coreLG.GameManager.battleScreen) {
						synchronized (lock) {
							lock.wait();
						}
					}
					return;
				}

				case 97 : {
					byte amount = packet.reader().readByte();
					short exp = packet.reader().readShort();
					byte mode = packet.reader().readByte();
					// Mode 0 sends one percent byte before the power update. Mode 1 sends level,
					// percent and points after it. The reads must follow this order.
					if (mode == 0) {
						TerrainMidlet.myInfo.percent = packet.reader().readByte();
					}
					UnitManager.units[Battle.activeSlot].setPower(exp, amount);
					if (mode == 1) {
						byte level = packet.reader().readByte();
						byte percent = packet.reader().readByte();
						short points = packet.reader().readShort();
						TerrainMidlet.myInfo.points = points;
						TerrainMidlet.myInfo.level = level;
						TerrainMidlet.myInfo.percent = percent;
					}
					return;
				}

				case 99 : {
					TerrainMidlet.myInfo.level = packet.reader().readByte();
					TerrainMidlet.myInfo.percent = packet.reader().readByte();
					TerrainMidlet.myInfo.points = packet.reader().readShort();
					for (int i = 0; i < 5; i++) {
						// Five ability shorts, then updateAbilities. A pending return to the
						// profile is honored only once, because the flag is cleared first.
						TerrainMidlet.myInfo.abilities[i] = packet.reader().readShort();
					}
					TerrainMidlet.myInfo.updateAbilities();
					if (RoundInfo.pendingReturn) {
						RoundInfo.pendingReturn = false;
						coreLG.GameManager.closeDialog();
						coreLG.GameManager.profileScreen.open(coreLG.GameManager.mainMenu);
					}
					return;
				}

				case 100 : {
					byte slot = packet.reader().readByte();
					// Waits unconditionally after the lucky effect, unlike the battle cases that
					// check the current screen.
					UnitManager.units[slot].lucky();
					synchronized (lock) {
						lock.wait();
					}
					return;
				}

				case 101 : {
					Vector items = new Vector();
					PlayerInfo me = TerrainMidlet.myInfo;
					// Each record: instance id, kind, category, item id, label, quantity. The
					// record's bytes are consumed even when the catalog has no template, but such
					// items are left out of the list.
					byte count = packet.reader().readByte();
					byte[] itemIds = new byte[count];
					String[] labels = new String[count];
					int[] instanceIds = new int[count];
					byte[] kinds = new byte[count];
					byte[] categories = new byte[count];
					byte[] quantities = new byte[count];
					for (int i = 0; i < count; i++) {
						instanceIds[i] = packet.reader().readInt();
						kinds[i] = packet.reader().readByte();
						categories[i] = packet.reader().readByte();
						itemIds[i] = packet.reader().readByte();
						labels[i] = packet.reader().readUTF();
						quantities[i] = packet.reader().readByte();
						ShopItem template = ItemCatalog.find(kinds[i], categories[i], itemIds[i]);
						ShopItem item = new ShopItem();
						if (template != null) {
							// Quantity and label are written onto the catalog template itself and
							// then copied, with the other fields, into a new ShopItem.
							template.quantity = quantities[i];
							template.label = labels[i];
							item.typeId = template.typeId;
							item.slotIndex = template.slotIndex;
							item.price1 = template.price1;
							item.price2 = template.price2;
							item.statA = template.statA;
							item.statB = template.statB;
							item.statC = template.statC;
							item.statD = template.statD;
							item.statE = template.statE;
							item.group = template.group;
							item.subtype = kinds[i];
							item.quantity = template.quantity;
							item.label = template.label;
							item.instanceId = instanceIds[i];
							item.rank = template.rank;
							// If the gun list holds an entry at this item's slot, it takes the new
							// instance id without a type check.
							if (me.gunInfo.list[item.slotIndex] != null) {
								me.gunInfo.list[item.slotIndex].instanceId = instanceIds[i];
							}
							for (int k = 0; k < 5; k++) {
								item.ability[k] = template.ability[k];
								item.bonus[k] = template.bonus[k];
								item.level[k] = template.level[k];
								item.extraA[k] = template.extraA[k];
								item.extraB[k] = template.extraB[k];
							}
							items.addElement(item);
						}
					}

					coreLG.GameManager.shop.setItems(items);
					return;
				}

				case 102 : {
					// Result 0 finishes a purchase and result 1 finishes a sale. Result 2 reloads
					// the full 9x5 equip table and reopens the shop, unless the trade screen is
					// current.
					byte result = packet.reader().readByte();
					if (result == 0) {
						coreLG.GameManager.closeDialog();
						coreLG.GameManager.shop.onBuyDone();
						coreLG.GameManager.mainMenu.show();
					}
					if (result == 1) {
						coreLG.GameManager.shop.onSellDone();
						coreLG.GameManager.mainMenu.show();
						coreLG.GameManager.closeDialog();
					}
					if (result == 2) {
						PlayerInfo me = TerrainMidlet.myInfo;
						for (int i = 0; i < 9; i++) {
							for (int k = 0; k < 5; k++) {
								me.equip[i][k] = packet.reader().readShort();
							}
						}
						if (coreLG.GameManager.current != coreLG.GameManager.tradeScreen) {
							coreLG.GameManager.shop.refreshEquip();
							coreLG.GameManager.shop.open(coreLG.GameManager.mainMenu);
						}
					}
					return;
				}

				case 103 : {
					Vector items = new Vector();
					// Unlike case 101, the catalog entry itself is updated and added. index is the
					// record's position in the packet, so if record 0 has no match, the first
					// added item has index 1.
					byte count = packet.reader().readByte();
					for (int k = 0; k < count; k++) {
						byte kind = packet.reader().readByte();
						byte category = packet.reader().readByte();
						byte itemId = packet.reader().readByte();
						String label = packet.reader().readUTF();
						int timeLeft = packet.reader().readInt();
						int timeMax = packet.reader().readInt();
						byte quantity = packet.reader().readByte();
						byte rank = packet.reader().readByte();
						ShopItem item;
						if ((item = ItemCatalog.find(kind, category, itemId)) != null) {
							item.quantity = quantity;
							item.label = label;
							item.timeLeft = timeLeft;
							item.timeMax = timeMax;
							item.rank = rank;
							item.subtype = kind;
							item.locked = false;
							item.index = k;
							items.addElement(item);
						}
					}

					coreLG.GameManager.inventory.setItems(items);
					coreLG.GameManager.mainMenu.refreshItems();
					coreLG.GameManager.closeDialog();
					return;
				}

				case 104 : {
					// The message is shown before the result byte is read, so it appears for every
					// result.
					coreLG.GameManager.showMessage("Giao d\u1ecbch th\u00e0nh c\u00f4ng");
					byte result = packet.reader().readByte();
					if (result == 0) {
						int instanceId = packet.reader().readInt();
						byte kind = packet.reader().readByte();
						byte category = packet.reader().readByte();
						byte itemId = packet.reader().readByte();
						String label = packet.reader().readUTF();
						byte optionCount;
						byte[] options = new byte[optionCount = packet.reader().readByte()];
						for (int j = 0; j < optionCount; j++) {
							options[j] = packet.reader().readByte();
						}
						byte quantity = packet.reader().readByte();
						// When the catalog has no match, item stays null and null is passed to
						// addItem. The gun list's instance id is updated only when the type ids
						// match.
						ShopItem template = ItemCatalog.find(kind, category, itemId);
						ShopItem item = null;
						if (template != null) {
							item = new ShopItem();
							PlayerInfo me = TerrainMidlet.myInfo;
							item.typeId = template.typeId;
							item.slotIndex = template.slotIndex;
							item.group = template.group;
							item.subtype = template.subtype;
							item.price2 = template.price2;
							item.statA = template.statA;
							item.statB = template.statB;
							item.statC = template.statC;
							item.statD = template.statD;
							item.statE = template.statE;
							item.quantity = quantity;
							item.label = label;
							item.instanceId = instanceId;
							item.rank = template.rank;
							for (int k = 0; k < 5; k++) {
								item.ability[k] = template.ability[k];
								item.bonus[k] = template.bonus[k];
								item.level[k] = template.level[k];
							}
							if (me.gunInfo.list[item.slotIndex] != null
									&& me.gunInfo.list[item.slotIndex].typeId == item.typeId) {
								me.gunInfo.list[item.slotIndex].instanceId = instanceId;
							}
						}

						coreLG.GameManager.shop.addItem(item);
					}

					if (result == 1) {
						// Result 1 shows a server message on the trade screen. Result 2 reloads
						// the 9x5 equip table.
						String message = packet.reader().readUTF();
						coreLG.GameManager.tradeScreen.showMessage(message);
					}

					if (result == 2) {
						PlayerInfo me = TerrainMidlet.myInfo;
						for (int i = 0; i < 9; i++) {
							for (int k = 0; k < 5; k++) {
								me.equip[i][k] = packet.reader().readShort();
							}
						}
					}
					return;
				}

				case 105 : {
					int money = packet.reader().readInt();
					int gold = packet.reader().readInt();
					// Both balances are overwritten with the server's values.
					TerrainMidlet.myInfo.money = money;
					TerrainMidlet.myInfo.gold = gold;
					return;
				}

				case 106 : {
					// The value comes before the effect on the wire but is passed second.
					byte value = packet.reader().readByte();
					byte effect = packet.reader().readByte();
					Battle.addEffect(effect, value);
					return;
				}

				case 107 : {
					byte value = packet.reader().readByte();
					byte effect = packet.reader().readByte();
					Battle.removeEffect(effect, value);
					return;
				}

				case 108 :
					Battle.setLastAction(packet.reader().readByte());
					return;

				case 109 : {
					byte action = packet.reader().readByte();
					byte bombId = packet.reader().readByte();
					// Action 0 registers an explosion at int coordinates. Action 1 triggers a
					// registered one by id. Other actions read nothing more.
					if (action == 0) {
						int x = packet.reader().readInt();
						int y = packet.reader().readInt();
						Battle.addExplore(new ExploreEntry(bombId, x, y));
					}
					if (action == 1) {
						Battle.triggerExplore(bombId);
					}
					return;
				}

				case 110 : {
					Vector entries = new Vector();
					// Always exactly ten entries, followed by one lucky number byte.
					for (int j = 0; j < 10; j++) {
						byte entryType = packet.reader().readByte();
						byte entryId = packet.reader().readByte();
						int entryValue = packet.reader().readInt();
						entries.addElement(new LuckyEntry(entryType, entryId, entryValue));
					}
					byte luckyNumber = packet.reader().readByte();
					coreLG.GameManager.closeDialog();
					coreLG.GameManager.luckyScreen.show(entries, luckyNumber);
					return;
				}

				case 112 :
					// Sets the counts of items 12..15, the same items case 20 decrements on round
					// start.
					ItemStore.get(12).count = packet.reader().readByte();
					ItemStore.get(13).count = packet.reader().readByte();
					ItemStore.get(14).count = packet.reader().readByte();
					ItemStore.get(15).count = packet.reader().readByte();
					return;

				case 113 : {
					byte slot = packet.reader().readByte();
					byte angry = packet.reader().readByte();
					UnitManager.units[slot].setAngry(angry);
					return;
				}

				// Unknown packet types are ignored.
				default :
					return;
			}
		} catch (Exception e) {
			// Any decoding or wait failure ends handling of this packet only.
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the callback used by every later forwarding case and by pause, resume and reset.
	 */
	public final void setHandler(GameCallback callback) {
		this.callback = callback;
	}
}
