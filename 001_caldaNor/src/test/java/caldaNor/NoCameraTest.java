/*
 * Points the camera at a file that does not exist, then checks the picture form is empty. The
 * challenge still goes out, carrying an empty picture.
 */
package caldaNor;

import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.ui;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class NoCameraTest {

    @Test
    public void withoutACameraTheRoundGoesOutWithoutAPicture() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        System.setProperty("camera.image", "no such picture.png");
        ScreenControl game = Play.login("secret");
        ui(game, () -> game.commandAction(List.SELECT_COMMAND, game.get_actionScreen()));
        shows(game, game::get_getPictureForm);
        // Without a camera image, the picture form holds no items at all.
        assertEquals(0, game.get_getPictureForm().size());
        ui(game, () -> game.commandAction(game.get_pictureOk(), game.get_getPictureForm()));
        shows(game, game::get_challengeForm);
        Play.challenge(game, "sun");
        // The two spaces surround the empty picture text, which an empty pic element carries as ""
        // rather than null.
        partner.await("thinkrequest test@localhost  sun");
    }
}
