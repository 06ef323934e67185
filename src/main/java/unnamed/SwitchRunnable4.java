/*
 * Runnable whose kind picks one of three tasks for its target: running a DesktopBookmarkView's
 * init task, refreshing a HistoryPanel, or making a profileinstaller call on a Context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;

public final class SwitchRunnable4 implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable4(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                DesktopBookmarkView.runInitTask((DesktopBookmarkView) obj);
                return;
            case 1:
                HistoryPanel historyPanel = (HistoryPanel) obj;
                // The history panel is refreshed only while it is showing and on its web tab;
                // TextUtils.isEmpty treats null and empty queries alike, and both reload the list
                // instead of searching.
                if (historyPanel.isShowing() && historyPanel.webTab) {
                    if (TextUtils.isEmpty(historyPanel.query)) {
                        historyPanel.loadWebHistory(false);
                        return;
                    } else {
                        historyPanel.search(historyPanel.query);
                        return;
                    }
                }
                return;
            default:
                Context context = (Context) obj;
                // Passes the Context, a new InlineExecutor(1), androidx.profileinstaller.c.a and
                // false to androidx.profileinstaller.c.b.
                androidx.profileinstaller.c.b(context, new InlineExecutor(1), androidx.profileinstaller.c.a, false);
                return;
        }
    }
}
