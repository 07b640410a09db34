/*
 * Checks a login announces presence to the partner, and that pausing and resuming the MIDlet keeps
 * the list on screen.
 */
package caldaNor;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import net.sourceforge.jxa.Phone;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class LoginTest {

    @Test
    public void logsInAsTheTypedAccountAndShowsTheList() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        ScreenControl game = Play.login("secret");
        // A status event means the presence sent after authentication reached the partner.
        assertTrue(partner.await("status test@localhost").length() > 0);

        MIDletAccess system = MIDletBridge.getMIDletAccess(game);
        // A pause followed by a start must not send the user back to the login form.
        system.pauseApp();
        system.startApp();
        Thread.sleep(500);
        assertSame(game.get_actionScreen(), Display.getDisplay(game).getCurrent());
    }
}
