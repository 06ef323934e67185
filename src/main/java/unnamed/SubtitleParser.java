package unnamed;

import androidx.media3.common.Format;

/** Parser for subtitle data. Converts sample data to {@link CueSource}. */
public interface SubtitleParser {

  /** Factory for {@link SubtitleParser}. */
  interface Factory {

    /**
     * A {@link Factory} that does not support any formats.
     *
     * <p>This factory reports no supported formats, and its {@link #createParser} throws an
     * exception.
     */
    Factory UNSUPPORTED =
        new Factory() {

          /**
           * @return {@code false} for all formats.
           */
          @Override
          public boolean supportsFormat(Format format) {
            // Every format is rejected, so callers checking this first never reach createParser.
            return false;
          }

          /**
           * Unsupported API, because {@link #supportsFormat} always returns false.
           *
           * @throws IllegalStateException in all cases.
           */
          @Override
          public SubtitleParser createParser(Format format) {
            throw new IllegalStateException(
                "This SubtitleParser.Factory doesn't support any formats.");
          }

          @Override
          public int getCueReplacementBehavior(Format format) {
            // Returns the same fixed value for every format, even though no parser can ever be
            // created.
            return 1;
          }
        };

    /**
     * Returns whether the factory supports parsing data with the specified sample format.
     *
     * @see SubtitleParser#parseToCues(int, byte[], int)
     * @param format Describes a subtitle sample format.
     * @return Whether this factory supports parsing data with the given sample format.
     */
    boolean supportsFormat(Format format);

    /**
     * Creates a new {@link SubtitleParser} instance.
     *
     * @param format Describes a subtitle sample format.
     * @return A new {@link SubtitleParser} instance.
     */
    SubtitleParser createParser(Format format);

    /**
     * Returns the cue replacement behavior for the given {@link Format}.
     *
     * @param format Describes a subtitle sample format.
     * @return The cue replacement behavior for the given {@link Format}.
     */
    int getCueReplacementBehavior(Format format);
  }

  /** Resets the parser. Does nothing by default. */
  default void reset() {}

  /**
   * Parses {@link SegmentTimeWindow SegmentTimeWindows} from a subtitle sample.
   *
   * @param data An incoming subtitle sample.
   * @param offset The offset of the data in {@code data}.
   * @param length The length of the data in {@code data}.
   * @param outputConsumer A {@link ValueConsumer} of {@link SegmentTimeWindow SegmentTimeWindows}.
   */
  void parseInto(byte[] data, int offset, int length, ValueConsumer outputConsumer);

  /**
   * Parses a list of cues from a subtitle sample.
   *
   * @param outputOptions Not used by the default implementation.
   * @param data An incoming subtitle sample.
   * @param length The length of the data in {@code data}.
   * @return A {@link CueSource}.
   */
  default CueSource parseToCues(int outputOptions, byte[] data, int length) {
    // Windows are collected in the order parseInto emits them, and the resulting list is wrapped
    // as the cue source.
    com.google.common.collect.o.a listBuilder = com.google.common.collect.o.builder();
    // Parsing always starts at offset 0, so only the first length bytes of data are read;
    // outputOptions is ignored here.
    parseInto(data, 0, length, (ValueConsumer<SegmentTimeWindow>) listBuilder::d);
    return new TimedCueList(listBuilder.b());
  }
}
