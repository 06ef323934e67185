/*
 * Writes each list position back as the stored index for the reordered folder held by the
 * debouncer, skipping the moved bookmark, whose index moveBookmark writes itself. Rows already at
 * their position get no write. A failed update is printed and the loop goes on with the next row.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

public final class PositionSyncTask implements Runnable {
    public final SyncDebouncer debouncer;

    public PositionSyncTask(final SyncDebouncer debouncer) {
        this.debouncer = debouncer;
    }

    @Override
    public final void run() {
        ArrayList list = this.debouncer.list;
        // 遍历列表中的每个项目
        for (int i = 0; i < list.size(); i++) {
            NewBookmarkBean currentBookmark = (NewBookmarkBean) list.get(i);
            // 跳过当前处理的书签
            if (!TextUtils.equals(currentBookmark.getId(), debouncer.bean.getId())) {
                try {
                    // 仅当位置更改时才进行更新
                    if (currentBookmark.getIndex() != i) {
                        BookmarkDao.updateBookmarkFields(currentBookmark.getId(), null, null, null, null, i);
                    }
                } catch (Exception e) {
                    // 处理任何异常
                    e.printStackTrace();
                }
            }
        }
    }

}
