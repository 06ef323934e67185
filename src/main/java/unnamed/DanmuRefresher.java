/*
 * Runnable that refreshes the lv_danmu list in the read-aloud panel. When the panel exists, the
 * list is visible and it has an adapter, it reports a data change and may scroll to the
 * controller's stored position.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bifan.txtreaderlib.R;

public final class DanmuRefresher implements Runnable {
    public final ReadAloudController controller;

    public DanmuRefresher(ReadAloudController controller) {
        this.controller = controller;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        ReadAloudController controller = this.controller;
        View panelView = controller.panelView;
        if(panelView != null) {
            ListView listView = (ListView)panelView.findViewById(R.id.lv_danmu);
            // 0 is View.VISIBLE, so invisible or gone lists are not refreshed.
            if(listView.getVisibility() == 0) {
                BaseAdapter adapter = (BaseAdapter)listView.getAdapter();
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                    // A position of 0 or below never scrolls; only a positive position does, and
                    // only under the condition below.
                    int scrollPosition = controller.scrollPosition;
                    // Only auto-scroll while the user is not scrolling the list
                    if(scrollPosition > 0 && !controller.userScrolling) {
                        listView.smoothScrollToPosition(scrollPosition);
                    }
                }
            }
        }
    }
}
