package net.sourceforge.jxa;

/**
 * Receives the events of a Jxa session, on the session's own thread.
 */
public interface XmppListener {

    /**
     * Called once the server accepts the login; Phone waits for this before a test goes on.
     */
    public void onAuth();

    public void onAuthFailed(String message);

    /**
     * Carries no reason; the client shows it as "connection failed".
     */
    public void onConnFailed();

    public void onContactEvent(String jid, String name, String group, String subscription);

    public void onContactRemoveEvent(String jid);

    public void onMessageEvent(String from, String body);

    /**
     * Phone records only jid and show.
     */
    public void onStatusEvent(String jid, String show, String status);

    public void onSubscribeEvent(String jid);

    public void onUnsubscribeEvent(String jid);

    /**
     * A round of the game: "thinkrequest" carries pic and thinkword, "thinkresponse" the three
     * words.
     */
    public void onThinkEvent(String thinktype, String from, String pic, String thinkword, String word1, String word2, String word3);
}
