/*
 * Runnable that asks the panel for a status list built from raw. For each status whose isOut() is
 * true, it finds the entry in raw with the same extension id and posts panel.showFloatWindow for
 * that entry onto the activity's UI thread.
 */
package unnamed;

import app.browser.delegate.ExtensionDelegate;
import android.app.Activity;
import android.text.TextUtils;

import com.norvanex.geckomainbase.PlugPanel;
import com.norvanex.modulebase.beans.PlugStatusList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * `raw` must hold ExtensionDelegate.ExtensionEntry items, and panel.mContext must be an Activity.
 */
public final class PlugStatusChecker implements Runnable {

    public final PlugPanel panel;
    public final ArrayList raw;

    public PlugStatusChecker(final PlugPanel plugPanel, final ArrayList raw) {
        this.panel = plugPanel;
        this.raw = raw;
    }

    @Override
    public final void run() {
        try {
            // Any exception thrown while building or scanning the list ends the run without a
            // report.
            for (Iterator iterator = this.panel.buildPlugStatusList(this.raw).iterator(); iterator.hasNext(); ) {
                final PlugStatusList PInfo = (PlugStatusList) iterator.next();
                if (PInfo.isOut()) {
                    // raw is scanned in order, and the break stops at the first id match, so at
                    // most one window is posted per status.
                    for (final ExtensionDelegate.ExtensionEntry action : (ArrayList<ExtensionDelegate.ExtensionEntry>) this.raw) {
                        if (TextUtils.equals(action.extension.id, PInfo.id)) {
                            ((Activity) this.panel.mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    panel.showFloatWindow(action);
                                }
                            });
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
