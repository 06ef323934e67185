/*
 * Callback pair: one method takes a ParsableByteArray, the other takes a timestamp adjuster, a
 * session and an id generator.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public interface ResultCallback10 {
   void onPrimaryResult(final ParsableByteArray data);

   void onSecondaryResult(final SampleTimestampAdjuster adjuster, final ResultSession session, final StreamReader.IdGenerator idGenerator);
}
