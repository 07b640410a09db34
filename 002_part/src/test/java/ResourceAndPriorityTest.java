/*
 * Checks that the client logs in with the resource and priority typed into its fields, while
 * another session of the same account, resource phone, has priority 1.
 */
import static net.sourceforge.jxa.Phone.ui;
import static net.sourceforge.jxa.Phone.waitUntil;
import static org.junit.Assert.assertFalse;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class ResourceAndPriorityTest {

    @Test
    public void logsInWithTheTypedResourceAndPriority() throws Exception {
        Phone other = new Phone("test", "secret");
        Phone partner = new Phone("test1", "secret1");
        jxac chat = Chat.start();
        ui(chat, () -> {
            chat.get_tF_jressource().setString("desk");
            chat.get_jpriority().setString("0");
        });
        Chat.tryLogin(chat, "secret", "localhost");
        waitUntil("the contact", () -> chat.get_buddylist().size() == 3);
        Thread.sleep(500);

        // Sent to the bare JID, the message goes to the other session, whose priority 1 is above
        // the client's 0.
        partner.jxa.sendMessage("test@localhost", "to the first");
        other.await("message test1@localhost to the first");
        // Addressed to the resource desk, the message reaches the client and marks test1's row.
        partner.jxa.sendMessage("test@localhost/desk", "to the desk");
        Chat.icon(chat, 2, chat.get_image_S_message());
        // The client's history must hold nothing of the message that went to the other session.
        assertFalse(chat.roster.get_allMessages().contains("to the first"));
    }
}
