import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.waitUntil;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import net.sourceforge.jxa.Phone;

/**
 * Test support: uses the chat client as its user, test@localhost, against test1@localhost.
 */
class Chat {

    /** Starts the client and waits past the splash screen for the main menu. */
    static jxac start() {
        jxac chat = (jxac) Phone.start("jxac");
        shows(chat, chat.get_mainForm());
        return chat;
    }

    /** Chooses the entry of the list. */
    static void choose(jxac chat, List list, int index) {
        list.setSelectedIndex(index, true);
        chat.commandAction(List.SELECT_COMMAND, list);
    }

    /** Fills the login form and logs in, without waiting for the outcome. */
    static void tryLogin(jxac chat, String password, String server) {
        choose(chat, chat.get_mainForm(), 0);
        shows(chat, chat.get_loginForm());
        chat.get_tF_jid().setString("test@localhost");
        chat.get_tF_jpw().setString(password);
        chat.get_tF_jserver().setString(server);
        chat.commandAction(chat.get_loginC(), chat.get_loginForm());
    }

    /** Starts the client and logs in: the buddy list with its contact test1@localhost. */
    static jxac login() {
        jxac chat = start();
        // Loads the icons before an event does, so that the test compares the list's own images.
        chat.get_cG_status();
        chat.get_image_S_chat();
        chat.get_image_S_message();
        tryLogin(chat, "secret", "localhost");
        shows(chat, chat.get_buddylist());
        waitUntil("the contact", () -> chat.get_buddylist().size() == 3);
        return chat;
    }

    /** Waits until the entry shows the icon. */
    static void icon(jxac chat, int index, Image icon) {
        waitUntil("icon " + icon, () -> chat.get_buddylist().getImage(index) == icon);
    }
}
