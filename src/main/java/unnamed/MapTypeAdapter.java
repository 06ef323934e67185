/*
 * Adapts a parameterized Map type for the JsonTypeAdapter-based reader. It creates the map and,
 * when entries are written or read, converts keys and values with Util.convertValue to the map's
 * declared key and value classes. For nested arrays or objects it asks the registry for an adapter
 * of the value type, fetching it once and then reusing it.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public final class MapTypeAdapter<T> extends JsonTypeAdapter<T> {
    public JsonTypeAdapter<?> valueAdapter;
    public final ParameterizedType mapType;
    public final Class<?> rawType;
    public final Type valueType;
    public final Class<?> keyClass;
    public final Class<?> valueClass;

    public MapTypeAdapter(GsonAdapterRegistry gsonAdapterRegistry, ParameterizedType parameterizedType) {
        super(gsonAdapterRegistry);
        this.mapType = parameterizedType;
        Class rawClass = (Class) parameterizedType.getRawType();
        // Interfaces cannot be instantiated, so a concrete map is used instead.
        if (rawClass.isInterface()) {
            this.rawType = JsonMap.class;
        } else {
            this.rawType = rawClass;
        }
        ClassChecks.checkInstantiable(this.rawType);
        // Index 0 is the key type and index 1 the value type. A parameterized argument such as
        // List<String> is reduced to its raw class List for conversions, while valueType keeps the
        // full type for adapter lookup.
        Type keyType = parameterizedType.getActualTypeArguments()[0];
        Type type = parameterizedType.getActualTypeArguments()[1];
        this.valueType = type;
        if (keyType instanceof Class) {
            this.keyClass = (Class) keyType;
        } else {
            this.keyClass = (Class) ((ParameterizedType) keyType).getRawType();
        }
        if (type instanceof Class) {
            this.valueClass = (Class) type;
        } else {
            this.valueClass = (Class) ((ParameterizedType) type).getRawType();
        }
    }

    @Override // unnamed.JsonTypeAdapter
    public final Object createObject() {
        try {
            // Returns null instead of throwing when the class cannot be instantiated or accessed.
            return this.rawType.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    @Override // unnamed.JsonTypeAdapter
    public final Type getType(String str) {
        // The whole map type is returned for every field name.
        return this.mapType;
    }

    @Override // unnamed.JsonTypeAdapter
    public final Object getValue(Object value, String str) {
        // The field name is converted to the key class first, the same way setValue converts keys
        // when it stores them.
        return ((Map) value).get(Util.convertValue(str, this.keyClass));
    }

    @Override // unnamed.JsonTypeAdapter
    public final void setValue(Object value, String key, Object value1) {
        ((Map) value).put(Util.convertValue(key, this.keyClass), Util.convertValue(value1, this.valueClass));
    }

    @Override // unnamed.JsonTypeAdapter
    public final JsonTypeAdapter<?> startArray(String key) {
        // Fetched on first use and cached, since every entry shares the one value type;
        // startObject shares the same cache.
        if (this.valueAdapter == null) {
            this.valueAdapter = base.getTypeAdapter(this.valueType);
        }
        return this.valueAdapter;
    }

    @Override // unnamed.JsonTypeAdapter
    public final JsonTypeAdapter<?> startObject(String key) {
        if (this.valueAdapter == null) {
            this.valueAdapter = base.getTypeAdapter(this.valueType);
        }
        return this.valueAdapter;
    }
}
