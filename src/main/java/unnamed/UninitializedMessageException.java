/*
 * Unchecked exception for a message missing required fields, carrying a fixed text when the fields
 * are unknown or a text listing them. asInvalidProtocolBufferException builds an
 * InvalidProtocolBufferException with the same message.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UninitializedMessageException extends RuntimeException {
    private static final long serialVersionUID = -7466929953374883507L;
    private final List<String> missingFields;

    public UninitializedMessageException(MessageLite message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
        // On this path missingFields stays null.
        this.missingFields = null;
    }

    public UninitializedMessageException(List<String> missingFields) {
        super(formatMessage(missingFields));
        this.missingFields = missingFields;
    }

    /**
     * Joins the names with ", " after the prefix: ["a", "b"] gives "Message missing required
     * fields: a, b", and an empty list gives the prefix alone.
     */
    private static String formatMessage(List<String> missingFields) {
        StringBuilder stringBuilder = new StringBuilder("Message missing required fields: ");
        Iterator<String> it = missingFields.iterator();
        boolean first = true;
        while (it.hasNext()) {
            if (first) {
                first = false;
            } else {
                stringBuilder.append(", ");
            }
            stringBuilder.append(it.next());
        }
        return stringBuilder.toString();
    }

    public InvalidProtocolBufferException asInvalidProtocolBufferException() {
        return new InvalidProtocolBufferException(getMessage());
    }

    public List<String> getMissingFields() {
        // Returns a read-only view, so callers cannot change the stored list through it.
        return Collections.unmodifiableList(this.missingFields);
    }
}
