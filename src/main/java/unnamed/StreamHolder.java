/*
 * Holds a single ChunkMap reference that cannot be reassigned after construction.
 */
package unnamed;

public final class StreamHolder {
    public final ChunkMap stream;
    public StreamHolder(ChunkMap stream) {
        this.stream = stream;
    }
}
