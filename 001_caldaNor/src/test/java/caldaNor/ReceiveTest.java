/*
 * Receives a challenge and checks the sender's address and the received picture on the challenge
 * form.
 */
package caldaNor;

import static org.junit.Assert.assertEquals;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class ReceiveTest {

    @Test
    public void showsTheSenderThenTheReceivedPicture() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        ScreenControl game = Play.login("secret");
        Play.receive(game, partner, Play.picture(0x203040), "moon");
        assertEquals("You recieved a challenge from:", game.get_fromUserString().getLabel());
        assertEquals("test1@localhost", game.get_fromUserString().getText());
        // Play.picture colours pixel i as rgb + i, so pixel 0 is exactly 0x203040.
        assertEquals(0x203040, Play.pixel(game.get_recievedPicture()));
    }
}
