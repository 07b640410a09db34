/*
 * Stand-in for the phone camera, a device that MicroEmulator does not have (its own Manager gives no
 * player for "capture://video"); it replaces MicroEmulator's Manager on the classpath. The camera
 * "sees" the PNG file named by the system property camera.image, else a blank placeholder picture;
 * a file that can't be read makes a phone whose camera fails to start.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.media.control.VideoControl;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        // A null locator gives a MediaException here; JSR-135 throws IllegalArgumentException
        // instead.
        if (!"capture://video".equals(locator)) {
            throw new MediaException("no player for " + locator);
        }
        // A camera whose picture can't be read fails to start, as a missing camera does.
        picture();
        return new Camera();
    }

    /** The picture the camera sees now. */
    static byte[] picture() throws IOException {
        String file = System.getProperty("camera.image");
        InputStream in = file == null || file.length() == 0
                ? Manager.class.getResourceAsStream("/camera.png") : new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static class Camera implements Player, VideoControl {

        private int state = UNREALIZED;

        public Control getControl(String type) {
            return "VideoControl".equals(type) ? this : null;
        }

        public Control[] getControls() {
            return new Control[] { this };
        }

        public Object initDisplayMode(int mode, Object arg) {
            Image view = null;
            try {
                byte[] png = picture();
                view = Image.createImage(png, 0, png.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new ImageItem("Camera", view, ImageItem.LAYOUT_CENTER, null);
        }

        public byte[] getSnapshot(String imageType) throws MediaException {
            try {
                return picture();
            } catch (IOException e) {
                throw new MediaException(e.toString());
            }
        }

        public void realize() {
            state = REALIZED;
        }

        public void prefetch() {
            state = PREFETCHED;
        }

        public void start() {
            state = STARTED;
        }

        public void stop() {
            state = PREFETCHED;
        }

        /**
         * Leaves the state as it is, where JSR-135 moves a prefetched player back to realized.
         */
        public void deallocate() {
        }

        public void close() {
            state = CLOSED;
        }

        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return TIME_UNKNOWN;
        }

        public int getState() {
            return state;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return "image/png";
        }

        public void setLoopCount(int count) {
        }

        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }
    }
}
