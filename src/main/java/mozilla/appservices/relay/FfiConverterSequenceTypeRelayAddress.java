/*
 * Serializes a list of RelayAddress records as a four-byte element count followed by each record
 * in list order, and hands every element to FfiConverterTypeRelayAddress.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceTypeRelayAddress implements FfiConverterRustBuffer<List<RelayAddress>> {
    public static final FfiConverterSequenceTypeRelayAddress INSTANCE = new FfiConverterSequenceTypeRelayAddress();

    @Override
    public List<RelayAddress> read(ByteBuffer buf) {
        // A negative count makes the ArrayList constructor throw IllegalArgumentException before
        // any record is read.
        int len = buf.getInt();
        ArrayList<RelayAddress> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            list.add(FfiConverterTypeRelayAddress.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public long allocationSize_I7RO_PI(List<RelayAddress> value) {
        // An empty list still costs 4 bytes, and two records cost their two estimates plus 4.
        long sum = 0L;
        for (RelayAddress item : value) {
            sum += FfiConverterTypeRelayAddress.INSTANCE.allocationSize_I7RO_PI(item);
        }
        // 4 bytes for the element count
        return sum + 4L;
    }

    @Override
    public void write(List<RelayAddress> value, ByteBuffer buf) {
        // The count is written first so that read knows how many records follow.
        buf.putInt(value.size());
        value.forEach((item) -> {
            FfiConverterTypeRelayAddress.INSTANCE.write(item, buf);
        });
    }

    private FfiConverterSequenceTypeRelayAddress() { }
}
