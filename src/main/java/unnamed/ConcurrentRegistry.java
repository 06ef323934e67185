/*
 * Holds one thread-safe map, exposed directly so every caller shares and mutates the same entries.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentRegistry {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
}
