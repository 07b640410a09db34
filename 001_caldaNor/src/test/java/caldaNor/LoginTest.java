package caldaNor;

import static net.sourceforge.jxa.Phone.shows;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class LoginTest {

    @Test
    public void logsInAndShowsTheList() {
        Phone partner = new Phone("test1", "secret1");
        ScreenControl game = (ScreenControl) Phone.start("caldaNor.ScreenControl");
        shows(game, game.get_loginXmpp());
        game.get_host().setString("localhost");
        game.get_password().setString("secret");
        game.commandAction(game.get_okCommand6(), game.get_loginXmpp());
        shows(game, game.get_actionScreen());
        partner.await("status test@localhost");
    }
}
