package unnamed;

/**
 * Two result paths: raw data, or an adjuster, a session and an id generator.
 */
public interface ResultCallback10 {
   void onPrimaryResult(final ByteReader data);

   void onSecondaryResult(final SampleTimestampAdjuster adjuster, final ResultSession session, final StreamReader.IdGenerator idGenerator);
}
