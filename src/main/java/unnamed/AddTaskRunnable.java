/*
 * Shows the manager's floating entry, then hands the task name to the manager's web panel as an
 * addTask script call; any exception along the way is swallowed.
 */
package unnamed;

import android.text.TextUtils;

public final class AddTaskRunnable implements Runnable {
    public final HulianFloatManager bridge;
    public final String taskName;

    public AddTaskRunnable(HulianFloatManager bridge, String taskName) {
        this.bridge = bridge;
        this.taskName = taskName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.taskName;
        HulianFloatManager hulianFloatManager = this.bridge;
        try {
            hulianFloatManager.showFloatEntry();
            // The entry is still shown when there is no panel or the name is null or empty; only
            // the script call is skipped.
            if (hulianFloatManager.webPanel == null || TextUtils.isEmpty(str)) {
                return;
            }
            // Escape the name so it stays inside the quoted script argument.
            String escaped = str.replace("\\", "\\\\").replace("'", "\\'");
            hulianFloatManager.webPanel.runJavascript("addTask('" + escaped + "')");
        } catch (Exception unused) {
        }
    }
}
