/*
 * JSON adapter hooks that build a plain tree. Arrays become JsonArray, objects become
 * insertion-ordered LinkedHashMap, and values are appended or put by name. Nested objects and
 * arrays both get base.orderedReader.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonTreeBuilder extends JsonTypeAdapter<JsonValue> {
    public JsonTreeBuilder(GsonAdapterRegistry registry) {
        super(registry);
    }

    @Override
    public final Object createArray() {
        return new JsonArray();
    }

    @Override
    public final Object createObject() {
        return new LinkedHashMap();
    }

    @Override
    public final void addValue(Object container, Object value) {
        ((JsonArray) container).add(value);
    }

    /**
     * A repeated name overwrites the earlier value, since Map.put keeps one entry per key.
     */
    @Override
    public final void setValue(Object container, String name, Object value) {
        ((Map) container).put(name, value);

    }

    @Override
    public final JsonTypeAdapter<JsonValue> startObject(String name) {
        return base.orderedReader;
    }

    @Override
    public final JsonTypeAdapter<JsonValue> startArray(String name) {
        return base.orderedReader;
    }
}
