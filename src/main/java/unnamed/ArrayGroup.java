/*
 * Holds a list of GroupItem arrays with a mode flag: 0 when built from a given list, 1 for the
 * deprecated no-argument form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArrayGroup {
    public final int mode;
    public final List<GroupItem[]> groups;

    public ArrayGroup(ArrayList constantValues) {
        this.mode = 0;
        this.groups = constantValues;
    }

    @Deprecated
    public ArrayGroup() {
        // The deprecated form holds a list of size one whose only entry is null.
        this.mode = 1;
        this.groups = Collections.singletonList(null);
    }
}
