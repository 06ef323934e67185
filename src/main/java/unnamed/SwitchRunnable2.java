/*
 * Runs one of two UI follow-ups chosen by kind. Kind 0 refreshes an ExtensionDetailDialog and
 * tells its activity the extension was updated. Any other kind shows a cleared toast and reloads
 * the history panel's web history.
 */
package unnamed;

import com.norvanex.moduleuser.R;
import com.norvanex.modulewebgecko.DetailBinder;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;

public final class SwitchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // target must match kind: a DetailBinder for 0 and a ClearHistoryAction otherwise,
                // or the cast throws ClassCastException.
                DetailBinder detailBinder = (DetailBinder) obj;
                ExtensionDetailDialog extensionDetailDialog = detailBinder.dialog;
                ExtensionDetailDialog.refreshDetails(extensionDetailDialog);
                ((ExtensionDetailDialog.ExtensionDetailCallback) extensionDetailDialog.activity).onExtensionUpdated();
                return;
            default:
                HistoryPanel historyPanel = ((ClearHistoryAction) obj).panel;
                ToastUtils.postToast(historyPanel.activity.getString(R.string.cleared));
                historyPanel.loadWebHistory(false);
                return;
        }
    }
}
