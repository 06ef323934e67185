/*
 * Static holders for a shared concurrent map and four MethodCache slots. Each MethodCache keeps
 * reflection state for one type and records, for each method name and owner class pair, the most
 * derived declaring class seen so far.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class MethodCacheHolder {
    public static final ConcurrentHashMap connectionCache = new ConcurrentHashMap();
    public static final MethodCache[] methodCaches = new MethodCache[4];

    public static final class MethodCache {
        public Class<?> declaringType;
        public boolean resolved;
        public final ArrayList entries = new ArrayList();
        public final HashMap methodsByName = new HashMap();
        public final HashMap overrides = new HashMap();
        public final StringBuilder keyBuilder = new StringBuilder(128);

        /**
         * The key is the method name, '>', and the owner's class name; for example toString on
         * pkg.Foo gives "toString>pkg.Foo". Because keyBuilder is shared, one instance must not be
         * used from two threads at once.
         */
        public final boolean recordOverride(Method method, Class<?> owner) {
            StringBuilder sb = this.keyBuilder;
            sb.setLength(0);
            sb.append(method.getName()).append('>').append(owner.getName());
            String key = sb.toString();

            // The new declaring class is stored first. If an older entry exists and the new class
            // is not the same as it or a subclass of it, the old value is put back and false is
            // returned. In every other case the result is true.
            Class<?> existing = (Class<?>) this.overrides.put(key, method.getDeclaringClass());
            if (existing != null) {
                Class<?> declaringClass = method.getDeclaringClass();
                if (!existing.isAssignableFrom(declaringClass)) {
                    this.overrides.put(key, existing);
                    return false;
                }
            }
            return true;
        }
    }
}
