/*
 * On every scroll, gives a short vibration when the first visible row becomes a different starred
 * bookmark. The host layer supplies the list, adapter and activity. The host's searchKeyword field
 * holds the id of the last bookmark that vibrated, so scrolling within the same row does not
 * vibrate again. Nothing happens unless the BOOKMARK_STAR_HAPTIC preference is on.
 */
package unnamed;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

/**
 * 收藏星标振动滚动监听
 */
public final class BookmarkHapticScrollListener extends RecyclerView.OnScrollListener {
    public final BookmarkLayer host;

    public BookmarkHapticScrollListener(BookmarkLayer host) {
        this.host = host;
    }

    @Override public final void onScrolled(RecyclerView recyclerView,
            int dx, int dy) {
        if (!MmkvPrefs.getBoolean("BOOKMARK_STAR_HAPTIC", false)) {
            return;
        }
        // The first visible position can only come from a LinearLayoutManager, so return early if
        // the list, its layout manager or the adapter is not ready.
        if (host.recyclerView == null
                || !(host.recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                || host.adapter == null) {
            return;
        }
        int firstVisiblePos = ((LinearLayoutManager)
                host.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisiblePos == -1) {
            return;
        }
        NewBookmarkBean bookmark = null;
        ArrayList items = host.adapter.items;
        if (firstVisiblePos >= 0 && firstVisiblePos < items.size()) {
            BookmarkAdapter2.BookmarkItem2 item = (BookmarkAdapter2.BookmarkItem2) items.get(firstVisiblePos);
            // Only rows with view type 3 carry a bookmark; any other row leaves bookmark null.
            if (item != null && item.viewType == 3) {
                bookmark = item.bookmark;
            }
        }

        // Clearing the remembered id on a non-bookmark, empty-URL or unstarred row means that
        // coming back to a starred row vibrates again.
        if (bookmark == null || TextUtils.isEmpty(bookmark.getUrl())) {
            host.searchKeyword = null;
            return;
        }
        String id = bookmark.getId();

        if (!MmkvPrefs.isBookmarkStarred(id)) {
            host.searchKeyword = null;
            return;
        }
        // Vibrate only when the id changes. For example, while row "a" stays on top, searchKeyword
        // stays "a" and nothing happens; when row "b" reaches the top, it is stored and the device
        // vibrates once for 18 ms.
        if (!TextUtils.equals(id, host.searchKeyword)) {
            host.searchKeyword = id;
            try {
                if (host.activity != null) {
                    Vibrator vibrator = (Vibrator)
                            host.activity.getSystemService(Context.VIBRATOR_SERVICE);
                    // Only vibrate if a hardware vibrator exists
                    if (vibrator != null && vibrator.hasVibrator()) {
                        vibrator.vibrate(VibrationEffect.createOneShot(18, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
