/*
 * Base for readers that parse a header, seek by timestamp and read per-track pairs, keeping
 * end-of-stream and last-position state in public fields.
 */
package unnamed;

import java.io.IOException;

public abstract class StreamReader {
    public boolean eos;
    public long lastTimestamp;
    public long lastOffset;
    public int trackIndex,maxSampleSize;

    public abstract HeaderData readHeader() throws IOException;

    public abstract SeekResult seek(long timeStamp) throws IOException;

    public abstract LongPair readPair(int trackIx, long timeStamp) throws IOException;

}
