package unnamed;

import java.io.IOException;
import com.google.android.exoplayer2.upstream.DataReader;

/**
 * Reads from an input, provides a {@link SeekMap} and accepts seek positions.
 */
public interface SeekableExtractor {
    /**
     * Each call pulls from the given reader, and I/O failures propagate to the caller.
     */
    long read(DataReader input) throws IOException;

    SeekMap getSeekMap();

    void seek(long position);
}
