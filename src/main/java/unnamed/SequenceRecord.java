/*
 * DecoderInputBuffer that also carries a mutable sequence number; the superclass is built with 1
 * as its buffer replacement mode.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public class SequenceRecord extends DecoderInputBuffer {

    public long sequenceNumber;

    public SequenceRecord() {
        super(1);
    }
}
