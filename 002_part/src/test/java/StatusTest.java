/*
 * Checks that picking a status on the presence screen shows its icon on the own row, index 0, and
 * sends it to the partner.
 */
import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.ui;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class StatusTest {

    @Test
    public void theChosenStatusChangesTheOwnIconAndGoesOut() {
        Phone partner = new Phone("test1", "secret1");
        jxac chat = Chat.login();
        ui(chat, () -> chat.commandAction(chat.get_PrecenseC(), chat.get_buddylist()));
        shows(chat, chat::get_presence);
        ui(chat, () -> {
            // Index 3 of the status choices is dnd, as the icon and the partner's event below
            // expect.
            chat.get_cG_status().setSelectedIndex(3, true);
            chat.commandAction(chat.get_okC_changeStatus(), chat.get_presence());
        });
        shows(chat, chat::get_buddylist);
        Chat.icon(chat, 0, chat.get_image_S_dnd());
        partner.await("status test@localhost dnd");
    }
}
