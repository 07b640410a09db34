package caldaNor;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.WaitScreen;
import org.netbeans.microedition.util.Executable;
import org.netbeans.microedition.util.SimpleCancellableTask;

public class ScreenControl extends MIDlet implements CommandListener {

    private Command exitCommand;
    private Command exitCommand1;
    private Command okCommand1;
    private Command exitCommand2;
    private Command okCommand2;
    private Command exitCommand3;
    private SimpleCancellableTask simpleCancellableTask1;
    private Command backCommand1;
    private Command okCommand3;
    private Command backCommand2;
    private Command exitCommand4;
    private Command connectCommand;
    private Command screenCommand1;
    private SimpleCancellableTask simpleCancellableTask2;
    private Command screenCommand2;
    private SimpleCancellableTask simpleCancellableTask3;
    private Form loginXmpp;
    private TextField host;
    private StringItem stringItem3;
    private TextField username;
    private TextField password;
    private TextField resource;
    private Command okCommand4;
    private Command okCommand5;
    private Command okCommand6;
    private Command backCommand3;
    private List actionScreen;
    private Command okCommand7;
    private Command backCommand4;
    private Command okCommand8;
    private Command backCommand5;
    private SimpleCancellableTask simpleCancellableTask4;
    private WaitScreen waitScreen1;
    private SimpleCancellableTask simpleCancellableTask5;
    private Command okCommand9;
    private Command reply;
    private Command backCommand6;
    private Command backCommand7;
    private Command exitCommand5;
    private Form getPictureForm;
    private Form challengeForm;
    private TextField theWord;
    private TextField toUsername;
    private Command pictureOk;
    private Command challenge;
    private Form responseForm;
    private WaitScreen sendChallenge;
    private Command challengeButton;
    private Command backCommand8;
    private StringItem stringItem2;
    private StringItem word1Recieved;
    private StringItem word2Recieved;
    private StringItem word3Recieved;
    private StringItem resultRequestString;
    private Command speakButton;
    private Form endForm;
    private StringItem initialWordString;
    private StringItem suggestedWordsEndString;
    private StringItem chatString;
    private TextField chatField;
    private Form thinkForm;
    private TextField thinkOfWord1;
    private Command sendWords;
    private WaitScreen sendingWord;
    private TextField thinkOfWord2;
    private TextField thinkOfWord3;
    private Form recievedChallengeForm;
    private StringItem fromUserString;
    private StringItem stringItem6;
    private Command okCommand10;
    private Form resultForm;
    private StringItem theWordRecieverString;
    private StringItem suggestedWordsRecieverString;
    private StringItem resultRecieverString;
    private SimpleCancellableTask simpleCancellableTask6;
    private SimpleCancellableTask simpleCancellableTask7;
    private Command speakResponder;
    private Command itemCommand1;
    private Command exitCommand6;
    private Command itemCommand2;
    private Command sendChat;
    private WaitScreen sendChat1;
    private SimpleCancellableTask simpleCancellableTask8;
    private WaitScreen captureImageScreen;
    private SimpleCancellableTask simpleCancellableTask9;
    private Image image1;
    private ImageItem sentPicture;
    private ImageItem recievedPicture;
    private ImageItem imageItem1;
    /**
     * The ScreenControl constructor.
     */
    public ScreenControl() {
    }

    /**
     * Initializes the application. Called from <code>startApp</code>: shows
     * the login form and creates the program control.
     */
    private void initialize() {
        // The login form is shown before the program control exists. This is fine only because
        // get_loginXmpp and the login fields never touch programControl. Any getter that does
        // touch it must not run before the next line.
        getDisplay().setCurrent(get_loginXmpp());
        // This runs on the first startApp call. Several getters below call programControl: the
        // picture, response, think, result and end forms. Those screens must only be requested
        // after this assignment.
        programControl = new ProgramControl(this);
    }

