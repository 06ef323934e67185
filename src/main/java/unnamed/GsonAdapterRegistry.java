/*
 * Maps Java types to JsonTypeAdapter instances and builds missing ones on demand, caching all of
 * them in one concurrent map. The constructor seeds adapters for Date, the primitive and boxed
 * arrays, and four JSON tree types. getTypeAdapter routes parameterized List and Map types to
 * dedicated adapters and sends every other type to getAdapter, which picks a container, array or
 * bean adapter according to the class. Every adapter built here receives this registry.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GsonAdapterRegistry
{
    public final ConcurrentHashMap<Type, JsonTypeAdapter<?>> adapters;
    public final JsonTreeAdapter reflectiveAdapter;
    public final JsonTreeBuilder fieldAdapter;
    
    public GsonAdapterRegistry() {
        this.adapters = new ConcurrentHashMap<Type, JsonTypeAdapter<?>>(100);
        this.adapters.put(Date.class, ObjectAdapters.DATE);
        this.adapters.put(int[].class, ArrayAdapters.INT_ARRAY);
        this.adapters.put(Integer[].class, ArrayAdapters.BOXED_INT_ARRAY);
        // Short and short arrays reuse the int adapters rather than having adapters of their own.
        this.adapters.put(short[].class, ArrayAdapters.INT_ARRAY);
        this.adapters.put(Short[].class, ArrayAdapters.BOXED_INT_ARRAY);
        this.adapters.put(long[].class, ArrayAdapters.LONG_ARRAY);
        this.adapters.put(Long[].class, ArrayAdapters.BOXED_LONG_ARRAY);
        this.adapters.put(byte[].class, ArrayAdapters.BYTE_ARRAY);
        this.adapters.put(Byte[].class, ArrayAdapters.BOXED_BYTE_ARRAY);
        this.adapters.put(char[].class, ArrayAdapters.CHAR_ARRAY);
        this.adapters.put(Character[].class, ArrayAdapters.BOXED_CHAR_ARRAY);
        this.adapters.put(float[].class, ArrayAdapters.FLOAT_ARRAY);
        this.adapters.put(Float[].class, ArrayAdapters.BOXED_FLOAT_ARRAY);
        this.adapters.put(double[].class, ArrayAdapters.DOUBLE_ARRAY);
        this.adapters.put(Double[].class, ArrayAdapters.BOXED_DOUBLE_ARRAY);
        this.adapters.put(boolean[].class, ArrayAdapters.BOOLEAN_ARRAY);
        this.adapters.put(Boolean[].class, ArrayAdapters.BOXED_BOOLEAN_ARRAY);
        this.reflectiveAdapter = new JsonTreeAdapter<>(this);
        this.fieldAdapter = new JsonTreeBuilder(this);
        // One reflectiveAdapter instance serves all four tree types; fieldAdapter is built but not
        // put in the map.
        this.adapters.put(JsonStringifier.class, this.reflectiveAdapter);
        this.adapters.put(JsonSerializable.class, this.reflectiveAdapter);
        this.adapters.put(JsonTreeNode.class, this.reflectiveAdapter);
        this.adapters.put(JsonTreeValue.class, this.reflectiveAdapter);
    }
    
    /**
     * A cached adapter is returned first. Map and List classes then get a ContainerAdapter stored
     * with put, and any other class gets an array adapter or a bean adapter.
     */
    public final <T> JsonTypeAdapter<T> getAdapter(final Class<T> clazz) {
        final ConcurrentHashMap adapters = this.adapters;
        JsonTypeAdapter adapter = (JsonTypeAdapter)adapters.get(clazz);
        if (adapter != null) {
            return adapter;
        }
        if (clazz != null) {
            if (Map.class.isAssignableFrom(clazz)) {
                adapter = new ContainerAdapter<>(this, clazz);
            }
            else if (List.class.isAssignableFrom(clazz)) {
                adapter = new ContainerAdapter<>(this, clazz);
            }
            if (adapter != null) {
                adapters.put(clazz, adapter);
                return adapter;
            }
        }
        JsonTypeAdapter created;
        if (clazz.isArray()) {
            created = new ArrayAdapters.GenericArrayAdapter<>(this, clazz);
        }
        else if (List.class.isAssignableFrom(clazz)) {
            created = new CollectionDeserializer<>(this, clazz);
        }
        else if (Map.class.isAssignableFrom(clazz)) {
            created = new MapDeserializer<>(this, clazz);
        }
        else {
            created = new ObjectAdapters.BeanAdapter<>(this, clazz);
        }
        // putIfAbsent keeps an adapter that a concurrent caller stored first, yet this call still
        // returns its own new instance, so two threads can use different adapters for the same
        // class.
        adapters.putIfAbsent(clazz, created);
        return created;
    }
    
    public final <T> JsonTypeAdapter<T> getTypeAdapter(final Type type) {
        if (type instanceof ParameterizedType) {
            final ParameterizedType parameterizedType = (ParameterizedType)type;
            final ConcurrentHashMap adapters = this.adapters;
            // Parameterized types are cached under the ParameterizedType itself, so List<String>
            // and List<Integer> get separate entries.
            JsonTypeAdapter jsonTypeAdapter = (JsonTypeAdapter)adapters.get(parameterizedType);
            if (jsonTypeAdapter != null) {
                return jsonTypeAdapter;
            }
            final Class<List> clazz = List.class;
            final Class clazz2 = (Class)parameterizedType.getRawType();
            if (clazz.isAssignableFrom(clazz2)) {
                jsonTypeAdapter = new ListTypeAdapter<>(this, parameterizedType);
            }
            else if (Map.class.isAssignableFrom(clazz2)) {
                jsonTypeAdapter = new MapTypeAdapter<>(this, parameterizedType);
            }
            else {
                // For other generic types the type arguments are dropped and the raw class's
                // adapter is used, which is also cached under the parameterized key.
                jsonTypeAdapter = this.getAdapter(clazz2);
            }
            adapters.putIfAbsent(parameterizedType, jsonTypeAdapter);
            return jsonTypeAdapter;
        }
        // Any Type that is not a ParameterizedType must be a Class, otherwise this cast throws
        // ClassCastException.
        return this.getAdapter((Class)type);
    }
    
    public final <T> void registerAdapter(final Class<T> clazz, final JsonTypeAdapter<T> jsonTypeAdapter) {
        // Replaces any existing adapter for the class, including a seeded one.
        this.adapters.put(clazz, jsonTypeAdapter);
    }
}
