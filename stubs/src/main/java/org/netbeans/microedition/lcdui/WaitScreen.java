/*
 * Stand-in for the NetBeans MIDP component of this name, which no registry serves. Each time it is
 * shown it runs its task on a background thread, then calls its command listener, on the event
 * thread, with SUCCESS_COMMAND, or FAILURE_COMMAND when the task threw.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.netbeans.microedition.util.SimpleCancellableTask;

public class WaitScreen extends Canvas {

    public static final Command SUCCESS_COMMAND = new Command("Success", Command.OK, 0);
    public static final Command FAILURE_COMMAND = new Command("Failure", Command.BACK, 0);

    private final Display display;
    private String text = "";
    private SimpleCancellableTask task;
    private CommandListener listener;

    public WaitScreen(Display display) {
        this.display = display;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setTask(SimpleCancellableTask task) {
        this.task = task;
    }

    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }

    protected void showNotify() {
        new Thread() {
            public void run() {
                Command outcome = SUCCESS_COMMAND;
                try {
                    task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                    outcome = FAILURE_COMMAND;
                }
                final Command command = outcome;
                display.callSerially(new Runnable() {
                    public void run() {
                        listener.commandAction(command, WaitScreen.this);
                    }
                });
            }
        }.start();
    }

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0);
        g.drawString(text, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }
}
