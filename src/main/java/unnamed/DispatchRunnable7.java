/*
 * Runnable that, whatever its kind value, treats first as a RainHomeView failure callback and
 * second as an Exception. It passes both on to the home view's offline-mode entry point.
 */
package unnamed;

import com.norvanex.rainhome.widget.RainHomeView;
import com.norvanex.rainhome.widget.RainHomeView$FailureCallback;

public final class DispatchRunnable7 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable7(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Every kind is the home view's failure path and needs a FailureCallback and an Exception.
        switch (kind) {
            default: {
                // If first is not a FailureCallback or second is not an Exception, the cast throws
                // ClassCastException before any call is made.
                RainHomeView$FailureCallback view = (RainHomeView$FailureCallback) first;
                Exception exception = (Exception) second;
                // The callback's this$0 and the exception are passed on unchanged.
                RainHomeView.invokeEnterOfflineMode(view.this$0, exception);
                return;
            }
        }
    }
}
