/*
 * Runs one XMPP client session on its own thread. The constructor starts the thread, which waits
 * for the first listener, opens a socket, starts the stream and sends a jabber:iq:auth login. Each
 * stanza is then read whole into a Node tree, and handle turns it into event codes. Those codes
 * are passed by fire to every listener, on the session thread. The send methods may be called from
 * other threads, and write serialises them. logoff sets closed first, so the end of the connection
 * is not reported as a failure.
 */
package net.sourceforge.jxa;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One XMPP session on a thread of its own: connects to host:port, logs in with jabber:iq:auth and
 * reports what arrives to every listener, on this thread.
 */
public class Jxa extends Thread {

    /** The namespace of the element that carries a round of the game in a message. */
    private static final String THINK_NS = "caldanor:think";

    /**
     * Event codes that fire maps to listener methods. Each code fixes how many entries its string
     * array carries.
     */
    private static final int AUTH = 0, AUTH_FAILED = 1, CONN_FAILED = 2, CONTACT = 3, CONTACT_REMOVE = 4,
            MESSAGE = 5, STATUS = 6, SUBSCRIBE = 7, UNSUBSCRIBE = 8, THINK = 9;

    private final String host;
    private final String port;
    private final String username;
    private final String password;
    private final String resource;
    private final int priority;
    /**
     * Guarded by its own monitor in addListener and run. run waits on it until the first listener
     * arrives.
     */
    private final Vector listeners = new Vector();
    /**
     * connection, writer and parser are set only by run, after a listener has been added.
     */
    private StreamConnection connection;
    private Writer writer;
    private XmlPullParser parser;
    /** Set by logoff, so that the end of the stream is no failure. */
    private volatile boolean closed;

    /**
     * Starts the session. The username is a bare name or a Jabber ID, of which the part before '@'
     * logs in.
     */
    public Jxa(String host, String port, String username, String password, String resource, int priority) {
        this.host = host;
        this.port = port;
        // A Jabber ID is cut to its local part: "test@localhost" logs in as "test".
        int at = username.indexOf('@');
        this.username = at < 0 ? username : username.substring(0, at);
        this.password = password;
        this.resource = resource;
        this.priority = priority;
        // Started last, so every final field is set before run reads it.
        start();
    }

    public void addListener(XmppListener listener) {
        synchronized (listeners) {
            listeners.addElement(listener);
            // Wakes run if it is waiting for the first listener.
            listeners.notifyAll();
        }
    }

    /** Connects once the first listener is there, so that no event is lost. */
    public void run() {
        try {
            synchronized (listeners) {
                // A loop rather than a single wait, so a wakeup with no listener waits again.
                while (listeners.isEmpty()) {
                    listeners.wait();
                }
            }
            connection = (StreamConnection) Connector.open("socket://" + host + ":" + port);
            writer = new OutputStreamWriter(connection.openOutputStream(), "UTF-8");
            parser = new KXmlParser();
            // Namespace processing lets getNamespace return URIs, which handle compares to
            // THINK_NS and the roster namespace.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new InputStreamReader(connection.openInputStream(), "UTF-8"));
            write("<stream:stream to='" + escape(host) + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'>");
            // Consumes the server's opening stream tag, so the loop below starts at its first
            // stanza.
            parser.nextTag();
            // The id 'auth' is how handle recognises the reply to this login.
            write("<iq type='set' id='auth'><query xmlns='jabber:iq:auth'>" + element("username", username)
                    + element("password", password) + element("resource", resource) + "</query></iq>");
            // Each pass reads one top-level stanza. The loop ends when the server closes the
            // stream, which returns an end tag instead.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                handle(read());
            }
        } catch (Exception e) {
            // After logoff, the exception from the closed socket is expected and not printed.
            if (!closed) {
                e.printStackTrace();
            }
        }
        if (!closed) {
            // Fired both on exceptions and on a normal end of stream, unless logoff came first.
            fire(CONN_FAILED, new String[0]);
        }
    }

