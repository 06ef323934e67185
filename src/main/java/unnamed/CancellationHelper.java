/*
 * Runs cancellation at most once and delivers it to a listener and to an optional
 * CancellationSignal. cancel records the canceled state under the object lock, then runs the
 * callbacks outside it. While it does, cancelInProgress makes setOnCancelListener wait, so the
 * listener cannot be swapped midway. A listener set after cancellation is run at once. Every
 * listener must be a dr2: if its a is null, the Transition in c is canceled and b is run,
 * otherwise a is run.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.transition.Transition;

@Deprecated
public final class CancellationHelper {
    public boolean canceled;
    public boolean cancelInProgress;
    public OnCancelListener onCancelListener;
    public CancellationSignal cancellationSignal;

    public final void cancel() {
        OnCancelListener onCancelListener;
        CancellationSignal cancellationSignal;
        // The listener and signal are copied while the lock is held, so the callbacks run without
        // it and a later setter sees canceled already true.
        synchronized (this) {
            // A second cancel returns here, so callbacks never run twice.
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.cancelInProgress = true;
            onCancelListener = this.onCancelListener;
            cancellationSignal = this.cancellationSignal;
        }

        try {
            if (onCancelListener != null) {
                // Any listener that is not a dr2 throws ClassCastException here.
                dr2 cancelCallbackPair = (dr2) onCancelListener;
                Runnable runnable = (Runnable) cancelCallbackPair.a;
                Transition transition = (Transition) cancelCallbackPair.c;
                Runnable fallback = (Runnable) cancelCallbackPair.b;
                if (runnable == null) {
                    transition.cancel();
                    fallback.run();
                } else {
                    runnable.run();
                }
            }

            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        } finally {
            // Done in finally so threads blocked in setOnCancelListener wake even when a callback
            // throws.
            synchronized (this) {
                this.cancelInProgress = false;
                this.notifyAll();
            }

        }
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        synchronized (this) {
            // Interrupts are swallowed and the loop keeps waiting until the running cancel
            // finishes.
            while (this.cancelInProgress) {
                try {
                    this.wait();
                } catch (InterruptedException ignore) {
                }
            }

            // Setting the same listener again returns early, so an already-canceled listener is
            // not notified twice.
            if (this.onCancelListener == onCancelListener) {
                return;
            }

            this.onCancelListener = onCancelListener;
            if (!this.canceled || onCancelListener == null) {
                return;
            }
        }

        // Already canceled: notify the newly set listener right away
        dr2 pair = (dr2) onCancelListener;
        Runnable onStart = (Runnable) pair.a;
        Transition transition = (Transition) pair.c;
        Runnable fallback = (Runnable) pair.b;
        if (onStart == null) {
            transition.cancel();
            fallback.run();
        } else {
            onStart.run();
        }
    }

    public interface OnCancelListener {
    }
}
