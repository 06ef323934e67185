/*
 * IOException whose message names the mime type that could not be bound to a TrackGroup, with its
 * builder presized by ChildProcessConsumer.lengthPlus(60, mimeType).
 */
package unnamed;

import java.io.IOException;

public final class SampleQueueBindException extends IOException {
    public SampleQueueBindException(String mimeType) {
        super(new StringBuilder(ChildProcessConsumer.lengthPlus(60, mimeType)).append("Unable to bind a sample queue to TrackGroup with mime type ").append(mimeType).append(".").toString());
    }
}
