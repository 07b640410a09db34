package net.sourceforge.jxa;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test support: starts a MIDlet in MicroEmulator without a window, waits for what it shows, and
 * plays the other phone with a Jxa session that records every event it gets.
 */
public class Phone implements XmppListener {

    /**
     * A Vector, because the session's thread adds events while the test's thread reads them.
     */
    public final List<String> events = new Vector<String>();
    public final Jxa jxa;

    public Phone(String username, String password) {
        // Logs in to the server on localhost, port 5222, as resource phone; the constructor blocks
        // until auth and fails after 15 seconds.
        jxa = new Jxa("localhost", "5222", username, password, "phone", 1);
        jxa.addListener(this);
        await("auth");
    }

    /** Starts the MIDlet as the emulator does and returns it. */
    public static MIDlet start(String midlet) {
        // With the system class loader the MIDlet's classes are the test's own, so the caller can
        // cast the result to jxac.
        Headless.main(new String[] { "--usesystemclassloader", "--device", "emulator.Device", midlet });
        return MIDletBridge.getCurrentMIDlet();
    }

    /** Waits for the condition; one that throws, as a list read while the session changes it, is not met yet. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Polls every 50 ms for up to 15 seconds; fail ends the test with an AssertionError.
        for (long end = System.currentTimeMillis() + 15000; !met(condition); ) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static boolean met(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Waits until the MIDlet shows the screen, which its getter gives on the event thread. */
    public static void shows(MIDlet midlet, Supplier<Displayable> getter) {
        // An array, because the lambda can't assign a local; the getter must not give null, or
        // building the message throws.
        Displayable[] screen = new Displayable[1];
        ui(midlet, () -> screen[0] = getter.get());
        waitUntil("screen " + screen[0] + " " + screen[0].getTitle(),
                () -> Display.getDisplay(midlet).getCurrent() == screen[0]);
    }

    /**
     * Does what a user does, on the emulator's event thread as a key press would, and waits for
     * it: MicroEmulator's repaints are not safe from other threads.
     */
    public static void ui(MIDlet midlet, Runnable action) {
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        // The action is queued behind the emulator's pending events; a run longer than 15 seconds
        // fails the test.
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                // Any Throwable, an assertion included, is carried back to the test's thread
                // instead of ending the event thread.
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        try {
            assertTrue(done.await(15, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /** Waits for an event that starts with the text, and returns it. */
    public String await(String start) {
        String[] found = new String[1];
        waitUntil(start, () -> {
            // Iterates over a copy, so an event added meanwhile does not break the loop; the
            // earliest match wins.
            for (String event : events.toArray(new String[0])) {
                if (event.startsWith(start)) {
                    found[0] = event;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public void onAuth() {
        events.add("auth");
    }

    public void onAuthFailed(String message) {
        events.add("authfailed " + message);
    }

    public void onConnFailed() {
        events.add("connfailed");
    }

    public void onContactEvent(String jid, String name, String group, String subscription) {
        // Keeps only jid and subscription, the parts the tests look for.
        events.add("contact " + jid + " " + subscription);
    }

    public void onContactRemoveEvent(String jid) {
        events.add("remove " + jid);
    }

    public void onMessageEvent(String from, String body) {
        events.add("message " + from + " " + body);
    }

    public void onStatusEvent(String jid, String show, String status) {
        // The status text is dropped; LogoutTest looks for the prefix "status " plus the jid.
        events.add("status " + jid + " " + show);
    }

    public void onSubscribeEvent(String jid) {
        events.add("subscribe " + jid);
    }

    public void onUnsubscribeEvent(String jid) {
        events.add("unsubscribe " + jid);
    }

    public void onThinkEvent(String thinktype, String from, String pic, String thinkword, String word1, String word2, String word3) {
        // The type leads, so await("thinkrequest") or await("thinkresponse") picks the round.
        events.add(thinktype + " " + from + " " + pic + " " + thinkword + " " + word1 + " " + word2 + " " + word3);
    }
}
