/*
 * After a whole round as sender, moves to the end form and checks the round's word and suggestions
 * there. It then exchanges one chat line each way and checks the transcript keeps both in order.
 */
package caldaNor;

import static net.sourceforge.jxa.Phone.ui;
import static org.junit.Assert.assertEquals;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class ChatTest {

    @Test
    public void chatsWithTheFriendAfterTheRound() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        ScreenControl game = Play.login("secret");
        Play.sendRound(game, partner, "sun", "moon", "sun", "star");
        // The speak button leads from the response form to the end form.
        ui(game, () -> game.commandAction(game.get_speakButton(), game.get_responseForm()));
        Phone.shows(game, game::get_endForm);
        assertEquals("sun", game.get_initialWordString().getText());
        assertEquals("moon sun star", game.get_suggestedWordsEndString().getText());

        ui(game, () -> {
            game.get_chatField().setString("hi");
            game.commandAction(game.get_sendChat(), game.get_endForm());
        });
        partner.await("message test@localhost hi");
        partner.jxa.sendMessage("test@localhost", "hello");
        // The own line is shown under the bare name "test", and the partner's under the full
        // address the server stamps.
        Phone.waitUntil("the reply", () -> game.get_chatString().getText().equals("test: hi\ntest1@localhost: hello\n"));
        Phone.shows(game, game::get_endForm);
    }
}
