package caldaNor;

import static net.sourceforge.jxa.Phone.shows;
import static net.sourceforge.jxa.Phone.ui;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;

import net.sourceforge.jxa.Phone;

/**
 * Test support: plays the game as its user, test@localhost, against test1@localhost.
 */
class Play {

    /** Starts the game and logs in as test with the password. */
    static ScreenControl login(String password) {
        // The account is test@localhost, so a test that passes another password only fails to log
        // in.
        ScreenControl game = (ScreenControl) Phone.start("caldaNor.ScreenControl");
        logIn(game, password);
        shows(game, game::get_actionScreen);
        return game;
    }

    /** Types the account into the login form and presses "Log inn". */
    static void logIn(ScreenControl game, String password) {
        shows(game, game::get_loginXmpp);
        ui(game, () -> {
            game.get_host().setString("localhost");
            game.get_username().setString("test");
            game.get_password().setString(password);
            game.commandAction(game.get_okCommand6(), game.get_loginXmpp());
        });
    }

    /** A PNG picture of one colour, for the camera to see. */
    static byte[] picture(int rgb) throws IOException {
        // This makes 8 × 6 = 48 pixels. Pixel i gets rgb + i, so only the first, at (0, 0), holds
        // rgb exactly, and pixel reads that one back.
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48; i++) {
            image.setRGB(i % 8, i / 8, rgb + i);
        }
        File file = File.createTempFile("camera", ".png");
        ImageIO.write(image, "png", file);
        // The camera takes the file named by camera.image, and each call replaces the one before.
        System.setProperty("camera.image", file.getPath());
        return Files.readAllBytes(file.toPath());
    }

    /** The colour of the shown picture's first pixel. */
    static int pixel(ImageItem item) {
        int[] rgb = new int[1];
        item.getImage().getRGB(rgb, 0, 1, 0, 0, 1, 1);
        // The mask drops the alpha byte, so the colour compares with a plain 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    /** "Play CaldaNor", the viewfinder, then "Pic Ok": the challenge form. */
    static void takePicture(ScreenControl game) {
        ui(game, () -> game.commandAction(List.SELECT_COMMAND, game.get_actionScreen()));
        // Waits for any form to be current, then checks it is the viewfinder.
        Phone.waitUntil("the picture form", () -> Display.getDisplay(game).getCurrent() instanceof Form);
        // The first item is the camera's picture; without a camera the form is empty and this
        // fails.
        assertTrue(((Form) Display.getDisplay(game).getCurrent()).get(0) instanceof ImageItem);
        ui(game, () -> game.commandAction(game.get_pictureOk(), Display.getDisplay(game).getCurrent()));
        shows(game, game::get_challengeForm);
    }

    /** Challenges test1 with the word: the response form. */
    static void challenge(ScreenControl game, String word) {
        ui(game, () -> {
            game.get_theWord().setString(word);
            game.get_toUsername().setString("test1@localhost");
            game.commandAction(game.get_challengeButton(), game.get_challengeForm());
        });
        shows(game, game::get_responseForm);
    }

    /** A whole round as the sender, up to test1's words on the response form. */
    static void sendRound(ScreenControl game, Phone partner, String word, String word1, String word2, String word3)
            throws IOException {
        // Clearing the events first keeps the await below from matching a thinkrequest from an
        // earlier round.
        partner.events.clear();
        takePicture(game);
        challenge(game, word);
        partner.await("thinkrequest test@localhost");
        // The friend answers from test1 with its three words.
        partner.jxa.sendThinkRespond("test@localhost", "test1", word1, word2, word3);
        // The third word is the one waited on before the round counts as answered.
        Phone.waitUntil("the words", () -> word3.equals(game.get_word3Recieved().getText()));
    }

    /** test1 challenges the game with the picture and word, and the game accepts: the think form. */
    static void receive(ScreenControl game, Phone partner, byte[] picture, String word) throws IOException {
        // Built here first, so that the session's thread does not build it at the same time.
        ui(game, game::get_recievedChallengeForm);
        // The picture travels as Base64 text inside the message.
        partner.jxa.sendThinkRequest("test@localhost", "test1", Base64.encode(picture), word);
        shows(game, game::get_recievedChallengeForm);
        // Accepting the challenge leads to the think form.
        ui(game, () -> game.commandAction(game.get_okCommand10(), game.get_recievedChallengeForm()));
        shows(game, game::get_thinkForm);
    }

    /** Types the three words and sends them: the result form. */
    static void answer(ScreenControl game, String word1, String word2, String word3) {
        ui(game, () -> {
            game.get_thinkOfWord1().setString(word1);
            game.get_thinkOfWord2().setString(word2);
            game.get_thinkOfWord3().setString(word3);
            game.commandAction(game.get_sendWords(), game.get_thinkForm());
        });
        shows(game, game::get_resultForm);
    }

    /** Ends the round from the end form: the list. */
    static void exit(ScreenControl game) {
        // Exit on the end form clears the round and returns to the list.
        ui(game, () -> game.commandAction(game.get_exitCommand6(), game.get_endForm()));
        shows(game, game::get_actionScreen);
    }
}
