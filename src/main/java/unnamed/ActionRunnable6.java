/*
 * Runnable that performs one of two deferred actions, chosen by caseId, on the stored target. With
 * 0 it flushes a pending hover-exit event on an AndroidComposeView, and with any other value it
 * hands the target to GeckoProcessManager.k.
 */
package unnamed;

import android.view.MotionEvent;

import org.mozilla.gecko.process.GeckoProcessManager;

public final class ActionRunnable6 implements Runnable {
    public final int caseId;
    public final Object target;

    public ActionRunnable6(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public void run() {
        int i = this.caseId;
        Object obj = this.target;
        switch (i) {
            case 0:
                AndroidComposeView composeView = (AndroidComposeView) obj;
                composeView.T0 = false;
                MotionEvent motionEvent = composeView.L0;
                // Masked action 10 is MotionEvent.ACTION_HOVER_EXIT; any other stored event at
                // this point is treated as an illegal state.
                if (motionEvent.getActionMasked() == 10) {
                    composeView.M(motionEvent);
                } else {
                    ComposeErrors.throwIllegalState("The ACTION_HOVER_EXIT event was not cleared.");
                }
                return;
            default:
                GeckoProcessManager.k((GeckoProcessManager) obj);
                return;
        }
    }
}
