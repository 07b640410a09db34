import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import net.sourceforge.jxa.Jxa;
import net.sourceforge.jxa.XmppListener;

import org.netbeans.microedition.lcdui.SplashScreen;

/**
 * Class jxac is a GUI Application
 */
public class jxac extends MIDlet implements CommandListener, XmppListener, ItemCommandListener {
    Roster roster = new Roster();
    Hashtable shows = new Hashtable();
    private Image splashScreen_logo;
    private SplashScreen splashScreen;
    private Form loginForm;
    private Command backC_to_main;
    private TextField tF_jid;
    private TextField tF_jpw;
    private Command helpC_login;
    private List mainForm;
    private List buddylist;
    private Image image_login;
    private Image image_configuration;
    private List configurationForm;
    private Alert alert_login;
    private Command sendenC;
    private Command buddyC_del;
    private Command buddyC_info;
    private Command buddyC_to_add;
    private Alert login_success;
    private Command buddyC_message;
    private Form buddyAddForm;
    private TextField tF_addbuddy_jid;
    private Command backC_to_buddy;
    private Command buddyC_add;
    private Command backC_logout;
    private TextField tF_jserver;
    private TextField tF_jressource;
    private Command PrecenseC;
    private Form presence;
    private ChoiceGroup cG_status;
    private Image image_exit;
    private Image image_back;
    private Image image_new;
    private Image image_edit;
    private Image image_S_invisible;
    private Image image_S_away;
    private Image image_S_xa;
    private Image image_S_dnd;
    private Image image_S_online;
    private Command loginC;
    private TextField tF_addbuddy_name;
    private ChoiceGroup cG_addbuddy_group;
    private Spacer spacer1;
    private Spacer spacer2;
    private Spacer spacer3;
    private Spacer spacer4;
    private Spacer spacer5;
    private Form message_Form;
    private TextField tF_message;
    private Spacer spacer6;
    private Command chatC_Senden;
    private Font font_small;
    private StringItem sI_chat;
    private Form Waitscreen_login;
    private Image image_waitscreen_login;
    private Command waitC_success;
    private Command waitC_failure;
    private Image image_S_chat;
    private Image image_S_message;
    private Spacer spacer7;
    private TextField jpriority;
    private Command buddyC_delchat;
    
    /**
     * The values are the indices used by the switch in onStatusEvent; a new show value needs both
     * an entry here and a case there.
     */
    public jxac () {
        shows.put("", new Integer(0));
        shows.put("chat", new Integer(1));
        shows.put("away", new Integer(2));
        shows.put("xa", new Integer(3));
        shows.put("dnd", new Integer(4));
    }
    /**
     * The current chat partner as its full list entry; it stays empty until a buddy is picked for
     * a message.
     */
    private String rec = "";
    
    
    
    /**
     * Item commands come only from the message field, whose OK command sends the typed text.
     */
    public void commandAction(Command command, Item item) {
        if(item == tF_message) {
            if(command == chatC_Senden) {
                messageSend();
            }
        }
    }
    
    
    /**
     * Initializes the application by showing the splash screen.
     */
    private void initialize() {
        getDisplay().setCurrent(get_splashScreen());
    }
    
