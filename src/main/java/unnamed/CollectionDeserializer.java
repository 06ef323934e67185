/*
 * Reads a JSON array into a List-based collection. createArray makes a new instance of the raw
 * type chosen at construction, addValue appends each parsed element, and any nested array or
 * object is handed to the default adapter reached through base.
 */
package unnamed;

import java.util.List;

public final class CollectionDeserializer<T> extends JsonTypeAdapter<T> {

    public final Instantiator<?> instantiator;
    public final Class<?> rawType;

    /**
     * The target is cast to List, so a raw type that is not a List fails here with a
     * ClassCastException.
     */
    @Override
    public final void addValue(Object obj, Object obj2) {
        ((List) obj).add(obj2);
    }

    @Override
    public final Object createArray() {
        return this.instantiator.newInstance();
    }

    @Override
    public final JsonTypeAdapter<?> startArray(String str) {
        return base.defaultAdapter;
    }

    @Override
    public final JsonTypeAdapter<?> startObject(String str) {
        return base.defaultAdapter;
    }

    public CollectionDeserializer(GsonAdapterRegistry gsonAdapterRegistry, Class<?> cls) {
        super(gsonAdapterRegistry);
        // An interface cannot be instantiated, so any interface type is replaced by DefaultList,
        // while a concrete class is used as given.
        if (cls.isInterface()) {
            this.rawType = DefaultList.class;
        } else {
            this.rawType = cls;
        }
        this.instantiator = Instantiator.forClass(this.rawType);
    }
}
