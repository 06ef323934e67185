/*
 * Wraps a FieldKind and turns it into a value: getValue picks the JSON accessor matching the kind,
 * and both accessors return null in this class.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class Harvestable {
    public final FieldKind kind;

    public Harvestable(FieldKind kind) {
        this.kind = kind;
    }

    /**
     * Fails through Assertions4.fail when the key is null or has length zero.
     */
    public static void validateField(String key) {
        if (key == null || key.length() == 0) {
            Assertions4.fail("Missing Harvestable field.");
        }
    }

    public Object getValue() {
        // Stays the empty string for every kind other than OBJECT and ARRAY.
        Object objValue = "";

        switch (kind) {
            case OBJECT:
                objValue = asJsonObject();
                break;
            case ARRAY:
                objValue = asJsonArray();
                break;
        }

        return objValue;
    }

    public JSONObject asJsonObject() {
        return null;
    }

    public JSONArray asJsonArray() {
        return null;
    }
}
