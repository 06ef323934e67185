/*
 * A holder that groups an Owner with a list and two maps. The constructor stores the given
 * references directly rather than copying them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class TableInfo {

    public final Owner owner;
    public final ArrayList list;
    public final HashMap map;
    public final HashMap index;

    public TableInfo(Owner owner, ArrayList arrayList, HashMap hashMap, HashMap hashMap2) {
        this.owner = owner;
        this.list = arrayList;
        this.map = hashMap;
        this.index = hashMap2;
    }
}
