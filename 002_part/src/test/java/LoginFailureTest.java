import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.waitUntil;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoginFailureTest {

    @Test
    public void aWrongPasswordThenAnUnreachableServerAreShown() {
        jxac chat = Chat.start();
        Chat.tryLogin(chat, "wrong", "localhost");
        shows(chat, chat.get_alert_login());
        waitUntil("the reason", () -> chat.get_alert_login().getString().equals("not authorized: not-authorized"));

        chat.commandAction(chat.get_backC_to_main(), chat.get_alert_login());
        shows(chat, chat.get_loginForm());
        chat.commandAction(chat.get_backC_to_main(), chat.get_loginForm());
        shows(chat, chat.get_mainForm());
        Chat.tryLogin(chat, "secret", "127.0.0.2");
        shows(chat, chat.get_alert_login());
        waitUntil("the reason", () -> chat.get_alert_login().getString().equals("connection failed"));
    }
}
