/*
 * Holder for two integers and four lists. The constructor wraps each list in an unmodifiable view,
 * so the lists can't be changed through this object, but later changes to the lists passed in
 * still show through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IndexedLists {
    public final int major;
    public final int minor;
    public final List<IndexEntry> entries;
    public final List<IndexItem> primary;
    public final List<IndexItem> secondary;
    public final List<IndexItem> tertiary;

    public IndexedLists(int major, int minor, ArrayList entries, List primary, List secondary, List tertiary) {
        this.major = major;
        this.minor = minor;
        this.entries = Collections.unmodifiableList(entries);
        this.primary = Collections.unmodifiableList(primary);
        this.secondary = Collections.unmodifiableList(secondary);
        this.tertiary = Collections.unmodifiableList(tertiary);
    }
}
