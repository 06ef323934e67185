package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Objects;

public abstract class TimedChunk extends jk0 {

  /** The chunk index, or -1 if it is unset. */
  public final long chunkIndex;

  public TimedChunk(
          ag1 dataSource,
          fg1 dataSpec,
          Format trackFormat,
          int trackSelectionReason,
          Object trackSelectionData,
          long startTimeUs,
          long endTimeUs,
          long chunkIndex) {
    super(
            dataSource,
            dataSpec,
            1,
            trackFormat,
            trackSelectionReason,
            trackSelectionData,
            startTimeUs,
            endTimeUs);
    Objects.requireNonNull(trackFormat);
    this.chunkIndex = chunkIndex;
  }

  public abstract boolean isLastChunk();

  /** Returns the index of the next chunk, or -1 if the chunk index is unset. */
  public long getNextChunkIndex() {
    return chunkIndex != -1 ? chunkIndex + 1 : -1;
  }
}
