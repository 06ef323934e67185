/*
 * Runnable whose kind picks the action. Kind 0 runs the pending runnable b of a
 * ComponentActivity.e holder and then clears it, doing nothing when none is set; any other kind
 * calls DesktopBookmarkView.dispatchFinishScrollRestore on the host.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;

public final class TaskRunnable12 implements Runnable {
    public final int kind;
    public final Object host;

    public TaskRunnable12(Object obj, int i) {
        this.kind = i;
        this.host = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.host;
        switch (i) {
            case 0:
                ComponentActivity.e holder = (ComponentActivity.e) obj;
                Runnable runnable = holder.b;
                if (runnable != null) {
                    runnable.run();
                    // Cleared only after running, so each runnable that is set runs at most once.
                    holder.b = null;
                    return;
                }
                return;
            default:
                DesktopBookmarkView.dispatchFinishScrollRestore((DesktopBookmarkView) obj);
                return;
        }
    }
}
