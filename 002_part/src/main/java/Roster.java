import java.util.Hashtable;

/**
 * The chat history with each partner and the buddies' last status, kept while the MIDlet runs.
 */
public class Roster {

    /**
     * Conversations are keyed by the exact partner string, so a bare and a full address are kept
     * apart.
     */
    private final Hashtable messages = new Hashtable();
    private final Hashtable buddystatus = new Hashtable();

    /** Stores a line received from the partner. */
    public void save_Message_ex(String partner, String line) {
        // The partner's name prefixes each line, and the line follows without a separator.
        conversation(partner).append(partner).append(line).append('\n');
    }

    /** Stores a line sent by the own account to the partner. */
    public void save_Message_in(String own, String partner, String line) {
        // Lines sent by the own account carry the own name, but are kept under the partner.
        conversation(partner).append(own).append(line).append('\n');
    }

    /** The conversation with the partner, its lines in the order they were stored. */
    public String get_Messages(String partner, String own) {
        // The own name is not used; asking for an unknown partner creates an empty conversation.
        return conversation(partner).toString();
    }

    public void clear_Messages() {
        messages.clear();
    }

    public void set_Buddystatus(String jid, String show) {
        buddystatus.put(jid, show);
    }

    public String get_allMessages() {
        // This gives the Hashtable's own text form of all conversations.
        return messages.toString();
    }

    private StringBuffer conversation(String partner) {
        StringBuffer conversation = (StringBuffer) messages.get(partner);
        if (conversation == null) {
            conversation = new StringBuffer();
            messages.put(partner, conversation);
        }
        return conversation;
    }
}
