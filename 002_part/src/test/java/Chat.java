import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.ui;
import static net.sourceforge.jxa.Phone.waitUntil;

import javax.microedition.lcdui.Display;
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
        shows(chat, chat::get_mainForm);
        // Loads the icons before the session's thread starts, so that the test compares the
        // list's own images.
        ui(chat, () -> {
            chat.get_cG_status();
            chat.get_image_S_chat();
            chat.get_image_S_message();
        });
        return chat;
    }

    /** Chooses the entry of the list. */
    static void choose(jxac chat, List list, int index) {
        ui(chat, () -> {
            list.setSelectedIndex(index, true);
            // Selecting alone fires no command, so commandAction is called as the select key would
            // call it.
            chat.commandAction(List.SELECT_COMMAND, list);
        });
    }

    /** Fills the login form and logs in, without waiting for the outcome. */
    static void tryLogin(jxac chat, String password, String server) {
        // Entry 0 of the main menu is the login; 1 is the settings, 2 quits.
        choose(chat, chat.get_mainForm(), 0);
        shows(chat, chat::get_loginForm);
        ui(chat, () -> {
            chat.get_tF_jid().setString("test@localhost");
            chat.get_tF_jpw().setString(password);
            chat.get_tF_jserver().setString(server);
            chat.commandAction(chat.get_loginC(), chat.get_loginForm());
        });
    }

    /** Starts the client and logs in: the buddy list with its contact test1@localhost. */
    static jxac login() {
        jxac chat = start();
        tryLogin(chat, "secret", "localhost");
        titled(chat, "Buddyliste");
        // Three rows: the own account, the separator and test1@localhost.
        waitUntil("the contact", () -> chat.get_buddylist().size() == 3);
        try {
            // The presences that follow the login replace rows on the session's thread.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return chat;
    }

    /** Waits for the screen of the title, which the session's thread builds, without building it here. */
    static void titled(jxac chat, String title) {
        // Before any screen is set, getCurrent may be null; the NullPointerException counts as not
        // met yet.
        waitUntil(title, () -> title.equals(Display.getDisplay(chat).getCurrent().getTitle()));
    }

    /** Waits until the entry shows the icon. */
    static void icon(jxac chat, int index, Image icon) {
        // Compares identity, so the row must hold the very image the getter returns, which start
        // loads ahead.
        waitUntil("icon " + icon, () -> chat.get_buddylist().getImage(index) == icon);
    }
}