    /**
     * Called by a system to indicated that a command has been invoked on a particular displayable.
     * @param command the Command that was invoked
     * @param displayable the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {
        
        if (displayable == loginForm) {
            if (command == helpC_login) {
            } else if (command == backC_to_main) {
                getDisplay().setCurrent(get_mainForm());
            } else if (command == loginC) {
                getDisplay().setCurrent(get_Waitscreen_login());
                login();
            }
        } else if (displayable == mainForm) {
            if (command == List.SELECT_COMMAND) {
                // The cases follow the item order of get_mainForm: Login, settings, Exit.
                switch (get_mainForm().getSelectedIndex()) {
                    case 0: 
                        getDisplay().setCurrent(get_loginForm());
                        break;
                    case 1: 
                        getDisplay().setCurrent(get_configurationForm());
                        break;
                    case 2: 
                        exitMIDlet();
                        break;
                }
            }
        } else if (displayable == configurationForm) {
            if (command == List.SELECT_COMMAND) {
                // The cases follow the item order of get_configurationForm; the first entry has no
                // action yet.
                switch (get_configurationForm().getSelectedIndex()) {
                    case 0: 
                        break;
                    case 1: 
                        getDisplay().setCurrent(get_mainForm());
                        break;
                }
            }
        } else if (displayable == buddylist) {
            if (command == buddyC_del) {
                delBuddy();
            } else if (command == buddyC_to_add) {
                getDisplay().setCurrent(get_buddyAddForm());
            } else if (command == buddyC_info) {
            } else if (command == buddyC_message) {
                // The selection is checked before opening the chat, so the two header rows cannot
                // become a chat partner.
                selectedbuddy =buddylist.getSelectedIndex();
                // the first two entries are the own account and the separator
                if (selectedbuddy > 1){
                getDisplay().setCurrent(get_message_Form());
                rec = buddylist.getString(selectedbuddy);
                // The history is keyed by the partner's short JID, the same key used when messages
                // are saved.
                sI_chat.setText(roster.get_Messages(shortjid(rec), tF_jid.getString()));
                message_Form.setTitle("Chat mit " + shortjid(rec));
                } else System.out.println("Bitte ein Buddy auswählen!");
            } else if (command == backC_logout) {
                getDisplay().setCurrent(get_mainForm());
                // The display switches before logoff, so the main menu shows even if logging off
                // takes a while.
                logout();
            } else if (command == PrecenseC) {
                getDisplay().setCurrent(get_presence());
            } else if (command == buddyC_delchat) {
                roster.clear_Messages();
            }
                
        } else if (displayable == buddyAddForm) {
            if (command == backC_to_buddy) {
                getDisplay().setCurrent(get_buddylist());
            } else if (command == buddyC_add) {
                getDisplay().setCurrent(get_buddylist());
                addBuddy();
            }
        } else if (displayable == alert_login) {
            if (command == backC_to_main) {
                getDisplay().setCurrent(get_loginForm());
            }
        } else if (displayable == presence) {
            if (command == backC_to_buddy) {
                getDisplay().setCurrent(get_buddylist());
            } else if (command == okC_changeStatus) {
                getDisplay().setCurrent(get_buddylist());
                changeStatus();
            }
        } else if (displayable == message_Form) {
            if (command == backC_to_buddy) {
                getDisplay().setCurrent(get_buddylist());
            }
        } else if (displayable == Waitscreen_login) {
            if (command == waitC_success) {
                // The two wait-screen commands step to the success or failure screen by hand; the
                // success alert returns to the buddy list when it times out.
                getDisplay().setCurrent(get_login_success(), get_buddylist());
            } else if (command == waitC_failure) {
                getDisplay().setCurrent(get_alert_login());
            }
        }
    }
    
    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }
    
    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        // Clearing the display comes before destroyApp and notifyDestroyed, which ends the MIDlet.
        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }
    
    /**
     * Called when MIDlet is started.
     */
    public void startApp() {
        
            initialize();
      
    }
    
    /**
     * Called when MIDlet is paused.
     */
    public void pauseApp() {
    }
    
