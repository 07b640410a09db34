/*
 * Checks that a wrong password sends no presence and leaves the login form on screen. It then
 * checks that logging in again on the same form with the right password succeeds.
 */
package caldaNor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class WrongPasswordTest {

    @Test
    public void aWrongPasswordLogsNobodyInAndTheLoginFormComesBack() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        ScreenControl game = (ScreenControl) Phone.start("caldaNor.ScreenControl");
        Play.logIn(game, "wrong");
        // Leaves time for the failed authentication to come back.
        Thread.sleep(2000);
        // No status event means no presence was sent, since presence follows only a successful
        // authentication.
        assertFalse(partner.events.toString().contains("status test@localhost"));
        assertSame(game.get_loginXmpp(), Display.getDisplay(game).getCurrent());

        Play.logIn(game, "secret");
        Phone.shows(game, game::get_actionScreen);
        partner.await("status test@localhost");
    }
}
