/*
 * Checks the buddy list after login: the own account first, the separator row second, and the
 * roster contact test1@localhost third.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoginTest {

    @Test
    public void showsOwnAccountSeparatorAndContacts() {
        jxac chat = Chat.login();
        assertEquals("test@localhost", chat.get_buddylist().getString(0));
        assertEquals("----", chat.get_buddylist().getString(1));
        assertEquals("test1@localhost", chat.get_buddylist().getString(2));
    }
}
