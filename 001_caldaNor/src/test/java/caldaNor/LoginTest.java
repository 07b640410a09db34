package caldaNor;

import static org.junit.Assert.assertTrue;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class LoginTest {

    @Test
    public void logsInAsTheTypedAccountAndShowsTheList() {
        Phone partner = new Phone("test1", "secret1");
        Play.login("secret");
        assertTrue(partner.await("status test@localhost").length() > 0);
    }
}
