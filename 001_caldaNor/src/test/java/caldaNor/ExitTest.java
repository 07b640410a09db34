/*
 * Checks that leaving the end form clears the chat transcript, and that the exit command on the
 * list then ends the MIDlet.
 */
package caldaNor;

import static net.sourceforge.jxa.Phone.ui;
import static org.junit.Assert.assertEquals;

import net.sourceforge.jxa.Phone;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void clearsTheRoundThenEndsTheMidlet() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        ScreenControl game = Play.login("secret");
        Play.sendRound(game, partner, "sun", "moon", "sun", "star");
        ui(game, () -> game.commandAction(game.get_speakButton(), game.get_responseForm()));
        partner.jxa.sendMessage("test@localhost", "bye");
        // Waits for a line, so the later empty transcript shows that exit cleared it.
        Phone.waitUntil("the line", () -> game.get_chatString().getText().length() > 0);
        Play.exit(game);
        assertEquals("", game.get_chatString().getText());

        ui(game, () -> game.commandAction(game.get_exitCommand5(), game.get_actionScreen()));
        // The MIDlet has ended once the emulator no longer reports it as current.
        Phone.waitUntil("the end", () -> MIDletBridge.getCurrentMIDlet() != game);
    }
}