    /**
     * Called by the system to indicate that a command has been invoked on a particular displayable.
     * @param command the Command object representing the command that was invoked 
     * @param displayable the Displayable on which the command was invoked 
     */
    public void commandAction(Command command, Displayable displayable) {
        // Screens are told apart by identity. A field that has not been built yet is still null,
        // so it never matches the non-null displayable passed in, and its branch is skipped.
        if (displayable == actionScreen) {
            // The list is IMPLICIT, so choosing an entry arrives here as SELECT_COMMAND rather
            // than as a command of our own.
            if (command == List.SELECT_COMMAND) {
                // Index 0 is the only entry, "Play CaldaNor". Any other index falls through and
                // does nothing.
                switch (get_actionScreen().getSelectedIndex()) {
                    case 0:
                        getDisplay().setCurrent(get_getPictureForm());
                        break;
                }
            } else if (command == exitCommand5) {
                exitMIDlet();
            }
        } else if (displayable == loginXmpp) {
            // Back on the login form deliberately does nothing, so the user stays on the form.
            if (command == backCommand3) {
            } else if (command == okCommand6) {
                // The port is always sent as 5222, the usual XMPP client port. Only host,
                // username, password and resource come from the form. The parameters must be
                // stored before the wait screen is shown, because its task calls connect().
                programControl.setLoginParameters(get_host().getString(), "5222", get_username().getString(), get_password().getString(), get_resource().getString());
                // Showing the wait screen starts its task, simpleCancellableTask5. The outcome
                // comes back to this listener as SUCCESS_COMMAND or FAILURE_COMMAND.
                getDisplay().setCurrent(get_waitScreen1());
            }
        } else if (displayable == waitScreen1) {
            // After a failed connect the login form comes back, so the user can try again.
            if (command == WaitScreen.FAILURE_COMMAND) {
                getDisplay().setCurrent(get_loginXmpp());
            } else if (command == WaitScreen.SUCCESS_COMMAND) {
                getDisplay().setCurrent(get_actionScreen());
            }
        } else if (displayable == challengeForm) {
            if (command == challengeButton) {
                // The request is created before the wait screen is shown. The screen's task calls
                // getThinkRequest().sendThinkRequest() and needs the request made here. The two
                // null arguments are passed as given.
                programControl.makeThinkRequest(get_toUsername().getString(), null, null, get_theWord().getString());
                // Showing this screen starts simpleCancellableTask7, which sends the challenge.
                getDisplay().setCurrent(get_sendChallenge());
            } else if (command == backCommand8) {
                getDisplay().setCurrent(get_getPictureForm());
            }
        } else if (displayable == sendChallenge) {
            // Failure and success both lead to the response form, so the user always reaches it
            // whatever the send result.
            if (command == WaitScreen.FAILURE_COMMAND) {
                getDisplay().setCurrent(get_responseForm());
            } else if (command == WaitScreen.SUCCESS_COMMAND) {
                getDisplay().setCurrent(get_responseForm());
            }
        } else if (displayable == getPictureForm) {
            if (command == pictureOk) {
                // The capture task runs while this screen is shown. Both outcomes then lead to the
                // challenge form.
                getDisplay().setCurrent(get_captureImageScreen());
            }
        } else if (displayable == responseForm) {
            if (command == speakButton) {
                getDisplay().setCurrent(get_endForm());
            }
        } else if (displayable == thinkForm) {
            if (command == sendWords) {
                // The words must be set before the sending screen appears, because its task,
                // simpleCancellableTask6, sends them.
                programControl.setWords();
                getDisplay().setCurrent(get_sendingWord());
            }
        } else if (displayable == sendingWord) {
            // A failed send goes back to the think form, so the user can send again. Only success
            // moves on to the result form.
            if (command == WaitScreen.FAILURE_COMMAND) {
                getDisplay().setCurrent(get_thinkForm());
            } else if (command == WaitScreen.SUCCESS_COMMAND) {
                getDisplay().setCurrent(get_resultForm());
            }
        } else if (displayable == recievedChallengeForm) {
            if (command == okCommand10) {
                // Accepting a received challenge goes straight to the form for typing the three
                // words.
                getDisplay().setCurrent(get_thinkForm());
            }
        } else if (displayable == resultForm) {
            if (command == speakResponder) {
                getDisplay().setCurrent(get_endForm());
            }
        } else if (displayable == endForm) {
            if (command == sendChat) {
                // Showing this screen starts simpleCancellableTask8, which calls
                // sendChatMessage(). Either outcome returns to the end form.
                getDisplay().setCurrent(get_sendChat1());
            } else if (command == exitCommand6) {
                // The action list is shown first and then the session is cleared. The end form and
                // its items stay cached and are filled anew for the next round.
                getDisplay().setCurrent(this.get_actionScreen());
                programControl.clearCaldaNorSession();
            }
        } else if (displayable == sendChat1) {
            if (command == WaitScreen.SUCCESS_COMMAND) {
                getDisplay().setCurrent(get_endForm());
            } else if (command == WaitScreen.FAILURE_COMMAND) {
                getDisplay().setCurrent(get_endForm());
            }
        } else if (displayable == captureImageScreen) {
            // Failure and success both continue to the challenge form, so the game goes on even if
            // capture fails.
            if (command == WaitScreen.SUCCESS_COMMAND) {
                getDisplay().setCurrent(get_challengeForm());
            } else if (command == WaitScreen.FAILURE_COMMAND) {
                getDisplay().setCurrent(get_challengeForm());
            }
        }
    }

