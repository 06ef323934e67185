/*
 * IOException whose message names the MIME type of the track group that no sample queue could be
 * bound to.
 */
package unnamed;

import java.io.IOException;

public final class SampleQueueBindException2 extends IOException {
    public SampleQueueBindException2(String str) {
        super("Unable to bind a sample queue to TrackGroup with MIME type " + str + ".");
    }
}
