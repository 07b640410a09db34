package caldaNor;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import net.sourceforge.jxa.Jxa;
import net.sourceforge.jxa.XmppListener;

/**
 * Links the XMPP session, the current think request and the chat log to the screens, and receives
 * all XMPP events as the listener.
 */
public class ProgramControl implements XmppListener {
	
	private ThinkRequest thinkRequest;
	private Jxa jxa;
	private ScreenControl sc;
	
	private Player mPlayer;
	private VideoControl mVideoControl;
	
	private String host = "xmpp.example";
	private String port = "5222";
	private String username = "test";
	private String password = "PASSWORD";
	private String resource = "caldanor";
	private int priority = 5;
	private String replyMessage;
	private String chatlog = "";
	private byte[] rawImage = null;
	private Image image = null;
	
	public ProgramControl(ScreenControl sc) {
		this.sc = sc;
	}
	
	/**
	 * login with login parameters, and wait for the server's answer
	 * @return always true
	 * @throws IOException when the connection or the login fails
	 */
	public boolean connect() throws IOException {	
		// Login fields are read only here, so setLoginParameters must run before connect to affect
		// this session.
		replyMessage = null;
		jxa = new Jxa(host, port, username, password, resource, priority);			
		jxa.addListener(this);		
		synchronized (this) {
			while (replyMessage == null) {
				try {
					wait();
				} catch (InterruptedException ie) {
					throw new IOException(ie.toString());
				}
			}
		}
		if (!replyMessage.equals("Authorized")) {
			throw new IOException(replyMessage);
		}
		return true;
	}
	
	public boolean sendMessage(String to, String message) {
		jxa.sendMessage(to, message);
		
		return false;
	}
	
	public boolean setStatus(String show, String status, int priority) {
		jxa.setStatus(show, status, priority);
		
		return false;
	}
	
	// METHODS THAT MAKE LOGIN POSSIBLE TO LOCATE CORRECT JABBER/XMPP SERVER AND ACCOUNT
	public void setLoginParameters(String host, String port, String username, String password, String resource) {
		this.host = host;
		this.port = port;
		this.username = username;
		this.password = password;
		this.resource = resource;
	}
	
	public ScreenControl getSc() {
		return sc;
	}
	
	public Jxa getJxa() {
		return jxa;
	}
	
	public ThinkRequest getThinkRequest() {
		return thinkRequest;
	}
	
	/**
	 * Also resets the chat log and its item, so the next session's chat starts empty.
	 */
	public void clearCaldaNorSession() {
		thinkRequest = null;
		chatlog = "";
		sc.get_chatString().setText(chatlog);
	}
	
	/**
	 * Makes a new think-request.
	 * Check if the picture is received or not
	 * @param to
	 * @param from
	 * @param pic
	 * @param thinkword
	 */
	public void makeThinkRequest(String to, String from, String pic, String thinkword) {
		// If not from-param, set from-field to this user
		if(from == null) {
			from = username;
		}
		// Isn't received picture - send to
		if(pic == null) {
			// A null pic means this user is the sender. The last snapshot is encoded; without one
			// the round goes out with an empty picture.
			thinkRequest = new ThinkRequest(this, to, from, rawImage == null ? "" : Base64.encode(rawImage), thinkword);
		}
		// Received picture - save as ThinkRequestReciever
		else {
			// Keeps the received bytes as rawImage. If they do not form a valid image, image
			// becomes null but the request is still created with the original string.
			rawImage = Base64.decode(pic);
			try {
				image = Image.createImage(rawImage, 0, rawImage.length);
			} catch (IllegalArgumentException iae) {
				image = null;
				System.out.println("*error* decoding received image, error message: "+iae.toString());
			}
			
			// On the receiving side, 'to' is always this user, whatever 'to' was passed.
			thinkRequest = new ThinkRequest(this, username, from, pic, thinkword);
		}
	}
	
