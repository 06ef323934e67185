/*
 * Holds a lookup from the single-bit flags 1 to 128 to ActionCatalog.Companion entries and a fixed
 * array of those entries. It also has a helper that unpacks four 16-bit fields from a long into a
 * PropertySink, using keys returned by a RouteProvider.
 */
package unnamed;

public final class EdgeInsetsHelper {
    public static final IntSparseMap actionsByFlag;
    public static final ActionCatalog[] actionList;

    static {
        IntSparseMap intSparseMap = new IntSparseMap(8);
        ActionItem ActionItem = ActionCatalog.Companion.mask1;
        intSparseMap.set(1, ActionItem);
        ActionItem actionItem = ActionCatalog.Companion.mask2;
        intSparseMap.set(2, actionItem);
        ActionItem actionItem2 = ActionCatalog.Companion.mask4;
        intSparseMap.set(4, actionItem2);
        ActionItem actionItem3 = ActionCatalog.Companion.mask8;
        intSparseMap.set(8, actionItem3);
        ActionItem actionItem4 = ActionCatalog.Companion.mask16;
        intSparseMap.set(16, actionItem4);
        ActionItem actionItem5 = ActionCatalog.Companion.mask32;
        intSparseMap.set(32, actionItem5);
        ActionItem actionItem6 = ActionCatalog.Companion.mask64;
        intSparseMap.set(64, actionItem6);
        ActionItem actionItem7 = ActionCatalog.Companion.mask128;
        intSparseMap.set(128, actionItem7);
        actionsByFlag = intSparseMap;
        // The order differs from flag order: 1, 2, 4, 64, 16, 32, 8, then unmasked, then 128.
        actionList = new ActionCatalog[]{ActionItem, actionItem, actionItem2, actionItem6, actionItem4, actionItem5, actionItem3, ActionCatalog.Companion.unmasked, actionItem7};
    }

    // packed holds four 16-bit values; the last two are measured from the far edges
    public static final void setPackedBounds(PropertySink observableFloat, RouteProvider setter, long packed, int viewWidth, int viewHeight) {
        // When LongBits2.areEqual matches packed against -1, nothing is written.
        if (LongBits2.areEqual(packed, -1L)) {
            return;
        }
        // Example: packed 0x000A0014001E0028 with width 100 and height 200 sets 10, 20, 100 - 30 =
        // 70 and 200 - 40 = 160.
        observableFloat.set(setter.getNewestRoute(), (int) ((packed >>> 48) & 65535));
        observableFloat.set(setter.getPrimaryAddress(), (int) ((packed >>> 32) & 65535));
        observableFloat.set(setter.getOldestRoute(), viewWidth - ((int) ((packed >>> 16) & 65535)));
        observableFloat.set(setter.getSecondaryAddress(), viewHeight - ((int) (packed & 65535)));
    }
}
