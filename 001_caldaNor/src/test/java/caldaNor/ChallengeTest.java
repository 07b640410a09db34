/*
 * Takes a picture, challenges the partner with a word, and checks the request carries the exact
 * picture bytes and the word. It also checks the waiting label and the shown picture.
 */
package caldaNor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class ChallengeTest {

    @Test
    public void sendsThePictureWholeAndTheWord() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        // Must come before takePicture, since Play.picture points the camera at the new file.
        byte[] picture = Play.picture(0x708090);
        ScreenControl game = Play.login("secret");
        Play.takePicture(game);
        Play.challenge(game, "sun");
        // Splitting on spaces works because Base64 text holds none: [1] is the sender, [2] the
        // picture, [3] the word.
        String[] request = partner.await("thinkrequest").split(" ");
        assertEquals("test@localhost", request[1]);
        assertArrayEquals(picture, Base64.decode(request[2]));
        assertEquals("sun", request[3]);
        assertEquals("Waiting for friend to think...", game.get_stringItem2().getLabel());
        assertEquals(0x708090, Play.pixel(game.get_sentPicture()));
    }
}
