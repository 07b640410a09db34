/*
 * Checks the roster's history on its own: lines are kept per partner in arrival order, lines with
 * other partners are left out, and clearing empties it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RosterTest {

    @Test
    public void keepsEachPartnersHistoryInOrder() {
        Roster roster = new Roster();
        roster.save_Message_ex("test1", " [10:00] - hi");
        roster.save_Message_in("test@localhost", "other", " [10:01]: elsewhere");
        roster.save_Message_in("test@localhost", "test1", " [10:02]: hello");
        // save_Message_ex puts the partner's name before its line, save_Message_in the own JID.
        assertEquals("test1 [10:00] - hi\ntest@localhost [10:02]: hello\n", roster.get_Messages("test1", "test"));
        roster.clear_Messages();
        assertEquals("", roster.get_Messages("test1", "test"));
    }
}
