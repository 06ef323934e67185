/*
 * Contract for a source of media chunks: reporting pending errors, adjusting seek positions,
 * sizing or cancelling the loaded chunk queue, choosing the next chunk, handling load completion
 * and failure, and releasing resources.
 */
package unnamed;


import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import java.io.IOException;
import java.util.List;

public interface ChunkSource {
    void maybeThrowError() throws IOException;

    long getAdjustedSeekPosition(long positionUs, SeekParameters seekParameters);

    int getPreferredQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue);

    boolean shouldCancelLoad(long playbackPositionUs, Chunk loadingChunk, List<? extends MediaChunk> queue);

    void onChunkLoadCompleted(Chunk chunk);

    boolean onChunkLoadError(Chunk chunk, boolean cancelable, IOException error, long exclusionDurationMs);

    /**
     * Returns nothing, so the chosen chunk is written into stateHolder3 rather than returned.
     */
    void getNextChunk(long playbackPositionUs, long loadPositionUs, List<? extends MediaChunk> queue, com.google.android.exoplayer2.source.chunk.ChunkHolder stateHolder3);

    void release();
}
