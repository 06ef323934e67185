/*
 * Debounces sibling position writes per parent folder. run finds or creates a Handler for the
 * bookmark's parent id in the bridge's handlers map, drops anything still pending on it, and
 * schedules a PositionSyncTask 500 ms later.
 */
package unnamed;

import android.os.Handler;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;
import java.util.HashMap;

public final class SyncDebouncer implements Runnable {
    public final BookmarkBridge bookmarkBridge;
    public final NewBookmarkBean bean;
    public final ArrayList list;

    public SyncDebouncer(final BookmarkBridge bookmarkBridge, final NewBookmarkBean bean, final ArrayList list) {
        this.bookmarkBridge = bookmarkBridge;
        this.bean = bean;
        this.list = list;
    }

    @Override
    public final void run() {
        String parentId = this.bean.getParentId();
        BookmarkBridge bridge = this.bookmarkBridge;
        if (bridge.handlers == null) {
            bridge.handlers = new HashMap<>();
        }

        Handler handler = bridge.handlers.get(parentId);
        if (handler == null) {
            // new Handler() binds to the looper of the thread running this method.
            handler = new Handler();
            bridge.handlers.put(parentId, handler);
        }

        // 每个父目录一个 Handler，重复提交时只执行最后一次
        handler.removeCallbacksAndMessages(null);
        // For example, three moves in one folder within 500 ms lead to a single sync, using the
        // list from the last move.
        handler.postDelayed(new PositionSyncTask(this), 500L);
    }
}
