package caldaNor;

import static org.junit.Assert.assertEquals;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class AnswerTest {

    @Test
    public void sendsTheWordsBackAndShowsTheResult() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        ScreenControl game = Play.login("secret");
        Play.receive(game, partner, Play.picture(0x203040), "moon");
        Play.answer(game, "Moon", "moon", "star");
        partner.await("thinkresponse test@localhost null null Moon moon star");
        assertEquals("moon", game.get_theWordRecieverString().getText());
        assertEquals("Moon moon star", game.get_suggestedWordsRecieverString().getText());
        assertEquals("Yo you rock! and CaldaNor!", game.get_resultRecieverString().getText());
    }
}
