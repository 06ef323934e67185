/*
 * Calls EglBase10Impl.EglConnection.detachCurrent on whichever thread runs it.
 */
package unnamed;

import org.webrtc.EglBase10Impl;

public final class EglReleaseRunnable implements Runnable {
    @Override
    public final void run() {
        EglBase10Impl.EglConnection.detachCurrent();
    }
}
