/*
 * Mutable item identified by a string key, holding children, a priority that starts at 3, an
 * index, and selection and weight state.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyedItem {
    public final ArrayList children;
    public int index;
    public final String key;
    public int priority;
    public boolean selected;
    public float weight;

    public KeyedItem(String key) {
        this.priority = 3;
        this.key = key;
        this.index = 0;
        this.children = new ArrayList();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyedItem) {
            KeyedItem other = (KeyedItem) obj;
            String str = this.key;
            // Equality rests on the key alone; an item with a null key equals nothing, not even
            // itself.
            if (str != null && str.equals(other.key)) {
                return true;
            }
        }
        return false;
    }
}