	public void sendChatMessage() {	
		// The initiator chats with the recipient and the receiver chats with the sender. A think
		// request must exist at this point.
		if(thinkRequest.isInitiator()) {
			jxa.sendMessage(thinkRequest.getTo(), sc.get_chatField().getString());
		}else {
			jxa.sendMessage(thinkRequest.getFrom(), sc.get_chatField().getString());
		}
		// The log line uses this user's name. The field is cleared only after it has been sent and
		// logged.
		chatlog += username + ": " + sc.get_chatField().getString() + "\n";
		sc.get_chatField().setString("");
		sc.get_chatString().setText(chatlog);
	}
	
	//Initilizing the camera
	public void initilizaCamera()
	{
		try
		{
			mPlayer = Manager.createPlayer("capture://video");
			mPlayer.realize();
			mPlayer.start();
			// The video control comes from the started player. getCameraItem and captureImage
			// depend on it being set here; without a camera it stays null.
			mVideoControl = (VideoControl)mPlayer.getControl("VideoControl");
		}catch(MediaException ex) {
			ex.printStackTrace();
			
		}catch(IOException ex) {
			ex.printStackTrace();
		}
	}
	
	//Getting the view fronm the camera, or null without a camera
	public Item getCameraItem()
	{
		if (mVideoControl == null) {
			return null;
		}
		return (Item)mVideoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);
	}
	//Camera capturing the image
	public void captureImage()
	{
		try {
			rawImage = mVideoControl.getSnapshot(null);
			image = Image.createImage(rawImage, 0, rawImage.length);
			// The camera stays on, so the cached picture form can take the next snapshot.
		} catch (MediaException me) {
			
			System.out.println("*error* capturing image, error message: "+me.toString());
		}
		
	}
	
	public Image getImage() {
		if(image != null) {
			return image;
		}
		
		return null;
	}
	
	public void setWords() {
		thinkRequest.setWords(
				sc.get_thinkOfWord1().getString(),
				sc.get_thinkOfWord2().getString(),
				sc.get_thinkOfWord3().getString());
	}
	
	// METHODS FROM XMPPLISTENER-INTERFACE
	
	// The login's answer ends connect's wait.
	public synchronized void onAuth() {		
		replyMessage = "Authorized";
		notifyAll();
	}
	
	public synchronized void onAuthFailed(String message) {
		replyMessage = message;
		notifyAll();
	}
	
	public synchronized void onConnFailed() {
		replyMessage = "Connection failed";
		notifyAll();
	}
	
	public void onContactEvent(String jid, String name, String group, String subscription) {
	}
	
	public void onContactRemoveEvent(String jid) {
		
	}
	
	public void onMessageEvent(String from, String body) {
		// Incoming lines go into the same log as outgoing ones and stay until
		// clearCaldaNorSession.
		chatlog += from + ": " + body + "\n";
		sc.get_chatString().setText(chatlog);
	}
	
	public void onStatusEvent(String jid, String show, String status) {
	}
	
	public void onSubscribeEvent(String jid) {
	}
	
	public void onUnsubscribeEvent(String jid) {
	}
	
	public void onThinkEvent(String thinktype, String from, String pic, String thinkword, String word1, String word2, String word3) {
		// Called when a new thinkrequest is registered on the Jabberserver
		if(thinktype.equals("thinkrequest")) {
			// Replaces any think request already in progress.
			makeThinkRequest(username, from, pic, thinkword);
			
			// Launch the confirm-request-dialog and vibrate and flash.
			this.thinkRequest.isInitiator(false);
			this.thinkRequest.confirmRequest();
			sc.get_fromUserString().setText(from);
			sc.getDisplay().setCurrent(sc.get_recievedChallengeForm());
		}
		else if(thinktype.equals("thinkresponse")) {
			// Receive words-response from thinker
			this.thinkRequest.recievedResponse(word1, word2, word3);
			// After the response arrives, chat is sent to getTo.
			this.thinkRequest.isInitiator(true);
		}
	}

}
