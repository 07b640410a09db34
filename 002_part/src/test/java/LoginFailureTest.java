import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.ui;
import static net.sourceforge.jxa.Phone.waitUntil;

import org.junit.Test;

public class LoginFailureTest {

    @Test
    public void aWrongPasswordThenAnUnreachableServerAreShown() throws Exception {
        jxac chat = Chat.start();
        Chat.tryLogin(chat, "wrong", "localhost");
        Chat.titled(chat, "Login Fehler");
        waitUntil("the reason", () -> chat.get_alert_login().getString().equals("not authorized: not-authorized"));
        Thread.sleep(3500);

        ui(chat, () -> chat.commandAction(chat.get_backC_to_main(), chat.get_alert_login()));
        shows(chat, chat::get_loginForm);
        ui(chat, () -> {
            chat.get_tF_jpw().setString("secret");
            // Only the password and server change; the JID typed in the first attempt stays in the
            // form.
            chat.get_tF_jserver().setString("127.0.0.2");
            chat.commandAction(chat.get_loginC(), chat.get_loginForm());
        });
        Chat.titled(chat, "Login Fehler");
        waitUntil("the reason", () -> chat.get_alert_login().getString().equals("connection failed"));
    }
}
