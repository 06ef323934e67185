/*
 * Orders JSON objects newest first by their createdAt value; a missing or unparsable value counts
 * as 0.
 */
package unnamed;

import java.util.Comparator;

import org.json.JSONObject;

public final class CreatedAtComparator implements Comparator {

    @Override
    public final int compare(Object left, Object right) {
        return Long.compare(((JSONObject) right).optLong("createdAt"), ((JSONObject) left).optLong("createdAt"));
    }
}
