/*
 * MicroEmulator's own J2SE device with one mend to the host: its event queue takes repaints from
 * any thread. MicroEmulator 2.0.4 throws a NullPointerException when a repaint from another thread
 * (the XMPP session's, a wait screen's task) meets the event thread taking the last paint off the
 * queue; the repaint is then queued again. Both MIDlets run on it: --device emulator.Device.
 */
package emulator;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.ui.AlertUI;
import org.microemu.device.ui.CanvasUI;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.ui.EventDispatcher;
import org.microemu.device.ui.FormUI;
import org.microemu.device.ui.ListUI;
import org.microemu.device.ui.TextBoxUI;
import org.microemu.device.ui.UIFactory;

public class Device extends J2SEDevice {

    private UIFactory ui;

    public UIFactory getUIFactory() {
        if (ui == null) {
            final UIFactory device = super.getUIFactory();
            ui = new UIFactory() {
                public EventDispatcher createEventDispatcher(Display display) {
                    EventDispatcher dispatcher = new EventDispatcher() {
                        public void put(Event event) {
                            while (true) {
                                try {
                                    super.put(event);
                                    return;
                                } catch (NullPointerException e) {
                                }
                            }
                        }
                    };
                    Thread thread = new Thread(dispatcher, "event-thread");
                    thread.setDaemon(true);
                    thread.start();
                    return dispatcher;
                }

                public AlertUI createAlertUI(Alert alert) {
                    return device.createAlertUI(alert);
                }

                public CanvasUI createCanvasUI(Canvas canvas) {
                    return device.createCanvasUI(canvas);
                }

                public CommandUI createCommandUI(Command command) {
                    return device.createCommandUI(command);
                }

                public FormUI createFormUI(Form form) {
                    return device.createFormUI(form);
                }

                public ListUI createListUI(List list) {
                    return device.createListUI(list);
                }

                public TextBoxUI createTextBoxUI(TextBox textBox) {
                    return device.createTextBoxUI(textBox);
                }
            };
        }
        return ui;
    }
}
