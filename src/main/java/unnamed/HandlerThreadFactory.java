/*
 * Supplier that builds a new HandlerThread on every get call, without starting it. The thread name
 * comes from formatting the stored index with the queueing-thread prefix.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements SupplierProvider {

    public final int index;

    public HandlerThreadFactory(int i) {
        this.index = i;
    }

    @Override // unnamed.SupplierProvider
    public final Object get() {
        return new HandlerThread(NameFormatter.format(this.index, "ExoPlayer:MediaCodecQueueingThread:"));
    }
}