    /** Asks for the roster; its items come to onContactEvent. */
    public void getRoster() throws IOException {
        write("<iq type='get' id='roster'><query xmlns='jabber:iq:roster'/></iq>");
    }

    public void sendMessage(String to, String body) {
        // Goes through send, so a write failure is only printed, never thrown.
        send("<message to='" + escape(to) + "' type='chat'>" + element("body", body) + "</message>");
    }

    /**
     * Sends presence: a show element only for chat, away, xa and dnd; "invisible" goes out as
     * unavailable presence.
     */
    public void setStatus(String show, String status, int priority) {
        // For example, "away" gives <presence><show>away</show>...</presence>. Any value other
        // than the four shows and "invisible" gives plain presence with no show.
        boolean shown = show.equals("chat") || show.equals("away") || show.equals("xa") || show.equals("dnd");
        send("<presence" + (show.equals("invisible") ? " type='unavailable'>" : ">") + (shown ? element("show", show) : "")
                + element("status", status) + element("priority", String.valueOf(priority)) + "</presence>");
    }

    public void logoff() {
        // Set before the socket closes, so run sees the flag when its read fails.
        closed = true;
        // Announces unavailability and ends the stream in one write, before the socket is closed.
        send("<presence type='unavailable'/></stream:stream>");
        try {
            connection.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Sends a round's picture and word; the sender's address is the one the server stamps. */
    public void sendThinkRequest(String to, String from, String pic, String thinkword) throws IOException {
        // The round rides in a child element in THINK_NS, which handle on the other side
        // recognises. Write failures are thrown to the caller, unlike sendMessage.
        write("<message to='" + escape(to) + "'><thinkrequest xmlns='" + THINK_NS + "'>" + element("pic", pic)
                + element("thinkword", thinkword) + "</thinkrequest></message>");
    }

    /** Sends the three words back for a round. */
    public void sendThinkRespond(String to, String from, String word1, String word2, String word3) throws IOException {
        write("<message to='" + escape(to) + "'><thinkresponse xmlns='" + THINK_NS + "'>" + element("word1", word1)
                + element("word2", word2) + element("word3", word3) + "</thinkresponse></message>");
    }

    private void handle(Node stanza) throws IOException {
        String from = stanza.attribute("from");
        // Drops the resource: "test1@localhost/phone" becomes "test1@localhost".
        if (from != null && from.indexOf('/') >= 0) {
            from = from.substring(0, from.indexOf('/'));
        }
        String type = stanza.attribute("type");
        // Error messages are ignored. A message may fire both THINK and MESSAGE if it holds a
        // round and a body.
        if (stanza.name.equals("message") && !"error".equals(type)) {
            for (Enumeration e = stanza.children.elements(); e.hasMoreElements();) {
                Node child = (Node) e.nextElement();
                // The element name, thinkrequest or thinkresponse, tells listeners which kind
                // arrived. Texts of absent children are null.
                if (THINK_NS.equals(child.namespace)) {
                    fire(THINK, new String[] { child.name, from, child.childText("pic"), child.childText("thinkword"),
                            child.childText("word1"), child.childText("word2"), child.childText("word3") });
                }
            }
            String body = stanza.childText("body");
            if (body != null) {
                fire(MESSAGE, new String[] { from, body });
            }
        } else if (stanza.name.equals("presence")) {
            // Presence without a type means available. Types other than subscribe and unsubscribe,
            // such as unavailable, fire nothing.
            if (type == null) {
                fire(STATUS, new String[] { from, stanza.childText("show"), stanza.childText("status") });
            } else if (type.equals("subscribe")) {
                fire(SUBSCRIBE, new String[] { from });
            } else if (type.equals("unsubscribe")) {
                fire(UNSUBSCRIBE, new String[] { from });
            }
        } else if (stanza.name.equals("iq")) {
            Node query = stanza.child("query");
            if ("auth".equals(stanza.attribute("id"))) {
                if ("result".equals(type)) {
                    fire(AUTH, new String[0]);
                    // The first presence goes out only after a successful login, which is why a
                    // wrong password leaves the partner with no status event.
                    write("<presence>" + element("priority", String.valueOf(priority)) + "</presence>");
                } else {
                    Node error = stanza.child("error");
                    // The reason is the name of the error's first child element, or the iq type
                    // when there is none.
                    Node reason = error == null || error.children.isEmpty() ? null : (Node) error.children.firstElement();
                    fire(AUTH_FAILED, new String[] { reason == null ? type : reason.name });
                }
            } else if (query != null && "jabber:iq:roster".equals(query.namespace)) {
                for (Enumeration e = query.children.elements(); e.hasMoreElements();) {
                    Node item = (Node) e.nextElement();
                    // A removed item is reported by its jid alone.
                    if ("remove".equals(item.attribute("subscription"))) {
                        fire(CONTACT_REMOVE, new String[] { item.attribute("jid") });
                    } else {
                        fire(CONTACT, new String[] { item.attribute("jid"), item.attribute("name"), item.childText("group"),
                                item.attribute("subscription") });
                    }
                }
            }
        }
    }

    /** Gives the event to every listener added so far. */
    private void fire(int event, String[] a) {
        // Runs on the calling thread, which for every event fired by handle is the session thread.
        // Listeners must not block for long, or reading stops.
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            XmppListener listener = (XmppListener) e.nextElement();
            switch (event) {
                case AUTH: listener.onAuth(); break;
                case AUTH_FAILED: listener.onAuthFailed(a[0]); break;
                case CONN_FAILED: listener.onConnFailed(); break;
                case CONTACT: listener.onContactEvent(a[0], a[1], a[2], a[3]); break;
                case CONTACT_REMOVE: listener.onContactRemoveEvent(a[0]); break;
                case MESSAGE: listener.onMessageEvent(a[0], a[1]); break;
                case STATUS: listener.onStatusEvent(a[0], a[1], a[2]); break;
                case SUBSCRIBE: listener.onSubscribeEvent(a[0]); break;
                case UNSUBSCRIBE: listener.onUnsubscribeEvent(a[0]); break;
                case THINK: listener.onThinkEvent(a[0], a[1], a[2], a[3], a[4], a[5], a[6]); break;
            }
        }
    }

    /** Reads the element at the parser's start tag, with all it holds. */
    private Node read() throws IOException, XmlPullParserException {
        // Recursive: each nested start tag becomes a child Node, and the loop ends at this
        // element's own end tag.
        Node node = new Node();
        node.name = parser.getName();
        node.namespace = parser.getNamespace();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuffer text = new StringBuffer();
        // Text is gathered only between this element's direct tags: for <a>x<b/>y</a>, a's text is
        // "xy".
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                node.children.addElement(read());
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        // An element with no text gets "", not null. childText therefore tells an empty element
        // from a missing one.
        node.text = text.toString();
        return node;
    }

    /** Writes whole stanzas, one thread at a time. */
    private synchronized void write(String xml) throws IOException {
        writer.write(xml);
        writer.flush();
    }

    private void send(String xml) {
        try {
            write(xml);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, element("body", "a<b") gives "<body>a&lt;b</body>".
     */
    private static String element(String name, String text) {
        return "<" + name + ">" + escape(text) + "</" + name + ">";
    }

    private static String escape(String text) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                // Apostrophes are escaped because attribute values here are quoted with single
                // quotes.
                case '\'': out.append("&apos;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /** An element as read: its name, namespace, attributes, text and child elements. */
    private static class Node {
        String name;
        String namespace;
        String text;
        final Hashtable attributes = new Hashtable();
        final Vector children = new Vector();

        String attribute(String name) {
            return (String) attributes.get(name);
        }

        /**
         * Returns the first child with the name, or null when there is none.
         */
        Node child(String name) {
            for (Enumeration e = children.elements(); e.hasMoreElements();) {
                Node child = (Node) e.nextElement();
                if (child.name.equals(name)) {
                    return child;
                }
            }
            return null;
        }

        String childText(String name) {
            Node child = child(name);
            return child == null ? null : child.text;
        }
    }
}
