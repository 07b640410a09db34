/*
 * Checks opening a chat from the buddy list and sending a line, which goes to the partner and
 * shows in the chat with its time.
 */
import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Display;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class MessageTest {

    @Test
    public void sendsToThePickedContactAndShowsTheLineWithItsTime() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        jxac chat = Chat.login();
        ui(chat, () -> {
            // Row 1 is the separator; the message command on it must leave the buddy list on
            // screen.
            chat.get_buddylist().setSelectedIndex(1, true);
            chat.commandAction(chat.get_buddyC_message(), chat.get_buddylist());
        });
        // Gives a screen change time to happen before checking that none did.
        Thread.sleep(500);
        assertSame(chat.get_buddylist(), Display.getDisplay(chat).getCurrent());

        ui(chat, () -> {
            chat.get_buddylist().setSelectedIndex(2, true);
            chat.commandAction(chat.get_buddyC_message(), chat.get_buddylist());
        });
        shows(chat, chat::get_message_Form);
        // The title uses the contact's short name, test1, not its full JID.
        assertEquals("Chat mit test1", chat.get_message_Form().getTitle());
        ui(chat, () -> chat.get_tF_message().setString("hello"));
        // The line is stamped with hour and minute (%tR, e.g. 10:02); taking the time before and
        // after the send allows for a minute turning over between them.
        String before = String.format("test@localhost [%tR]: hello\n", Calendar.getInstance());
        ui(chat, () -> chat.commandAction(chat.get_chatC_Senden(), chat.get_tF_message()));
        String after = String.format("test@localhost [%tR]: hello\n", Calendar.getInstance());
        partner.await("message test@localhost hello");
        assertTrue(chat.get_sI_chat().getText().equals(before) || chat.get_sI_chat().getText().equals(after));
        // shortjid keeps only the part before the @, dropping domain and resource.
        assertEquals("a", chat.shortjid("a@localhost/phone"));
    }
}
