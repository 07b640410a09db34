/*
 * Checks a message from test1 while its chat is open: the row gets the message icon and the line
 * shows in the chat.
 */
import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.ui;
import static net.sourceforge.jxa.Phone.waitUntil;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class ReceiveMessageTest {

    @Test
    public void marksTheSenderAndShowsTheLineInItsChat() {
        Phone partner = new Phone("test1", "secret1");
        jxac chat = Chat.login();
        ui(chat, () -> {
            chat.get_buddylist().setSelectedIndex(2, true);
            chat.commandAction(chat.get_buddyC_message(), chat.get_buddylist());
        });
        shows(chat, chat::get_message_Form);
        partner.jxa.sendMessage("test@localhost", "hi there");
        Chat.icon(chat, 2, chat.get_image_S_message());
        // Incoming lines join sender, time and body with " - ", as in "test1 [10:00] - hi there".
        waitUntil("the line", () -> chat.get_sI_chat().getText().matches("test1 \\[\\d\\d:\\d\\d\\] - hi there\n"));
    }
}
