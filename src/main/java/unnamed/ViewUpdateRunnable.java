package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import java.util.ArrayList;

/**
 * type picks how target is cast: 0 is BookmarkLayer, 1 is a Runnable, 2 is SwipeRefreshLayout,
 * and any other value is WeatherViewHolder. A target of the wrong class throws ClassCastException.
 */
public final class ViewUpdateRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ViewUpdateRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int vt = type;
        Object vv = target;
        if (vt == 0) {
            BookmarkLayer bookmarkLayer = (BookmarkLayer) vv;
            ArrayList<View> arrayList = bookmarkLayer.viewStack;
            BookmarkAdapter2 bookmarkAdapter2 = bookmarkLayer.adapter;
            // The adapter may not exist yet; the view stack is updated either way.
            if (bookmarkAdapter2 != null) {
                bookmarkAdapter2.netItems = bookmarkLayer.netBookmarks;
                bookmarkAdapter2.notifyDataSetChanged();
            }
            if (!arrayList.isEmpty()) {
                View view = (View) ListPicker.getFromEnd((int) 1, arrayList);
                // Only these two view classes receive the net bookmarks; other picked views are
                // left as they are.
                if (view instanceof FolderBookmarkView) {
                    ((FolderBookmarkView) view).setNetArr(bookmarkLayer.netBookmarks);
                } else if (view instanceof DesktopBookmarkView) {
                    ((DesktopBookmarkView) view).setNetArr(bookmarkLayer.netBookmarks);
                }
            }
        } else if (vt == 1) {
            // The frame-skip notice of a video sink, handed over ready to run.
            ((Runnable) vv).run();
        } else if (vt == 2) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) vv;
            swipeRefreshLayout.setRefreshing(false);
        } else {
            WeatherViewHolder cardHolder = (WeatherViewHolder) vv;
            TextView textView = cardHolder.descView;
            if (textView != null) {
                textView.setText("Error");
            }
        }
    }
}
