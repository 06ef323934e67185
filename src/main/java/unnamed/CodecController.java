/*
 * Declares codec controls: queuing plain or crypto-described input buffers, passing parameter
 * bundles, and start, flush, release and shutdown.
 */
package unnamed;

import android.os.Bundle;

public interface CodecController {

  void queueInputBuffer(int bufferIndex, int offset, int size, long presentationTimeUs);

  void queueSecureInputBuffer(int bufferIndex, CryptoInfoHolder info, long presentationTimeUs, int flags);

  void setParameters(Bundle params);

  void start();

  void flush();

  void release();

  void shutdown();
}
