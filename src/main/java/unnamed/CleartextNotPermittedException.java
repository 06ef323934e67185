package unnamed;

import java.io.IOException;

/**
 * Thrown when an attempt is made to open an HTTP connection but cleartext HTTP traffic is not permitted.
 */
public final class CleartextNotPermittedException extends com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException {

  public CleartextNotPermittedException(final IOException cause, final com.google.android.exoplayer2.upstream.DataSpec dataSpec) {
    // The message is fixed. The cause and request spec come from the caller, and 1 is always
    // passed last.
    super(
        "Cleartext HTTP traffic not permitted. See"
            + " https://exoplayer.dev/issues/cleartext-not-permitted",
        cause,
        dataSpec,
        1);
  }
}
