/*
 * Decodes a buffer holding a single record. The record is two non-null strings, then two longs,
 * then a trailing payload, and it is returned as a one-item EntryList.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class RecordDecoder extends BaseDecoder {

    public RecordDecoder() {
        super(0);
    }

    /**
     * 读取单个条目
     */
    public static StoredEntry readRecord(ParsableByteArray reader) {
        // Fields are read in order. The payload copies everything from the current position to the
        // limit, so later changes to the buffer do not reach the entry. A null string throws
        // NullPointerException.
        return new StoredEntry(Objects.requireNonNull(reader.readString()), Objects.requireNonNull(reader.readString()), reader.readLong(), reader.readLong(), Arrays.copyOfRange(reader.getData(), reader.getPosition(), reader.limit()));
    }

    @Override
    public final EntryList decode(RequestContext2 logger, ByteBuffer data) {
        // The buffer must be array-backed for array(). Reading starts at index 0 up to limit,
        // whatever the buffer's position is.
        return new EntryList(new EntryList.Item[]{readRecord(new ParsableByteArray(data.array(), data.limit()))});
    }
}
