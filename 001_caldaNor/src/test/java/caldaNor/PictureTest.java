/*
 * Takes one picture, then goes Back from the challenge form to take another. It checks that the
 * second picture is the one sent.
 */
package caldaNor;

import static net.sourceforge.jxa.Phone.ui;
import static org.junit.Assert.assertEquals;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class PictureTest {

    @Test
    public void takesThePictureAndRetakesItThroughBack() throws Exception {
        Play.picture(0x102030);
        ScreenControl game = Play.login("secret");
        Play.takePicture(game);

        // Changing the camera's file before Back makes the retake see a new colour.
        Play.picture(0x405060);
        ui(game, () -> game.commandAction(game.get_backCommand8(), game.get_challengeForm()));
        Phone.shows(game, game::get_getPictureForm);
        ui(game, () -> game.commandAction(game.get_pictureOk(), game.get_getPictureForm()));
        Phone.shows(game, game::get_challengeForm);
        Play.challenge(game, "sun");
        assertEquals(0x405060, Play.pixel(game.get_sentPicture()));
    }
}
