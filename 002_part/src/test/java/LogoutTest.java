/*
 * Checks that logging out returns to the main menu, cuts the buddy list back to its two header
 * rows, and leaves test@localhost offline for others.
 */
import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class LogoutTest {

    @Test
    public void logsOffAndResetsTheList() throws Exception {
        jxac chat = Chat.login();
        ui(chat, () -> chat.commandAction(chat.get_backC_logout(), chat.get_buddylist()));
        shows(chat, chat::get_mainForm);
        assertEquals(2, chat.get_buddylist().size());
        Thread.sleep(500);
        // The partner logs in only after the logout, so any status of test@localhost it receives
        // means the session still announced itself.
        Phone partner = new Phone("test1", "secret1");
        Thread.sleep(1500);
        assertFalse(partner.events.toString().contains("status test@localhost"));
    }
}
