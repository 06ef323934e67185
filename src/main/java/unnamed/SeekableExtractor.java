package unnamed;

import java.io.IOException;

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
