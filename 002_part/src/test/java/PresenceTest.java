/*
 * Checks that each show the partner sends, chat, away, xa, dnd and back to online, switches
 * test1's row, index 2, to the matching icon.
 */
import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class PresenceTest {

    @Test
    public void aContactsShowSetsItsIcon() {
        Phone partner = new Phone("test1", "secret1");
        jxac chat = Chat.login();
        // The partner logged in before the client, so its row starts with the online icon.
        Chat.icon(chat, 2, chat.get_image_S_online());
        partner.jxa.setStatus("chat", "", 1);
        Chat.icon(chat, 2, chat.get_image_S_chat());
        partner.jxa.setStatus("away", "", 1);
        Chat.icon(chat, 2, chat.get_image_S_away());
        partner.jxa.setStatus("xa", "", 1);
        Chat.icon(chat, 2, chat.get_image_S_xa());
        partner.jxa.setStatus("dnd", "", 1);
        Chat.icon(chat, 2, chat.get_image_S_dnd());
        partner.jxa.setStatus("online", "", 1);
        Chat.icon(chat, 2, chat.get_image_S_online());
    }
}
