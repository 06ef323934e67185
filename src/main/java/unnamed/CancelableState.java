/*
 * Holds a platform cancellation signal with a callback, plus static helpers that create a new
 * signal or cancel a given one.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelableState {
    public CancellationSignal mSignal;
    public ClipboardUtil.CancelCallback mCallback;

    public static final class CancellationSignalHelper {
        public static void cancel(CancellationSignal signal) {
            signal.cancel();
        }

        public static CancellationSignal create() {
            return new CancellationSignal();
        }
    }
}
