/*
 * Deferred computation whose behaviour depends on condition. With condition 0 it scans a stream's
 * node table for the slot that holds conditionValue, either directly or through a ValueRef. A hit
 * becomes an index list, and the result joins the stream items with that list and adds the stream
 * label; with no hit the list is EmptyList.INSTANCE. Any other condition hands stateHolder and
 * conditionValue to PingType.a.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import mozilla.telemetry.glean.private_.PingType;

public final class LazyFunction implements ResultProvider {

    public final int condition;

    public final Object conditionValue;

    public final Object stateHolder;

    public LazyFunction(Object obj, Object obj2, int i) {
        this.condition = i;
        this.stateHolder = obj;
        this.conditionValue = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.condition;
        Object obj2 = this.conditionValue;
        Object obj3 = this.stateHolder;
        switch (i) {
            case 0: {
                StreamState stream = ((StreamHolder) obj3).stream;
                NodeTable nodeTable = stream.nodes;
                ReadPosition open = nodeTable.open();
                int i3 = 0;
                Location location = null;
                try {
                    search:
                    while (i3 < nodeTable.count) {
                        if (open.hasValue(i3)) {
                            Object valueAt = open.valueAt(i3);
                            ValueRef ref = valueAt instanceof ValueRef ? (ValueRef) valueAt : null;
                            // Matching is by identity, on the value itself or on the object a
                            // ValueRef refers to; equal but distinct objects do not match.
                            if (valueAt == obj2 || (ref != null ? ref.get() : null) == obj2) {
                                location = new Location(i3, null);
                                break search;
                            }
                        }
                        int[] iArr = open.data;
                        int findStart = NodeUtils.findStart(i3, iArr);
                        int i4 = i3 + 1;
                        // This is the child count of entry i3: offset 4 of the next entry's
                        // five-int record, or total for the last entry, minus i3's own start from
                        // findStart.
                        int i5 = (i4 < open.size ? iArr[(i4 * 5) + 4] : open.total) - findStart;
                        for (int i6 = 0; i6 < i5; i6++) {
                            Object valueAtChild = open.valueAtChild(i3, i6);
                            ValueRef childRef = valueAtChild instanceof ValueRef ? (ValueRef) valueAtChild : null;
                            if (valueAtChild == obj2 || (childRef != null ? childRef.get() : null) == obj2) {
                                location = new Location(i3, i6);
                                break search;
                            }
                        }
                        i3 = i4;
                    }
                } finally {
                    // The reader is closed in finally, so it is closed even if the scan throws; a
                    // second reader is opened below to build the index list.
                    open.close();
                }
                List list;
                if (location != null) {
                    int index = location.index;
                    Integer num = location.offset;
                    ReadPosition open2 = nodeTable.open();
                    ArrayList buildIndexList;
                    try {
                        buildIndexList = IndexTreeUtils.buildIndexList(open2, index, num);
                    } finally {
                        open2.close();
                    }
                    list = CollectionJoiner.join(stream.getItems(), buildIndexList);
                } else {
                    // When nothing matches, the list is empty but the result still carries the
                    // stream label.
                    list = EmptyList.INSTANCE;
                }
                String str2 = stream.label;
                return new StreamResult(list, str2);
            }
            default:
                return PingType.a((PingType) obj3, (Enum) obj2);
        }
    }
}
