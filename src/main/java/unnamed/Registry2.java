/*
 * Holds one map, empty at construction, that iterates in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class Registry2 {
    public final LinkedHashMap entries;

    public Registry2() {
        super();
        this.entries = new LinkedHashMap<>();
    }
}