    /**
     * Called to signal the MIDlet to terminate.
     * @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
     */
    public void destroyApp(boolean unconditional) {
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_splashScreen_logo() {
        // A missing image resource leaves the field null, and the next call tries to load it
        // again; every image getter here works the same way.
        if (splashScreen_logo == null) {
            try {
                splashScreen_logo = Image.createImage("/res/logo_mmp.png");
            } catch (java.io.IOException e) {}
        }
        return splashScreen_logo;
    }
    
    /**
     * Method which returns the splashScreen component.
     * @return the initialized component instance.
     */
    public SplashScreen get_splashScreen() {
        if (splashScreen == null) {
            splashScreen = new SplashScreen(getDisplay());
            splashScreen.setImage(get_splashScreen_logo());
            // When the splash screen ends it moves on to the main menu.
            splashScreen.setNextDisplayable(get_mainForm());
        }
        return splashScreen;
    }
    
    /**
     * Method which returns the loginForm component.
     * @return the initialized component instance.
     */
    public Form get_loginForm() {
        if (loginForm == null) {
            loginForm = new Form("Login", new Item[] { get_tF_jid(), get_spacer3(), get_tF_jpw(), get_spacer4(), get_tF_jserver(), get_spacer5(), get_tF_jressource(), get_spacer7(), get_jpriority() });
            loginForm.addCommand(get_backC_to_main());
            loginForm.addCommand(get_helpC_login());
            loginForm.addCommand(get_loginC());
            loginForm.setCommandListener(this);
        }
        return loginForm;
    }
    
    /**
     * Method returning the backC_to_main command component.
     * @return the command instance.
     */
    public Command get_backC_to_main() {
        if (backC_to_main == null) {
            backC_to_main = new Command("Zurück", Command.BACK, 2);
        }
        return backC_to_main;
    }
    
    /**
     * Method which returns the tF_jid component.
     * @return the initialized component instance.
     */
    public TextField get_tF_jid() {
        if (tF_jid == null) {
            tF_jid = new TextField("Jabber ID", "", 120, javax.microedition.lcdui.TextField.ANY);
            tF_jid.setLayout(javax.microedition.lcdui.Item.LAYOUT_DEFAULT);
        }
        return tF_jid;
    }
    
    /**
     * Method which returns the tF_jpw component.
     * @return the initialized component instance.
     */
    public TextField get_tF_jpw() {
        if (tF_jpw == null) {
            tF_jpw = new TextField("Jabber Password","", 120, javax.microedition.lcdui.TextField.PASSWORD);
            tF_jpw.setLayout(javax.microedition.lcdui.Item.LAYOUT_DEFAULT);
        }
        return tF_jpw;
    }
    
    /**
     * Method returning the helpC_login command component.
     * @return the command instance.
     */
    public Command get_helpC_login() {
        if (helpC_login == null) {
            helpC_login = new Command("Help", Command.HELP, 3);
        }
        return helpC_login;
    }
    
    /**
     * Method which returns the mainForm component.
     * @return the initialized component instance.
     */
    public List get_mainForm() {
        if (mainForm == null) {
            mainForm = new List("Hauptmenü", List.IMPLICIT, new String[] { "Login", "Einstellungen", "Exit" }, new Image[] { get_image_login(), get_image_configuration(), get_image_exit() });
            mainForm.setCommandListener(this);
            mainForm.setSelectedFlags(new boolean[] { false, false, false });
        }
        return mainForm;
    }
    
    /**
     * Method which returns the buddylist component.
     * @return the initialized component instance.
     */
    public List get_buddylist() {
        if (buddylist == null) {
            // The list starts empty; setStatus then adds the two header rows, so buddy entries
            // always begin at index 2.
            buddylist = new List("Buddyliste", List.IMPLICIT, new String[] {  }, new Image[] {  });
            buddylist.addCommand(get_buddyC_del());
            buddylist.addCommand(get_buddyC_info());
            buddylist.addCommand(get_buddyC_to_add());
            buddylist.addCommand(get_buddyC_message());
            buddylist.addCommand(get_backC_logout());
            buddylist.addCommand(get_PrecenseC());
            buddylist.addCommand(get_buddyC_delchat());
            buddylist.setCommandListener(this);
            buddylist.setSelectedFlags(new boolean[] {  });
            // setStatus reads the buddylist field, so it has to run after the assignment above.
            setStatus();
        }
        return buddylist;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_login() {
        if (image_login == null) {
            try {
                image_login = Image.createImage("/res/16/clicknrun.png");
            } catch (java.io.IOException e) {}
        }
        return image_login;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_configuration() {
        if (image_configuration == null) {
            try {
                image_configuration = Image.createImage("/res/16/utilities.png");
            } catch (java.io.IOException e) {}
        }
        return image_configuration;
    }
    
    /**
     * Method which returns the configurationForm component.
     * @return the initialized component instance.
     */
    public List get_configurationForm() {
        if (configurationForm == null) {
            configurationForm = new List("Konfiguration", List.IMPLICIT, new String[] { "Neuen Account erstellen", "Zurück" }, new Image[] { get_image_new(), get_image_back() });
            configurationForm.setCommandListener(this);
            configurationForm.setSelectedFlags(new boolean[] { false, false });
        }
        return configurationForm;
    }
    
    /**
     * Method which returns the alert_login component.
     * @return the initialized component instance.
     */
    public Alert get_alert_login() {
        if (alert_login == null) {
            alert_login = new Alert("Login Fehler", "", null,AlertType.WARNING);
            alert_login.addCommand(get_backC_to_main());
            alert_login.setCommandListener(this);
            // Timeout in milliseconds, so the alert closes after three seconds.
            alert_login.setTimeout(3000);
        }
        return alert_login;
    }
    
    /**
     * Method returning the sendenC command component.
     * @return the command instance.
     */
    public Command get_sendenC() {
        if (sendenC == null) {
            sendenC = new Command("Senden", Command.ITEM, 1);
        }
        return sendenC;
    }
    
    /**
     * Method returning the buddyC_del command component.
     * @return the command instance.
     */
    public Command get_buddyC_del() {
        if (buddyC_del == null) {
            buddyC_del = new Command("Buddy löschen", Command.ITEM, 4);
        }
        return buddyC_del;
    }
    
    /**
     * Method returning the buddyC_info command component.
     * @return the command instance.
     */
    public Command get_buddyC_info() {
        if (buddyC_info == null) {
            buddyC_info = new Command("Buddy Info", Command.ITEM, 3);
        }
        return buddyC_info;
    }
    
    /**
     * Method returning the buddyC_to_add command component.
     * @return the command instance.
     */
    public Command get_buddyC_to_add() {
        if (buddyC_to_add == null) {
            buddyC_to_add = new Command("Buddy hinzufügen", Command.ITEM, 5);
        }
        return buddyC_to_add;
    }
    
    /**
     * Method which returns the login_success component.
     * @return the initialized component instance.
     */
    public Alert get_login_success() {
        if (login_success == null) {
            login_success = new Alert ("Erfolgreich eingeloggt", "Welcome ...",null,AlertType.INFO);
            // Three seconds, after which the display moves to the screen passed with the alert.
            login_success.setTimeout(3000);
        }
        return login_success;
    }
    
    /**
     * Method returning the buddyC_message command component.
     * @return the command instance.
     */
    public Command get_buddyC_message() {
        if (buddyC_message == null) {
            buddyC_message = new Command("Nachricht senden", Command.ITEM, 1);
        }
        return buddyC_message;
    }
    
    /**
     * Method which returns the buddyAddForm component.
     * @return the initialized component instance.
     */
    public Form get_buddyAddForm() {
        if (buddyAddForm == null) {
            buddyAddForm = new Form("Buddy hinzufügen", new Item[] { get_tF_addbuddy_jid(), get_spacer1(), get_tF_addbuddy_name(), get_spacer2(), get_cG_addbuddy_group() });
            buddyAddForm.addCommand(get_backC_to_buddy());
            buddyAddForm.addCommand(get_buddyC_add());
            buddyAddForm.setCommandListener(this);
        }
        return buddyAddForm;
    }
    
    /**
     * Method which returns the tF_addbuddy_jid component.
     * @return the initialized component instance.
     */
    public TextField get_tF_addbuddy_jid() {
        if (tF_addbuddy_jid == null) {
            tF_addbuddy_jid = new TextField("JID (+Server)", "tmp_jid", 120, javax.microedition.lcdui.TextField.ANY);
        }
        return tF_addbuddy_jid;
    }
    
    /**
     * Method returning the backC_to_buddy command component.
     * @return the command instance.
     */
    public Command get_backC_to_buddy() {
        if (backC_to_buddy == null) {
            backC_to_buddy = new Command("Back", Command.BACK, 2);
        }
        return backC_to_buddy;
    }
    
    /**
     * Method returning the buddyC_add command component.
     * @return the command instance.
     */
    public Command get_buddyC_add() {
        if (buddyC_add == null) {
            buddyC_add = new Command("Hinzufügen", Command.ITEM, 1);
        }
        return buddyC_add;
    }
    
    /**
     * Method returning the backC_logout command component.
     * @return the command instance.
     */
    public Command get_backC_logout() {
        if (backC_logout == null) {
            backC_logout = new Command("Logout", Command.BACK, 6);
        }
        return backC_logout;
    }
    
    /**
     * Method which returns the tF_jserver component.
     * @return the initialized component instance.
     */
    public TextField get_tF_jserver() {
        if (tF_jserver == null) {
            tF_jserver = new TextField("Jabber Server", "jabber.ccc.de", 120, javax.microedition.lcdui.TextField.ANY);
        }
        return tF_jserver;
    }
    
    /**
     * Method which returns the tF_jressource component.
     * @return the initialized component instance.
     */
    public TextField get_tF_jressource() {
        if (tF_jressource == null) {
            tF_jressource = new TextField("Jabber Ressource", "mobile", 120, javax.microedition.lcdui.TextField.ANY);
        }
        return tF_jressource;
    }
    
    /**
     * Method returning the PrecenseC command component.
     * @return the command instance.
     */
    public Command get_PrecenseC() {
        if (PrecenseC == null) {
            PrecenseC = new Command("Status", Command.ITEM, 1);
        }
        return PrecenseC;
    }
    
    /**
     * Method which returns the presence component.
     * @return the initialized component instance.
     */
    public Form get_presence() {
        if (presence == null) {
            presence = new Form("Status ändern", new Item[] { get_cG_status() });
            presence.addCommand(get_backC_to_buddy());
            presence.addCommand(get_okC_changeStatus());
            presence.setCommandListener(this);
        }
        return presence;
    }
    
    /**
     * Method which returns the cG_status component.
     * @return the initialized component instance.
     */
    public ChoiceGroup get_cG_status() {
        if (cG_status == null) {
            cG_status = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, new String[] { "Online", "Away", "Not Available", "Do not Disturb", "Invisible" }, new Image[] { get_image_S_online(), get_image_S_away(), get_image_S_xa(), get_image_S_dnd(), get_image_S_invisible() });
            cG_status.setSelectedFlags(new boolean[] { true, false, false, false, false });
        }
        return cG_status;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_exit() {
        if (image_exit == null) {
            try {
                image_exit = Image.createImage("/res/16/exit.png");
            } catch (java.io.IOException e) {}
        }
        return image_exit;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_back() {
        if (image_back == null) {
            try {
                image_back = Image.createImage("/res/16/back.png");
            } catch (java.io.IOException e) {}
        }
        return image_back;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_new() {
        if (image_new == null) {
            try {
                image_new = Image.createImage("/res/16/new.png");
            } catch (java.io.IOException e) {}
        }
        return image_new;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_edit() {
        if (image_edit == null) {
            try {
                image_edit = Image.createImage("/res/16/edit.png");
            } catch (java.io.IOException e) {}
        }
        return image_edit;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_S_invisible() {
        if (image_S_invisible == null) {
            try {
                image_S_invisible = Image.createImage("/res/16/S_offline.png");
            } catch (java.io.IOException e) {}
        }
        return image_S_invisible;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_S_away() {
        if (image_S_away == null) {
            try {
                image_S_away = Image.createImage("/res/16/S_away.png");
            } catch (java.io.IOException e) {}
        }
        return image_S_away;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_S_xa() {
        if (image_S_xa == null) {
            try {
                image_S_xa = Image.createImage("/res/16/S_xa.png");
            } catch (java.io.IOException e) {}
        }
        return image_S_xa;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_S_dnd() {
        if (image_S_dnd == null) {
            try {
                image_S_dnd = Image.createImage("/res/16/S_dnd.png");
            } catch (java.io.IOException e) {}
        }
        return image_S_dnd;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_S_online() {
        if (image_S_online == null) {
            try {
                image_S_online = Image.createImage("/res/16/S_online.png");
            } catch (java.io.IOException e) {}
        }
        return image_S_online;
    }
    
    /**
     * Method returning the loginC command component.
     * @return the command instance.
     */
    public Command get_loginC() {
        if (loginC == null) {
            loginC = new Command("Login", Command.ITEM, 1);
        }
        return loginC;
    }
    
    /**
     * Method which returns the tF_addbuddy_name component.
     * @return the initialized component instance.
     */
    public TextField get_tF_addbuddy_name() {
        if (tF_addbuddy_name == null) {
            tF_addbuddy_name = new TextField("Name", "tmp_name", 120, javax.microedition.lcdui.TextField.ANY);
        }
        return tF_addbuddy_name;
    }
    
    /**
     * Method which returns the cG_addbuddy_group component.
     * @return the initialized component instance.
     */
    public ChoiceGroup get_cG_addbuddy_group() {
        if (cG_addbuddy_group == null) {
            cG_addbuddy_group = new ChoiceGroup("Gruppe", ChoiceGroup.POPUP, new String[] { "//eventuell vorhandene Gruppen kommen hier rein", "Gruppe1", "Gruppe2" }, new Image[] { null, null, null });
            cG_addbuddy_group.setSelectedFlags(new boolean[] { false, false, false });
        }
        return cG_addbuddy_group;
    }
    
    /**
     * Method which returns the spacer1 component.
     * @return the initialized component instance.
     */
    public Spacer get_spacer1() {
        if (spacer1 == null) {
            // A 1000-pixel minimum width makes the spacer fill the row, so the next item starts on
            // its own line.
            spacer1 = new Spacer(1000, 1);
        }
        return spacer1;
    }
    
    /**
     * Method which returns the spacer2 component.
     * @return the initialized component instance.
     */
    public Spacer get_spacer2() {
        if (spacer2 == null) {
            spacer2 = new Spacer(1000, 1);
        }
        return spacer2;
    }
    
    /**
     * Method which returns the spacer3 component.
     * @return the initialized component instance.
     */
    public Spacer get_spacer3() {
        if (spacer3 == null) {
            spacer3 = new Spacer(1000, 10);
        }
        return spacer3;
    }
    private final String shortjid="";
    
    /**
     * Method which returns the spacer4 component.
     * @return the initialized component instance.
     */
    public Spacer get_spacer4() {
        if (spacer4 == null) {
            spacer4 = new Spacer(1000, 10);
        }
        return spacer4;
    }
    
    /**
     * Method which returns the spacer5 component.
     * @return the initialized component instance.
     */
    public Spacer get_spacer5() {
        if (spacer5 == null) {
            spacer5 = new Spacer(1000, 10);
        }
        return spacer5;
    }
    
    /**
     * Method which returns the message_Form component.
     * @return the initialized component instance.
     */
    public Form get_message_Form() {
        if (message_Form == null) {
            message_Form = new Form("Chat", new Item[] { get_sI_chat(), get_spacer6(), get_tF_message() });
            message_Form.addCommand(get_backC_to_buddy());
            message_Form.setCommandListener(this);
        }
        return message_Form;
    }
    
    /**
     * Method which returns the tF_message component.
     * @return the initialized component instance.
     */
    public TextField get_tF_message() {
        if (tF_message == null) {
            tF_message = new TextField("Message", "test", 120, javax.microedition.lcdui.TextField.ANY);
            tF_message.addCommand(get_chatC_Senden());
            tF_message.setItemCommandListener(this);
        }
        return tF_message;
    }
    
    /**
     * Method which returns the spacer6 component.
     * @return the initialized component instance.
     */
    public Spacer get_spacer6() {
        if (spacer6 == null) {
            spacer6 = new Spacer(1000, 10);
        }
        return spacer6;
    }
    
    /**
     * Method returning the chatC_Senden command component.
     * @return the command instance.
     */
    public Command get_chatC_Senden() {
        if (chatC_Senden == null) {
            chatC_Senden = new Command("OK", Command.OK, 1);
        }
        return chatC_Senden;
    }
    
    /**
     * Method which returns the font_small component.
     * @return the initialized component instance.
     */
    public Font get_font_small() {
        if (font_small == null) {
            font_small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }
        return font_small;
    }
    
    /**
     * Method which returns the sI_chat component.
     * @return the initialized component instance.
     */
    public StringItem get_sI_chat() {
        if (sI_chat == null) {
            sI_chat = new StringItem("Chat", "");
            sI_chat.setLayout(javax.microedition.lcdui.Item.LAYOUT_DEFAULT);
            sI_chat.setFont(get_font_small());
        }
        return sI_chat;
    }
    
    /**
     * Method which returns the Waitscreen_login component.
     * @return the initialized component instance.
     */
    public Form get_Waitscreen_login() {
        if (Waitscreen_login == null) {
            Waitscreen_login = new Form("Waitscreen", new Item[] { get_sI_waitscreen(), get_imageItem_waitscreen() });
            Waitscreen_login.addCommand(get_waitC_success());
            Waitscreen_login.addCommand(get_waitC_failure());
            Waitscreen_login.setCommandListener(this);
        }
        return Waitscreen_login;
    }
    
    private StringItem sI_waitscreen;
    
    /**
     * Method which returns the sI_waitscreen component.
     * @return the initialized component instance.
     */
    public StringItem get_sI_waitscreen() {
        if (sI_waitscreen == null) {
            sI_waitscreen = new StringItem("\nBitte warten...", "");
            sI_waitscreen.setLayout(javax.microedition.lcdui.Item.LAYOUT_CENTER | javax.microedition.lcdui.Item.LAYOUT_VCENTER);
        }
        return sI_waitscreen;
    }
    
    private ImageItem imageItem_waitscreen;
    
    /**
     * Method which returns the imageItem_waitscreen component.
     * @return the initialized component instance.
     */
    public ImageItem get_imageItem_waitscreen() {
        if (imageItem_waitscreen == null) {
            imageItem_waitscreen = new ImageItem("", get_image_waitscreen_login(), javax.microedition.lcdui.Item.LAYOUT_CENTER | javax.microedition.lcdui.Item.LAYOUT_VCENTER, null);
        }
        return imageItem_waitscreen;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_waitscreen_login() {
        if (image_waitscreen_login == null) {
            try {
                image_waitscreen_login = Image.createImage("/res/down1.gif");
            } catch (java.io.IOException e) {}
        }
        return image_waitscreen_login;
    }
    
    /**
     * Method returning the waitC_success command component.
     * @return the command instance.
     */
    public Command get_waitC_success() {
        if (waitC_success == null) {
            waitC_success = new Command(">", Command.ITEM, 1);
        }
        return waitC_success;
    }
    
    /**
     * Method returning the waitC_failure command component.
     * @return the command instance.
     */
    public Command get_waitC_failure() {
        if (waitC_failure == null) {
            waitC_failure = new Command("<", Command.ITEM, 1);
        }
        return waitC_failure;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_S_chat() {
        if (image_S_chat == null) {
            try {
                image_S_chat = Image.createImage("/res/16/S_chat.png");
            } catch (java.io.IOException e) {}
        }
        return image_S_chat;
    }
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_S_message() {
        if (image_S_message == null) {
            try {
                image_S_message = Image.createImage("/res/16/S_message_in.png");
            } catch (java.io.IOException e) {}
        }
        return image_S_message;
    }
    
    /**
     * Method which returns the spacer7 component.
     * @return the initialized component instance.
     */
    public Spacer get_spacer7() {
        if (spacer7 == null) {
            spacer7 = new Spacer(1000, 10);
        }
        return spacer7;
    }
    
    /**
     * Method which returns the jpriority component.
     * @return the initialized component instance.
     */
    public TextField get_jpriority() {
        if (jpriority == null) {
            // Numeric field with at most two characters, which limits the priority to two digits.
            jpriority = new TextField("Priorität", "1", 2, javax.microedition.lcdui.TextField.NUMERIC);
        }
        return jpriority;
    }
    /**
     * One shared Calendar is reused by setTime on each call.
     */
    private final Calendar cal= Calendar.getInstance();
    
    private Image image_S_null;
    
    /**
     * Method which returns the image content.
     * @return the image content.
     */
    public Image get_image_S_null() {
        if (image_S_null == null) {
            try {
                image_S_null = Image.createImage("<No Image>");
            } catch (java.io.IOException e) {}
        }
        return image_S_null;
    }
    
    /**
     * Method returning the buddyC_delchat command component.
     * @return the command instance.
     */
    public Command get_buddyC_delchat() {
        if (buddyC_delchat == null) {
            buddyC_delchat = new Command("Chat history löschen", Command.ITEM, 5);
        }
        return buddyC_delchat;
    }
    
    private Command okC_changeStatus;
    
    /**
     * Method returning the okC_changeStatus command component.
     * @return the command instance.
     */
    public Command get_okC_changeStatus() {
        if (okC_changeStatus == null) {
            okC_changeStatus = new Command("OK", Command.OK, 1);
        }
        return okC_changeStatus;
    }
    
    /**
     * The login screen stays up until a listener callback switches the display: onAuth,
     * onAuthFailed or onConnFailed.
     */
    public void login() {
        // Port 5222 is fixed here; the resource and priority come from the login form.
        jxa = new Jxa(tF_jserver.getString(), "5222",
                tF_jid.getString(), //Jabber ID wird in tF_jid übergeben
                tF_jpw.getString(), //Jabber Password wird in tF_jpw übergeben
                tF_jressource.getString(), Integer.parseInt(jpriority.getString()));
        // The session connects once its first listener is added, so every event reaches this
        // MIDlet.
        jxa.addListener(this);
    }
    private String messagesender = "";
    /**
     * Assumes login ran; jxa is null until then and logoff would throw.
     */
    public void logout() {
        jxa.logoff();
        System.out.println("logout_erfolgreich");
        setStatus();
    }
    
    /**
     * Resets the list to the two fixed header rows, own account then separator; the buddy commands
     * rely on buddies starting at index 2.
     */
    public void setStatus() {
        // buddylist must already exist; this runs from get_buddylist after the list is created and
        // from logout.
        buddylist.deleteAll();
        buddylist.append(tF_jid.getString(), get_image_S_online());
        buddylist.append("----", get_image_S_null());
    }
    
    public void changeStatus() {
        String sta = "";
        // Index 0 always holds the own account, put there by setStatus; it is replaced in place so
        // the separator at index 1 stays put.
        buddylist.delete(0);
        
        // The indices follow the order of the labels in get_cG_status: Online, Away, Not
        // Available, Do not Disturb, Invisible.
        switch (cG_status.getSelectedIndex()) {
            case 0:
                sta = "online";
                buddylist.insert(0, tF_jid.getString(), get_image_S_online());
                break;
            case 1:
                sta = "away";
                buddylist.insert(0, tF_jid.getString(), get_image_S_away());
                break;
            case 2:
                sta = "xa";
                buddylist.insert(0, tF_jid.getString(), get_image_S_xa());
                break;
            case 3:
                sta = "dnd";
                buddylist.insert(0, tF_jid.getString(), get_image_S_dnd());
                break;
            case 4:
                sta = "invisible";
                buddylist.insert(0, tF_jid.getString(), get_image_S_invisible());
                break;
        }
        // The same string is passed as both show and status text.
        jxa.setStatus(sta, sta, 2);
        System.out.println("jxa.setStatus(" + sta + ", " + sta + ", " + 2 + ");");
    }
    
    /**
     * Only appends the JID to the local list with the invisible icon; the name and group fields
     * are not read.
     */
    public void addBuddy() {
        
        buddylist.append(tF_addbuddy_jid.getString(), get_image_S_invisible());
        
    }
    
    public void delBuddy() {
        int i = buddylist.getSelectedIndex();
        // Indices 0 and 1 are the own account and separator, which must not be deleted; with
        // nothing selected the index is -1 and also falls here.
        if (buddylist.getSelectedIndex() > 1) {
            
            onContactRemoveEvent(buddylist.getString(i));
            System.out.println(buddylist.getString(i));
            buddylist.delete(i);
        } else {
            System.out.println(i);
            System.out.println("Bitte ein Buddy auswählen!");
        }
    }
    
    /**
     * Loading the roster delivers onContactEvent calls, which append to buddylist; get_buddylist
     * must have created it before those arrive, since onContactEvent uses the field directly.
     */
    public void onAuth() {
        System.out.println("*debug* authorized");
        try {
            jxa.getRoster();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Without the roster the login has failed.
            onConnFailed();
            return;
        }
        
        getDisplay().setCurrent(get_buddylist());
    }
    
    public void onAuthFailed(String message) {
        System.out.println("*debug* not authorized");
        System.out.println(message);
        // The alert is shown first and its text set after; the alert object exists by then because
        // get_alert_login created it.
        getDisplay().setCurrent(get_alert_login());
        alert_login.setString("not authorized: " + message);
    }
    
    public void onConnFailed() {
        System.out.println("*debug* connection failed");
        getDisplay().setCurrent(get_alert_login());
        alert_login.setString("connection failed");
    }
     /**
      * Cuts the JID at the first "@", so "alice@host/res" becomes "alice" and "a@host" becomes "a".
      */
     public String shortjid(String jid) {
        int atIndex = jid.indexOf("@");
        if (atIndex > 0)
        	jid = jid.substring(0, atIndex);
        return jid;
        }

    
    
    
    public void onMessageEvent(String from, String body) {

        System.out.println("*debug* message  von: " + from);
        System.out.println("*debug* message text: " + body);
        // Every list entry equal to the sender is updated, and the message is stored once per
        // match; a sender not in the list is neither stored nor shown.
        for(int i=0;i<buddylist.size();i++){
            if(buddylist.getString(i).equals(from)){
              buddylist.delete(i);
              // Reinserting at index i keeps the list size, so the loop bound and later indices
              // stay valid.
              buddylist.insert(i,from, get_image_S_message());
              
              setTime();
             
              roster.save_Message_ex( shortjid(from), " ["+strDate+"] - "+body);
              // The open chat is only refreshed when the message form is on screen and its partner
              // matches the sender; otherwise the message waits in the roster.
              if(getDisplay().getCurrent().equals(message_Form)){
                
                System.out.println("rec = "+rec);
            
                
                if(shortjid(rec).equals(shortjid(from))){
                    
            
                    sI_chat.setText(roster.get_Messages(shortjid(from), tF_jid.getString()));
                }

              }       
            }
        }
        // The alert sound plays for every incoming message, whether or not the sender is in the
        // list.
        javax.microedition.lcdui.AlertType.INFO.playSound(Display.getDisplay(this));
        System.out.println("*debug* " +roster.get_allMessages());
    }


    public void onContactRemoveEvent(String jid) {
        System.out.println("*debug* onContactRemoveEvent(" + jid + ")");
    }


    /**
     * Each contact is appended with the invisible icon until a status event updates it.
     */
    public void onContactEvent(String jid, String name, String group, String subscription) {
        System.out.println("*debug* onContactEvent(" + jid + ", " + name + ", " + group + ", " + subscription + ")");
        buddylist.append(jid, get_image_S_invisible());
    }
    
    public void onSubscribeEvent(String jid) {
        System.out.println("*debug* SubscribeEvent von " + jid);
    }
    
    public void onUnsubscribeEvent(String jid) {
        System.out.println("*debug* UnsubscribeEvent von" + jid);
    }
    
    public void onThinkEvent(String thinktype, String from, String pic, String thinkword, String word1, String word2, String word3) {
        System.out.println("*debug* onThinkEvent(" + thinktype + ", " + from + ")");
    }
    

    public void onStatusEvent(String jid, String show, String status) {
        System.out.println("*debug* onStatusEvent(" + jid + ", " + show + ", " + status + ")");
        // A presence without a show element arrives as null; mapping it to the empty string
        // selects the "" key, which stands for plain online.
        if(show == null)
            show = "";
            // Entries are matched by exact string equality, so a status for a full JID with a
            // resource will not match a list entry holding the bare JID.
            for(int i=0; i<buddylist.size(); i++){
            if(buddylist.getString(i).equals(jid)){
                // The entry is deleted and reinserted at the same index so only its icon changes
                // and its position in the list is kept.
                buddylist.delete(i);
                // Unboxing a Hashtable lookup: a show value not among the five keys put in the
                // constructor yields null and throws NullPointerException here, after the entry
                // was already deleted above.
                switch ((Integer)shows.get(show)){
                    // Only the plain online case records the status in the roster; the other shows
                    // change the icon alone.
                    case 0: buddylist.insert(i,jid, get_image_S_online());
                    roster.set_Buddystatus(jid,show);
                    break;
                    case 1: buddylist.insert(i,jid, get_image_S_chat());
                    break;
                    case 2: buddylist.insert(i,jid, get_image_S_away());
                    break;
                    case 3: buddylist.insert(i,jid, get_image_S_xa());
                    break;
                    case 4: buddylist.insert(i,jid, get_image_S_dnd());
                    break;
                }     
            }
        }
    }
    /**
     * Holds the last time formatted by setTime, as hours and two-digit minutes.
     */
    private String strDate = "";
    
    /**
     * Writes the formatted time into strDate, which the message methods read right after calling
     * this; call it before building each message line.
     */
    public void setTime() {
        
        cal.setTime(new Date());
        
        // Calendar.HOUR_OF_DAY is the local 24-hour field, so 11 in the evening shows "23:".
        if (cal.get(Calendar.HOUR_OF_DAY) < 10)
            strDate = "0" + cal.get(Calendar.HOUR_OF_DAY) + ":";
        else
            strDate =  cal.get(Calendar.HOUR_OF_DAY) + ":";
        // Minutes below ten get a leading zero, so 9 minutes past becomes "09" and the result
        // always has two minute digits.
        if (cal.get(Calendar.MINUTE) < 10)
            strDate = strDate + "0" + cal.get(Calendar.MINUTE) ;
        else
            strDate = strDate + cal.get(Calendar.MINUTE) ;
        
    }
    
    /**
     * Sends to rec, the full list entry chosen in the buddy list, and stores the line under the
     * short names of both partners.
     */
    public void messageSend() {
        
        String message = tF_message.getString();
        messagesender = tF_jid.getString();
 
         setTime();
        
        // The message is sent before it is saved, so a failing send throws before the local
        // history changes.
        jxa.sendMessage(rec,message);
        

        roster.save_Message_in(messagesender, shortjid(rec), " ["+strDate+"]: "+message);
        sI_chat.setText(roster.get_Messages(shortjid(rec), shortjid(messagesender)));
        System.out.println("sI_chat.setText(roster.get_Messages("+shortjid(rec)+", "+shortjid(messagesender)+")");
        
        
    }
    private int selectedbuddy=0;
    
private static Jxa jxa;
 
	}
