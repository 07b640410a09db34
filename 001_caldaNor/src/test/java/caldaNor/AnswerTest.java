/*
 * Plays the receiving side of a round and checks the answer sent to the partner and the result
 * form. It then cuts the session before a second answer and checks that the think form comes back
 * for another try.
 */
package caldaNor;

import static net.sourceforge.jxa.Phone.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class AnswerTest {

    @Test
    public void sendsTheWordsBackAndShowsTheResult() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        ScreenControl game = Play.login("secret");
        Play.receive(game, partner, Play.picture(0x203040), "moon");
        Play.answer(game, "Moon", "moon", "star");
        // The expected text follows the order of the THINK event in Jxa.handle: element name,
        // sender, picture and word, then the three words. The picture and word are null because a
        // response carries neither element.
        partner.await("thinkresponse test@localhost null null Moon moon star");
        assertEquals("moon", game.get_theWordRecieverString().getText());
        assertEquals("Moon moon star", game.get_suggestedWordsRecieverString().getText());
        // Wins because "moon" is one of the suggestions exactly.
        assertEquals("Yo you rock! and CaldaNor!", game.get_resultRecieverString().getText());

        // The connection is lost before the next answer: the think form comes back to send again.
        Play.receive(game, partner, Play.picture(0x203040), "sun");
        // ScreenControl's programControl is read by reflection, with access checks turned off.
        Field control = ScreenControl.class.getDeclaredField("programControl");
        control.setAccessible(true);
        ((ProgramControl) control.get(game)).getJxa().logoff();
        ui(game, () -> game.commandAction(game.get_sendWords(), game.get_thinkForm()));
        // Leaves time for the failed send to bring the think form back.
        Thread.sleep(1000);
        assertSame(game.get_thinkForm(), Display.getDisplay(game).getCurrent());
    }
}
