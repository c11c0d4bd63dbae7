/*
 * One chat line; onChat shows it as sender name, colon, text.
 */
package unnamed;

public final class ChatMessage {

	public int senderId;
	public String senderName;
	public String text;
}
