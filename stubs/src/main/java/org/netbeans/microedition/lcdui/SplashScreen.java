/*
 * Stand-in for the NetBeans MIDP component of this name, which no registry serves. Shows its image
 * and moves on to the next displayable after a few seconds or on a key press.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Canvas {

    private static final long TIMEOUT = 3000;

    private final Display display;
    private Image image;
    private Displayable next;

    public SplashScreen(Display display) {
        this.display = display;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setNextDisplayable(Displayable next) {
        this.next = next;
    }

    protected void showNotify() {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(TIMEOUT);
                } catch (InterruptedException e) {
                }
                moveOn();
            }
        }.start();
    }

    protected void keyPressed(int keyCode) {
        moveOn();
    }

    private void moveOn() {
        if (display.getCurrent() == this) {
            display.setCurrent(next);
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null) {
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