    /**
     * MIDP returns the one Display that belongs to this MIDlet, so calling this many times always
     * gives the same object.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    public void exitMIDlet() {
        // notifyDestroyed does not call destroyApp itself. The cleanup hook is therefore called
        // explicitly before the MIDlet tells the system it has finished.
        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command get_exitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand;
    }

    /**
     * Returns an initiliazed instance of exitCommand1 component.
     * @return the initialized component instance
     */
    public Command get_exitCommand1() {
        if (exitCommand1 == null) {
            exitCommand1 = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand1;
    }

    /**
     * Returns an initiliazed instance of okCommand1 component.
     * @return the initialized component instance
     */
    public Command get_okCommand1() {
        if (okCommand1 == null) {
            okCommand1 = new Command("Ok", Command.OK, 1);
        }
        return okCommand1;
    }

    /**
     * Returns an initiliazed instance of exitCommand2 component.
     * @return the initialized component instance
     */
    public Command get_exitCommand2() {
        if (exitCommand2 == null) {
            exitCommand2 = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand2;
    }

    /**
     * Returns an initiliazed instance of okCommand2 component.
     * @return the initialized component instance
     */
    public Command get_okCommand2() {
        if (okCommand2 == null) {
            okCommand2 = new Command("Ok", Command.OK, 1);
        }
        return okCommand2;
    }

    /**
     * Returns an initiliazed instance of exitCommand3 component.
     * @return the initialized component instance
     */
    public Command get_exitCommand3() {
        if (exitCommand3 == null) {
            exitCommand3 = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand3;
    }

    /**
     * Returns an initiliazed instance of simpleCancellableTask1 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask get_simpleCancellableTask1() {
        // This task connects, but no screen in this class is given it. The login wait screen uses
        // simpleCancellableTask5 instead.
        if (simpleCancellableTask1 == null) {
            simpleCancellableTask1 = new SimpleCancellableTask();
            simpleCancellableTask1.setExecutable(new Executable() {

                public void execute() throws Exception {
                    // The task runs on the wait screen's background thread. An exception thrown
                    // here is reported as FAILURE_COMMAND rather than reaching the caller.
                    programControl.connect();
                }
            });
        }
        return simpleCancellableTask1;
    }

    /**
     * Returns an initiliazed instance of backCommand1 component.
     * @return the initialized component instance
     */
    public Command get_backCommand1() {
        if (backCommand1 == null) {
            backCommand1 = new Command("Back", Command.BACK, 1);
        }
        return backCommand1;
    }

    /**
     * Returns an initiliazed instance of okCommand3 component.
     * @return the initialized component instance
     */
    public Command get_okCommand3() {
        if (okCommand3 == null) {
            okCommand3 = new Command("Ok", Command.OK, 1);
        }
        return okCommand3;
    }

    /**
     * Returns an initiliazed instance of backCommand2 component.
     * @return the initialized component instance
     */
    public Command get_backCommand2() {
        if (backCommand2 == null) {
            backCommand2 = new Command("Back", Command.BACK, 1);
        }
        return backCommand2;
    }

    /**
     * Returns an initiliazed instance of exitCommand4 component.
     * @return the initialized component instance
     */
    public Command get_exitCommand4() {
        if (exitCommand4 == null) {
            exitCommand4 = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand4;
    }

    /**
     * Returns an initiliazed instance of connectCommand component.
     * @return the initialized component instance
     */
    public Command get_connectCommand() {
        if (connectCommand == null) {
            connectCommand = new Command("Connect", Command.ITEM, 1);
        }
        return connectCommand;
    }

    /**
     * Returns an initiliazed instance of screenCommand1 component.
     * @return the initialized component instance
     */
    public Command get_screenCommand1() {
        if (screenCommand1 == null) {
            screenCommand1 = new Command("Tullemelding", Command.SCREEN, 1);
        }
        return screenCommand1;
    }

    /**
     * Returns an initiliazed instance of simpleCancellableTask2 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask get_simpleCancellableTask2() {
        if (simpleCancellableTask2 == null) {
            simpleCancellableTask2 = new SimpleCancellableTask();
            simpleCancellableTask2.setExecutable(new Executable() {

                public void execute() throws Exception {
                }
            });
        }
        return simpleCancellableTask2;
    }

    /**
     * Returns an initiliazed instance of screenCommand2 component.
     * @return the initialized component instance
     */
    public Command get_screenCommand2() {
        if (screenCommand2 == null) {
            screenCommand2 = new Command("Status Chat", Command.SCREEN, 1);
        }
        return screenCommand2;
    }

    /**
     * Returns an initiliazed instance of simpleCancellableTask3 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask get_simpleCancellableTask3() {
        if (simpleCancellableTask3 == null) {
            simpleCancellableTask3 = new SimpleCancellableTask();
            simpleCancellableTask3.setExecutable(new Executable() {

                public void execute() throws Exception {
                    // The arguments are passed exactly as written.
                    programControl.setStatus("chat", "satt i caldaNor", 5);
                }
            });
        }
        return simpleCancellableTask3;
    }

    /**
     * Returns an initiliazed instance of loginXmpp component.
     * @return the initialized component instance
     */
    public Form get_loginXmpp() {
        if (loginXmpp == null) {
            // A null title means the form has no title bar text. Items show in array order, with
            // the heading first and then host, username, password and resource.
            loginXmpp = new Form(null, new Item[]{get_stringItem3(), get_host(), get_username(), get_password(), get_resource()});
            loginXmpp.addCommand(get_okCommand6());
            loginXmpp.addCommand(get_backCommand3());
            loginXmpp.setCommandListener(this);
        }
        return loginXmpp;
    }

    /**
     * Returns an initiliazed instance of host component.
     * @return the initialized component instance
     */
    public TextField get_host() {
        if (host == null) {
            // TextFields here are capped at 120 characters, so longer input cannot be typed into
            // any of them.
            host = new TextField("host", "xmpp.example", 120, TextField.ANY);
        }
        return host;
    }

    /**
     * Returns an initiliazed instance of stringItem3 component.
     * @return the initialized component instance
     */
    public StringItem get_stringItem3() {
        if (stringItem3 == null) {
            stringItem3 = new StringItem("Login for XMPP", "");
        }
        return stringItem3;
    }

    /**
     * Returns an initiliazed instance of username component.
     * @return the initialized component instance
     */
    public TextField get_username() {
        if (username == null) {
            username = new TextField("username", "test", 120, TextField.ANY);
        }
        return username;
    }

    /**
     * Returns an initiliazed instance of password component.
     * @return the initialized component instance
     */
    public TextField get_password() {
        if (password == null) {
            // The field uses TextField.ANY, so what is typed is shown as entered.
            password = new TextField("password", "PASSWORD_PLACEHOLDER", 120, TextField.ANY);
        }
        return password;
    }

    /**
     * Returns an initiliazed instance of resource component.
     * @return the initialized component instance
     */
    public TextField get_resource() {
        if (resource == null) {
            resource = new TextField("resource", "caldanor", 120, TextField.ANY);
        }
        return resource;
    }

    /**
     * Returns an initiliazed instance of okCommand4 component.
     * @return the initialized component instance
     */
    public Command get_okCommand4() {
        if (okCommand4 == null) {
            okCommand4 = new Command("Ok", Command.OK, 1);
        }
        return okCommand4;
    }

    /**
     * Returns an initiliazed instance of okCommand5 component.
     * @return the initialized component instance
     */
    public Command get_okCommand5() {
        if (okCommand5 == null) {
            okCommand5 = new Command("Ok", Command.OK, 1);
        }
        return okCommand5;
    }

    /**
     * Returns an initiliazed instance of okCommand6 component.
     * @return the initialized component instance
     */
    public Command get_okCommand6() {
        if (okCommand6 == null) {
            okCommand6 = new Command("Log inn", Command.OK, 1);
        }
        return okCommand6;
    }

    /**
     * Returns an initiliazed instance of backCommand3 component.
     * @return the initialized component instance
     */
    public Command get_backCommand3() {
        if (backCommand3 == null) {
            backCommand3 = new Command("Back", Command.BACK, 1);
        }
        return backCommand3;
    }

    /**
     * Returns an initiliazed instance of actionScreen component.
     * @return the initialized component instance
     */
    public List get_actionScreen() {
        if (actionScreen == null) {
            // The one entry has no icon. Its position, 0, is what commandAction switches on.
            actionScreen = new List(null, List.IMPLICIT, new String[]{"Play CaldaNor"}, new Image[]{null});
            actionScreen.addCommand(get_exitCommand5());
            actionScreen.setCommandListener(this);
            // No entry starts out marked as selected.
            actionScreen.setSelectedFlags(new boolean[]{false});
        }
        return actionScreen;
    }

    /**
     * Returns an initiliazed instance of okCommand7 component.
     * @return the initialized component instance
     */
    public Command get_okCommand7() {
        if (okCommand7 == null) {
            okCommand7 = new Command("Send", Command.OK, 1);
        }
        return okCommand7;
    }

    /**
     * Returns an initiliazed instance of backCommand4 component.
     * @return the initialized component instance
     */
    public Command get_backCommand4() {
        if (backCommand4 == null) {
            backCommand4 = new Command("Back", Command.BACK, 1);
        }
        return backCommand4;
    }

    /**
     * Returns an initiliazed instance of okCommand8 component.
     * @return the initialized component instance
     */
    public Command get_okCommand8() {
        if (okCommand8 == null) {
            okCommand8 = new Command("Ok", Command.OK, 1);
        }
        return okCommand8;
    }

    /**
     * Returns an initiliazed instance of backCommand5 component.
     * @return the initialized component instance
     */
    public Command get_backCommand5() {
        if (backCommand5 == null) {
            backCommand5 = new Command("Back", Command.BACK, 1);
        }
        return backCommand5;
    }

    /**
     * Returns an initiliazed instance of simpleCancellableTask4 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask get_simpleCancellableTask4() {
        if (simpleCancellableTask4 == null) {
            simpleCancellableTask4 = new SimpleCancellableTask();
            simpleCancellableTask4.setExecutable(new Executable() {

                public void execute() throws Exception {
                }
            });
        }
        return simpleCancellableTask4;
    }

    /**
     * Returns an initiliazed instance of waitScreen1 component.
     * @return the initialized component instance
     */
    public WaitScreen get_waitScreen1() {
        if (waitScreen1 == null) {
            // WaitScreen needs the Display so it can switch screens itself when its task finishes.
            waitScreen1 = new WaitScreen(getDisplay());
            waitScreen1.setCommandListener(this);
            waitScreen1.setText("Connecting to server");
            // The task is fixed once, when the screen is first built. Each later display of the
            // cached screen reruns the same task.
            waitScreen1.setTask(get_simpleCancellableTask5());
        }
        return waitScreen1;
    }

    /**
     * Returns an initiliazed instance of simpleCancellableTask5 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask get_simpleCancellableTask5() {
        if (simpleCancellableTask5 == null) {
            simpleCancellableTask5 = new SimpleCancellableTask();
            simpleCancellableTask5.setExecutable(new Executable() {

                public void execute() throws Exception {
                    // This connects using the parameters stored by setLoginParameters when the
                    // login command was handled.
                    programControl.connect();
                }
            });
        }
        return simpleCancellableTask5;
    }

    /**
     * Returns an initiliazed instance of okCommand9 component.
     * @return the initialized component instance
     */
    public Command get_okCommand9() {
        if (okCommand9 == null) {
            okCommand9 = new Command("Ok", Command.OK, 1);
        }
        return okCommand9;
    }

    /**
     * Returns an initiliazed instance of reply component.
     * @return the initialized component instance
     */
    public Command get_reply() {
        if (reply == null) {
            reply = new Command("Reply", Command.SCREEN, 1);
        }
        return reply;
    }

    /**
     * Returns an initiliazed instance of backCommand6 component.
     * @return the initialized component instance
     */
    public Command get_backCommand6() {
        if (backCommand6 == null) {
            backCommand6 = new Command("Back", Command.BACK, 1);
        }
        return backCommand6;
    }

    /**
     * Returns an initiliazed instance of backCommand7 component.
     * @return the initialized component instance
     */
    public Command get_backCommand7() {
        if (backCommand7 == null) {
            backCommand7 = new Command("Back", Command.BACK, 1);
        }
        return backCommand7;
    }

    /**
     * Returns an initiliazed instance of exitCommand5 component.
     * @return the initialized component instance
     */
    public Command get_exitCommand5() {
        if (exitCommand5 == null) {
            exitCommand5 = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand5;
    }

    /**
     * This is null until initialize() runs. Every getter that dereferences it depends on that
     * order.
     */
    private ProgramControl programControl;

    /**
     * Returns an initiliazed instance of getPictureForm component.
     * @return the initialized component instance
     */
    public Form get_getPictureForm() {
        if (getPictureForm == null) {
            // The camera is set up before the form is built, so that getCameraItem on the last
            // lines get an item from the set-up camera. Because the form is cached, this setup
            // happens only on the first call. Without a camera the form has no viewfinder.
            programControl.initilizaCamera();
            getPictureForm
                    = new Form(null, new Item[]{});
            getPictureForm.addCommand(get_pictureOk());
            getPictureForm.setCommandListener(this);
            Item cameraItem = programControl.getCameraItem();
            if (cameraItem != null) {
                getPictureForm.append(cameraItem);
            }
        }
        return getPictureForm;
    }

    /**
     * Returns an initiliazed instance of challengeForm component.
     * @return the initialized component instance
     */
    public Form get_challengeForm() {
        if (challengeForm == null) {
            challengeForm
                    = new Form(null, new Item[]{get_theWord(), get_toUsername()});
            challengeForm.addCommand(get_challengeButton());
            challengeForm.addCommand(get_backCommand8());
            challengeForm.setCommandListener(this);
        }
        return challengeForm;
    }

    /**
     * Returns an initiliazed instance of theWord component.
     * @return the initialized component instance
     */
    public TextField get_theWord() {
        if (theWord == null) {
            theWord = new TextField("What word do you think of?", "", 120, TextField.ANY);
        }
        return theWord;
    }

    /**
     * Returns an initiliazed instance of toUsername component.
     * @return the initialized component instance
     */
    public TextField get_toUsername() {
        if (toUsername == null) {
            // The default is a full address, user@host, so the recipient is passed on as typed,
            // not as a bare username.
            toUsername = new TextField("Who to challange? (usename)\n", "test1@xmpp.example", 120, TextField.ANY);
        }
        return toUsername;
    }

    /**
     * Returns an initiliazed instance of pictureOk component.
     * @return the initialized component instance
     */
    public Command get_pictureOk() {
        if (pictureOk == null) {
            pictureOk = new Command("Pic Ok", Command.OK, 1);
        }
        return pictureOk;
    }

    /**
     * Returns an initiliazed instance of challenge component.
     * @return the initialized component instance
     */
    public Command get_challenge() {
        if (challenge == null) {
            challenge = new Command("Challenge", Command.OK, 1);
        }
        return challenge;
    }

    /**
     * Returns an initiliazed instance of responseForm component.
     * @return the initialized component instance
     */
    public Form get_responseForm() {
        if (responseForm == null) {
            responseForm
                    = new Form(null, new Item[]{get_stringItem2(), get_word1Recieved(), get_word2Recieved(), get_word3Recieved(), get_resultRequestString(), get_sentPicture()});
            responseForm.addCommand(get_speakButton());
            responseForm.setCommandListener(this);
        }
        get_sentPicture().setImage(programControl.getImage());
        return responseForm;
    }

    /**
     * Returns an initiliazed instance of sendChallenge component.
     * @return the initialized component instance
     */
    public WaitScreen get_sendChallenge() {
        if (sendChallenge == null) {
            sendChallenge = new WaitScreen(getDisplay());
            sendChallenge.setCommandListener(this);
            // The task fixed below is simpleCancellableTask7, which sends the think request.
            sendChallenge.setText("Sending Challenge");
            sendChallenge.setTask(get_simpleCancellableTask7());
        }
        return sendChallenge;
    }

    /**
     * Returns an initiliazed instance of challengeButton component.
     * @return the initialized component instance
     */
    public Command get_challengeButton() {
        if (challengeButton == null) {
            challengeButton = new Command("Challenge", Command.OK, 1);
        }
        return challengeButton;
    }

    /**
     * Returns an initiliazed instance of backCommand8 component.
     * @return the initialized component instance
     */
    public Command get_backCommand8() {
        if (backCommand8 == null) {
            backCommand8 = new Command("Back", Command.BACK, 1);
        }
        return backCommand8;
    }

    /**
     * Returns an initiliazed instance of stringItem2 component.
     * @return the initialized component instance
     */
    public StringItem get_stringItem2() {
        if (stringItem2 == null) {
            stringItem2 = new StringItem("Waiting for friend to think...", "");
        }
        return stringItem2;
    }

    /**
     * Returns an initiliazed instance of word1Recieved component.
     * @return the initialized component instance
     */
    public StringItem get_word1Recieved() {
        if (word1Recieved == null) {
            // The three word items start with empty label and text. They are placeholders for
            // filling in once answers arrive.
            word1Recieved = new StringItem("", "");
        }
        return word1Recieved;
    }

    /**
     * Returns an initiliazed instance of word2Recieved component.
     * @return the initialized component instance
     */
    public StringItem get_word2Recieved() {
        if (word2Recieved == null) {
            word2Recieved = new StringItem("", "");
        }
        return word2Recieved;
    }

    /**
     * Returns an initiliazed instance of word3Recieved component.
     * @return the initialized component instance
     */
    public StringItem get_word3Recieved() {
        if (word3Recieved == null) {
            word3Recieved = new StringItem("", "");
        }
        return word3Recieved;
    }

    /**
     * Returns an initiliazed instance of resultRequestString component.
     * @return the initialized component instance
     */
    public StringItem get_resultRequestString() {
        if (resultRequestString == null) {
            resultRequestString = new StringItem("Result:", "");
        }
        return resultRequestString;
    }

    /**
     * Returns an initiliazed instance of speakButton component.
     * @return the initialized component instance
     */
    public Command get_speakButton() {
        if (speakButton == null) {
            speakButton = new Command("Speak!", Command.SCREEN, 1);
        }
        return speakButton;
    }

    /**
     * Returns an initiliazed instance of endForm component.
     * @return the initialized component instance
     */
    public Form get_endForm() {
        if (endForm == null) {
            // The getters build the items if they do not exist yet. Items created earlier are
            // reused as they are.
            endForm = new Form(null, new Item[]{get_initialWordString(), get_suggestedWordsEndString(), get_chatString(), get_chatField(), get_imageItem1()});
            endForm.addCommand(get_exitCommand6());
            endForm.addCommand(get_sendChat());
            endForm.setCommandListener(this);
        }
        // Every round fills the cached form with its own words and picture. getThinkRequest()
        // must already return a request by this point.
        programControl.getThinkRequest().makeEndForm();
        get_imageItem1().setImage(programControl.getImage());
        return endForm;
    }

    /**
     * Returns an initiliazed instance of initialWordString component.
     * @return the initialized component instance
     */
    public StringItem get_initialWordString() {
        if (initialWordString == null) {
            initialWordString = new StringItem("Initial word:", "");
        }
        return initialWordString;
    }

    /**
     * Returns an initiliazed instance of suggestedWordsEndString component.
     * @return the initialized component instance
     */
    public StringItem get_suggestedWordsEndString() {
        if (suggestedWordsEndString == null) {
            suggestedWordsEndString = new StringItem("Suggested words:", "");
        }
        return suggestedWordsEndString;
    }

    /**
     * Returns an initiliazed instance of chatString component.
     * @return the initialized component instance
     */
    public StringItem get_chatString() {
        if (chatString == null) {
            chatString = new StringItem("Chat:", "");
        }
        return chatString;
    }

    /**
     * Returns an initiliazed instance of chatField component.
     * @return the initialized component instance
     */
    public TextField get_chatField() {
        if (chatField == null) {
            // A null initial text gives an empty field.
            chatField = new TextField("Speak:", null, 120, TextField.ANY);
        }
        return chatField;
    }

    /**
     * Returns an initiliazed instance of thinkForm component.
     * @return the initialized component instance
     */
    public Form get_thinkForm() {
        if (thinkForm == null) {
            thinkForm
                    = new Form(null, new Item[]{get_recievedPicture(), get_thinkOfWord1(), get_thinkOfWord2(), get_thinkOfWord3()});
            thinkForm.addCommand(get_sendWords());
            thinkForm.setCommandListener(this);
        }
        get_recievedPicture().setImage(programControl.getImage());
        return thinkForm;
    }

    /**
     * Returns an initiliazed instance of thinkOfWord1 component.
     * @return the initialized component instance
     */
    public TextField get_thinkOfWord1() {
        if (thinkOfWord1 == null) {
            thinkOfWord1 = new TextField("Think of a word:", null, 120, TextField.ANY);
        }
        return thinkOfWord1;
    }

    /**
     * Returns an initiliazed instance of sendWords component.
     * @return the initialized component instance
     */
    public Command get_sendWords() {
        if (sendWords == null) {
            sendWords = new Command("SendWord", Command.OK, 1);
        }
        return sendWords;
    }

    /**
     * Returns an initiliazed instance of sendingWord component.
     * @return the initialized component instance
     */
    public WaitScreen get_sendingWord() {
        if (sendingWord == null) {
            sendingWord = new WaitScreen(getDisplay());
            sendingWord.setCommandListener(this);
            sendingWord.setText("Communicating");
            sendingWord.setTask(get_simpleCancellableTask6());
        }
        return sendingWord;
    }

    /**
     * Returns an initiliazed instance of thinkOfWord2 component.
     * @return the initialized component instance
     */
    public TextField get_thinkOfWord2() {
        if (thinkOfWord2 == null) {
            thinkOfWord2 = new TextField("Think of another word:", null, 120, TextField.ANY);
        }
        return thinkOfWord2;
    }

    /**
     * Returns an initiliazed instance of thinkOfWord3 component.
     * @return the initialized component instance
     */
    public TextField get_thinkOfWord3() {
        if (thinkOfWord3 == null) {
            thinkOfWord3 = new TextField("Think of a last word:", null, 120, TextField.ANY);
        }
        return thinkOfWord3;
    }

    /**
     * Returns an initiliazed instance of recievedChallengeForm component.
     * @return the initialized component instance
     */
    public Form get_recievedChallengeForm() {
        if (recievedChallengeForm == null) {
            recievedChallengeForm
                    = new Form(null, new Item[]{get_fromUserString(), get_stringItem6()});
            recievedChallengeForm.addCommand(get_okCommand10());
            recievedChallengeForm.setCommandListener(this);
        }
        return recievedChallengeForm;
    }

    /**
     * Returns an initiliazed instance of fromUserString component.
     * @return the initialized component instance
     */
    public StringItem get_fromUserString() {
        if (fromUserString == null) {
            fromUserString = new StringItem("You recieved a challenge from:", "");
        }
        return fromUserString;
    }

    /**
     * Returns an initiliazed instance of stringItem6 component.
     * @return the initialized component instance
     */
    public StringItem get_stringItem6() {
        if (stringItem6 == null) {
            stringItem6 = new StringItem("Would you like to try to CaldaNor?", "");
        }
        return stringItem6;
    }

    /**
     * Returns an initiliazed instance of okCommand10 component.
     * @return the initialized component instance
     */
    public Command get_okCommand10() {
        if (okCommand10 == null) {
            okCommand10 = new Command("Ok", Command.OK, 1);
        }
        return okCommand10;
    }

    /**
     * Returns an initiliazed instance of resultForm component.
     * @return the initialized component instance
     */
    public Form get_resultForm() {
        if (resultForm == null) {
            resultForm
                    = new Form(null, new Item[]{get_theWordRecieverString(), get_suggestedWordsRecieverString(), get_resultRecieverString()});
            resultForm.addCommand(get_speakResponder());
            resultForm.setCommandListener(this);
        }
        // As with the end form, every round fills it anew; this needs an existing think request.
        programControl.getThinkRequest().makeResultForm();
        return resultForm;
    }

    /**
     * Returns an initiliazed instance of theWordRecieverString component.
     * @return the initialized component instance
     */
    public StringItem get_theWordRecieverString() {
        if (theWordRecieverString == null) {
            theWordRecieverString = new StringItem("Your friend though:", "");
        }
        return theWordRecieverString;
    }

    /**
     * Returns an initiliazed instance of suggestedWordsRecieverString component.
     * @return the initialized component instance
     */
    public StringItem get_suggestedWordsRecieverString() {
        if (suggestedWordsRecieverString == null) {
            suggestedWordsRecieverString = new StringItem("You though:\n", "");
        }
        return suggestedWordsRecieverString;
    }

    /**
     * Returns an initiliazed instance of resultRecieverString component.
     * @return the initialized component instance
     */
    public StringItem get_resultRecieverString() {
        if (resultRecieverString == null) {
            resultRecieverString = new StringItem("Result:", "");
        }
        return resultRecieverString;
    }

    /**
     * Returns an initiliazed instance of simpleCancellableTask6 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask get_simpleCancellableTask6() {
        if (simpleCancellableTask6 == null) {
            simpleCancellableTask6 = new SimpleCancellableTask();
            simpleCancellableTask6.setExecutable(new Executable() {

                public void execute() throws Exception {
                    // This uses the words stored by setWords() when the send command was handled.
                    programControl.getThinkRequest().sendWords();
                }
            });
        }
        return simpleCancellableTask6;
    }

    /**
     * Returns an initiliazed instance of simpleCancellableTask7 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask get_simpleCancellableTask7() {
        if (simpleCancellableTask7 == null) {
            simpleCancellableTask7 = new SimpleCancellableTask();
            simpleCancellableTask7.setExecutable(new Executable() {

                public void execute() throws Exception {
                    // This uses the request created by makeThinkRequest when the challenge command
                    // was handled.
                    programControl.getThinkRequest().sendThinkRequest();
                }
            });
        }
        return simpleCancellableTask7;
    }

    /**
     * Returns an initiliazed instance of speakResponder component.
     * @return the initialized component instance
     */
    public Command get_speakResponder() {
        if (speakResponder == null) {
            speakResponder = new Command("speak!", Command.OK, 1);
        }
        return speakResponder;
    }

    /**
     * Returns an initiliazed instance of itemCommand1 component.
     * @return the initialized component instance
     */
    public Command get_itemCommand1() {
        if (itemCommand1 == null) {
            itemCommand1 = new Command("Item", Command.ITEM, 1);
        }
        return itemCommand1;
    }

    /**
     * Returns an initiliazed instance of exitCommand6 component.
     * @return the initialized component instance
     */
    public Command get_exitCommand6() {
        if (exitCommand6 == null) {
            exitCommand6 = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand6;
    }

    /**
     * Returns an initiliazed instance of itemCommand2 component.
     * @return the initialized component instance
     */
    public Command get_itemCommand2() {
        if (itemCommand2 == null) {
            itemCommand2 = new Command("Item", Command.ITEM, 1);
        }
        return itemCommand2;
    }

    /**
     * Returns an initiliazed instance of sendChat component.
     * @return the initialized component instance
     */
    public Command get_sendChat() {
        if (sendChat == null) {
            sendChat = new Command("SendTxt", Command.SCREEN, 1);
        }
        return sendChat;
    }

    /**
     * Returns an initiliazed instance of sendChat1 component.
     * @return the initialized component instance
     */
    public WaitScreen get_sendChat1() {
        if (sendChat1 == null) {
            sendChat1 = new WaitScreen(getDisplay());
            sendChat1.setCommandListener(this);
            // No text is set, so this wait screen shows no message while the chat is sent.
            sendChat1.setTask(get_simpleCancellableTask8());
        }
        return sendChat1;
    }

    /**
     * Returns an initiliazed instance of simpleCancellableTask8 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask get_simpleCancellableTask8() {
        if (simpleCancellableTask8 == null) {
            simpleCancellableTask8 = new SimpleCancellableTask();
            simpleCancellableTask8.setExecutable(new Executable() {

                public void execute() throws Exception {
                    programControl.sendChatMessage();
                }
            });
        }
        return simpleCancellableTask8;
    }

    /**
     * This returns the wait screen shown after the picture is accepted. Its task captures the
     * image, and both outcomes move on to the challenge form.
     */
    public WaitScreen get_captureImageScreen() {
        if (captureImageScreen == null) {
            captureImageScreen = new WaitScreen(getDisplay());
            captureImageScreen.setCommandListener(this);
            captureImageScreen.setText("Capturing Image");
            captureImageScreen.setTask(get_simpleCancellableTask9());
        }
        return captureImageScreen;
    }

    /**
     * Returns an initiliazed instance of simpleCancellableTask9 component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask get_simpleCancellableTask9() {
        if (simpleCancellableTask9 == null) {
            simpleCancellableTask9 = new SimpleCancellableTask();
            simpleCancellableTask9.setExecutable(new Executable() {

                public void execute() throws Exception {
                    // This runs off the UI thread while the wait screen is shown. Any exception
                    // ends up as FAILURE_COMMAND.
                    programControl.captureImage();
                }
            });
        }
        return simpleCancellableTask9;
    }

    /**
     * Returns an initiliazed instance of image1 component.
     * @return the initialized component instance
     */
    public Image get_image1() {
        if (image1 == null) {
            try {
                image1 = Image.createImage((String) null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image1;
    }

    /**
     * Returns an initiliazed instance of sentPicture component.
     * @return the initialized component instance
     */
    public ImageItem get_sentPicture() {
        if (sentPicture == null) {
            sentPicture = new ImageItem("Picture", null, ImageItem.LAYOUT_DEFAULT, null);
        }
        return sentPicture;
    }

    /**
     * Returns an initiliazed instance of recievedPicture component.
     * @return the initialized component instance
     */
    public ImageItem get_recievedPicture() {
        if (recievedPicture == null) {
            recievedPicture = new ImageItem("Recieved Picture:", null, ImageItem.LAYOUT_DEFAULT, null);
        }
        return recievedPicture;
    }

    /**
     * Returns an initiliazed instance of imageItem1 component.
     * @return the initialized component instance
     */
    public ImageItem get_imageItem1() {
        if (imageItem1 == null) {
            imageItem1 = new ImageItem("Picture:", null, ImageItem.LAYOUT_DEFAULT, null);
        }
        return imageItem1;
    }

    /** 
     * Called by the system when the MIDlet is started.
     */
    public void startApp() {
        // The system may call startApp again after a pause. Only the first call runs initialize(),
        // which shows the login form and creates the ProgramControl; a resumed game keeps both.
        if (programControl == null) {
            initialize();
        }
    }

    /**
     * Pausing releases nothing and changes no state.
     */
    public void pauseApp() {
    }

    /**
     * Called by the system to indicate that the application needs to quit.
     */
    public void destroyApp(boolean unconditional) {
    }
}
