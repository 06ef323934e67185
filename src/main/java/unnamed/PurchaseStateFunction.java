/*
 * Two-argument function that returns FALSE when the holder is null or its item is at
 * ItemHolder.offset. Otherwise it builds the item's key and a RangeKey of its size, saved through
 * clipSaver, and passes both to pr0.a.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class PurchaseStateFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaybackProducer playbackProducer = (PlaybackProducer) obj;
        ItemHolder itemHolder = (ItemHolder) obj2;
        long offset = ItemHolder.offset;
        if (itemHolder == null || ItemHolder.isAtOffset(itemHolder.item, offset)) {
            return Boolean.FALSE;
        }
        Object[] values = new Object[2];
        values[0] = ItemHolder.getKey(itemHolder.item);
        long size = ItemHolder.getSize(itemHolder.item);
        values[1] = SaveableTypes.saveOrFalse(new RangeKey(size), SaveableTypes.clipSaver, playbackProducer);
        return pr0.a(values);
    }
}
