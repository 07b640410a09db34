/*
 * Plays two rounds as sender and then two as receiver in one session. It checks that each round
 * shows its own picture, words and result, and that the chat transcript is cleared between rounds.
 */
package caldaNor;

import static net.sourceforge.jxa.Phone.ui;
import static org.junit.Assert.assertEquals;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class SecondRoundTest {

    @Test
    public void aSecondRoundShowsItsOwnPictureWordsAndResultOnBothSides() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        ScreenControl game = Play.login("secret");

        Play.picture(0x111111);
        // The first round leaves a chat line behind for the exit to clear.
        Play.sendRound(game, partner, "sun", "moon", "sky", "star");
        ui(game, () -> game.commandAction(game.get_speakButton(), game.get_responseForm()));
        partner.jxa.sendMessage("test@localhost", "first");
        Phone.waitUntil("the line", () -> game.get_chatString().getText().length() > 0);
        Play.exit(game);
        Play.picture(0x222222);
        // The word "rain" equals the first suggestion, so this round is a win.
        Play.sendRound(game, partner, "rain", "rain", "snow", "hail");
        assertEquals("Yo you rock! and CaldaNor!", game.get_resultRequestString().getText());
        assertEquals(0x222222, Play.pixel(game.get_sentPicture()));
        ui(game, () -> game.commandAction(game.get_speakButton(), game.get_responseForm()));
        Phone.shows(game, game::get_endForm);
        assertEquals("rain", game.get_initialWordString().getText());
        assertEquals("rain snow hail", game.get_suggestedWordsEndString().getText());
        // Empty, because exiting the first round cleared its chat.
        assertEquals("", game.get_chatString().getText());
        // The end form shows the second round's picture, not the first.
        assertEquals(0x222222, Play.pixel(game.get_imageItem1()));
        Play.exit(game);

        // From here on, the game is the receiver; the speak responder leads from the result form
        // to the end form.
        Play.receive(game, partner, Play.picture(0x333333), "tree");
        Play.answer(game, "tree", "bush", "leaf");
        ui(game, () -> game.commandAction(game.get_speakResponder(), game.get_resultForm()));
        Play.exit(game);
        Play.receive(game, partner, Play.picture(0x444444), "cat");
        // The received picture is replaced by the new challenge's picture.
        assertEquals(0x444444, Play.pixel(game.get_recievedPicture()));
        Play.answer(game, "dog", "cow", "pig");
        assertEquals("cat", game.get_theWordRecieverString().getText());
        assertEquals("dog cow pig", game.get_suggestedWordsRecieverString().getText());
        // None of "dog", "cow" or "pig" equals "cat".
        assertEquals("You're soooo far off!", game.get_resultRecieverString().getText());
        ui(game, () -> game.commandAction(game.get_speakResponder(), game.get_resultForm()));
        Phone.shows(game, game::get_endForm);
        assertEquals("cat", game.get_initialWordString().getText());
        assertEquals(0x444444, Play.pixel(game.get_imageItem1()));

        ui(game, () -> {
            game.get_chatField().setString("meow");
            game.commandAction(game.get_sendChat(), game.get_endForm());
        });
        partner.await("message test@localhost meow");
        partner.jxa.sendMessage("test@localhost", "woof");
        // The transcript holds only this round's lines.
        Phone.waitUntil("the reply", () -> game.get_chatString().getText().equals("test: meow\ntest1@localhost: woof\n"));
    }
}
