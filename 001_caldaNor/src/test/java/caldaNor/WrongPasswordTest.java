package caldaNor;

import static org.junit.Assert.assertFalse;

import net.sourceforge.jxa.Phone;

import org.junit.Test;

public class WrongPasswordTest {

    @Test
    public void aWrongPasswordLogsNobodyIn() throws Exception {
        Phone partner = new Phone("test1", "secret1");
        Play.login("wrong");
        Thread.sleep(2000);
        assertFalse(partner.events.toString().contains("status test@localhost"));
    }
}
