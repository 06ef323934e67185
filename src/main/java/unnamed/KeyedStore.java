/*
 * Keeps values by key in a map and a separate list of keys.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class KeyedStore {
  public final HashMap values = new HashMap();
  public final ArrayList keys = new ArrayList();

  public final void register(Object value, String key) {
    // Throws a NullPointerException for a null value before anything is stored.
    value.getClass();
    this.values.put(key, value);
    // Removes only the first matching entry from the key list.
    this.keys.remove(key);
  }
}
