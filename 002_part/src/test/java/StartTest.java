/*
 * Checks the start: the splash screen, then the main menu, whose entry 1 opens the settings; entry
 * 1 there leads back, and entry 2 of the menu ends the MIDlet.
 */
import static net.sourceforge.jxa.Phone.shows;
import static org.junit.Assert.assertEquals;

import net.sourceforge.jxa.Phone;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void splashThenMenuSettingsAndExit() {
        jxac chat = (jxac) Phone.start("jxac");
        shows(chat, chat::get_splashScreen);
        shows(chat, chat::get_mainForm);
        assertEquals("Einstellungen", chat.get_mainForm().getString(1));
        Chat.choose(chat, chat.get_mainForm(), 1);
        shows(chat, chat::get_configurationForm);
        Chat.choose(chat, chat.get_configurationForm(), 1);
        shows(chat, chat::get_mainForm);
        Chat.choose(chat, chat.get_mainForm(), 2);
        // Once the MIDlet has ended, the emulator's current MIDlet is no longer this one.
        Phone.waitUntil("the end", () -> MIDletBridge.getCurrentMIDlet() != chat);
    }
}
