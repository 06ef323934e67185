package unnamed;

import java.util.Comparator;

import org.json.JSONObject;

public final class CreatedAtComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments are swapped, so the newest createdAt sorts first. A missing createdAt counts
        // as 0.
        return Long.compare(((JSONObject) obj2).optLong("createdAt"), ((JSONObject) obj).optLong("createdAt"));
    }
}
