/*
 * Plays a whole round as sender and checks the friend's three words and the losing result on the
 * response form.
 */
package caldaNor;

import static org.junit.Assert.assertEquals;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class ResponseTest {

    @Test
    public void fillsInTheFriendsWordsAndTheResult() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        ScreenControl game = Play.login("secret");
        // "Sun" differs in case from the word "sun", so no word matches and the result is a loss.
        Play.sendRound(game, partner, "sun", "moon", "Sun", "star");
        assertEquals("First word:", game.get_word1Recieved().getLabel());
        assertEquals("moon", game.get_word1Recieved().getText());
        assertEquals("Second word:", game.get_word2Recieved().getLabel());
        assertEquals("Sun", game.get_word2Recieved().getText());
        assertEquals("Third word:", game.get_word3Recieved().getLabel());
        assertEquals("You're soooo far off!", game.get_resultRequestString().getText());
    }
}
