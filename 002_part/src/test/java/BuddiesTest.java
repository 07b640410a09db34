/*
 * Checks the buddy list's commands after login: adding a contact by its JID, deleting rows, and
 * clearing the history of a chat.
 */
import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.ui;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BuddiesTest {

    @Test
    public void addsDeletesButNeverTheHeaderRowsAndClearsTheHistory() {
        jxac chat = Chat.login();
        // Opens the add form from the buddy list, and waits until it is on screen before its field
        // is filled.
        ui(chat, () -> chat.commandAction(chat.get_buddyC_to_add(), chat.get_buddylist()));
        shows(chat, chat::get_buddyAddForm);
        ui(chat, () -> {
            chat.get_tF_addbuddy_jid().setString("friend@localhost");
            chat.commandAction(chat.get_buddyC_add(), chat.get_buddyAddForm());
        });
        // Rows 0 to 2 hold the own account, the separator and test1, so the new contact is
        // appended at index 3.
        assertEquals("friend@localhost", chat.get_buddylist().getString(3));

        ui(chat, () -> {
            // Tries to delete rows 0 and 1, the own account and the separator, which the
            // assertions below expect to stay.
            for (int row = 0; row < 2; row++) {
                chat.get_buddylist().setSelectedIndex(row, true);
                chat.commandAction(chat.get_buddyC_del(), chat.get_buddylist());
            }
            chat.get_buddylist().setSelectedIndex(3, true);
            chat.commandAction(chat.get_buddyC_del(), chat.get_buddylist());
        });
        // Three rows left means that only the added contact was deleted.
        assertEquals(3, chat.get_buddylist().size());
        assertEquals("test@localhost", chat.get_buddylist().getString(0));
        assertEquals("----", chat.get_buddylist().getString(1));

        ui(chat, () -> {
            chat.get_buddylist().setSelectedIndex(2, true);
            chat.commandAction(chat.get_buddyC_message(), chat.get_buddylist());
            chat.get_tF_message().setString("hello");
            chat.commandAction(chat.get_chatC_Senden(), chat.get_tF_message());
            // A line is sent to test1 and the history is then cleared, so reopening the chat must
            // show an empty text.
            chat.commandAction(chat.get_buddyC_delchat(), chat.get_buddylist());
            chat.commandAction(chat.get_buddyC_message(), chat.get_buddylist());
        });
        assertEquals("", chat.get_sI_chat().getText());
    }
}
