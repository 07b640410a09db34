/*
 * Stand-in for the phone camera's video control, which MicroEmulator does not have: the members
 * that the game calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {

    int USE_GUI_PRIMITIVE = 0;

    /** Returns the viewfinder as an lcdui Item. */
    Object initDisplayMode(int mode, Object arg);

    /** Returns the picture as PNG bytes. */
    byte[] getSnapshot(String imageType) throws MediaException;
}
