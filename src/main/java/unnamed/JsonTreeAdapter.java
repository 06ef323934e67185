/*
 * Builds JsonList and JsonMap trees. Arrays and objects start empty; array values are appended and
 * object values are put by key. Every nested array or object is handled by base.defaultReader,
 * whatever its name.
 */
package unnamed;

public final class JsonTreeAdapter<T> extends JsonTypeAdapter<T> {
    @Override
    public final void addValue(Object obj, Object obj2) {
        ((JsonList) obj).add(obj2);
    }

    @Override
    public final Object createArray() {
        return new JsonList();
    }

    @Override
    public final Object createObject() {
        return new JsonMap();
    }

    @Override
    public final void setValue(Object obj, String str, Object obj2) {
        ((JsonMap) obj).put(str, obj2);
    }

    @Override
    public final JsonTypeAdapter<JsonStringifier> startArray(String name) {
        return base.defaultReader;
    }

    @Override
    public final JsonTypeAdapter<JsonStringifier> startObject(String name) {
        return base.defaultReader;
    }

    public JsonTreeAdapter(GsonContext gsonContext) {
        super(gsonContext);
    }
}
