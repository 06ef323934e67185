/*
 * Static registry that records class objects in an insertion-ordered set kept under the
 * Object.class key; two classes are registered when the class loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class TypeRegistry {
    public final static HashMap<Class<?>, LinkedHashSet<Class<?>>> registry;
    public static final HashMap<Class<?>, HashMap<String, String>> namesByClass = new HashMap();

    static {
        HashMap<Class<?>, LinkedHashSet<Class<?>>> map = new HashMap<>();
        // registry is assigned before the register calls, which read it.
        registry = map;
        register(PrimaryObjectType.class);
        register(SecondaryObjectType.class);
    }

    public static void register(Class cls) {
        HashMap<Class<?>, LinkedHashSet<Class<?>>> map = registry;
        synchronized (map) {
            // Every class goes under Object.class whatever it is; adding one twice is ignored.
            LinkedHashSet<Class<?>> linkedHashSet = map.get(Object.class);
            if (linkedHashSet == null) {
                linkedHashSet = new LinkedHashSet<>();
                map.put(Object.class, linkedHashSet);
            }
            linkedHashSet.add(cls);
        }
    }
}
