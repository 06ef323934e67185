/*
 * Takes link-check results one at a time, records each on the shared BookmarkLayer and reports
 * progress. Under the layer's lock, each item is stored by id, appended to the result list, saved
 * as JSON and pushed to the UI. Then the shared one-element counters are advanced, and a progress
 * runnable is posted whenever the whole-number percentage changes. The counters are arrays so that
 * BookmarkCheckRunnable, this listener and the progress runnable all see the same values.
 */
package unnamed;

import java.util.ArrayList;
import android.view.View;
import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import com.norvanex.modulebase.beans.BookNetItem;

public final class BookmarkCheckListener implements app.bookmark.BookmarkLinkChecker.ResultCallback {
	public final int[] success;
	public final int[] failed;
	public final int[] processed;

	public final BookmarkCheckRunnable outer;
	public final int total;
	public final int[] lastPercent;

	public BookmarkCheckListener(BookmarkCheckRunnable bookmarkCheckRunnable, int[] finish, int[] success, int[] error, int total, int[] lastPercent) {
		this.outer = bookmarkCheckRunnable;
		this.processed = finish;
		this.success = success;
		this.failed = error;
		this.total = total;
		this.lastPercent = lastPercent;
	}

	@Override
	public final void onResult(BookNetItem bookNetItem) {
		BookmarkLayer layer = outer.checker;
		synchronized (layer) {
			try {
				// The map keeps one entry per id, so a repeated id replaces the earlier item,
				// while the list below keeps both.
				layer.netBookmarks.put(bookNetItem.getId(), bookNetItem);
				layer.netItems.add(bookNetItem);
				// The whole list is serialised again on every result, so the stored string holds
				// every result received so far.
				MmkvPrefs.putString("LIANTONGLVXINXI", GsonProvider.getInstance().getGson().toJson(layer.netItems));
				layer.activity.runOnUiThread(() -> refreshNetItems(layer));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		processed[0] += 1;
		// Status codes 200 to 399 count as success; anything else, including codes below 200,
		// counts as failed.
		if (bookNetItem.getStatusCode() >= 200 && bookNetItem.getStatusCode() < 400) {
			success[0] += 1;
		} else {
			failed[0] += 1;
		}
		try {
			// Integer division truncates: 3 of 8 done gives 300 / 8 = 37. Because lastPercent
			// starts at -1, the first result always posts progress, and 100 is reached only once
			// processed reaches total.
			int percent = processed[0] * 100 / total;
			if (percent != lastPercent[0]) {
				lastPercent[0] = percent;
				outer.checker.activity.runOnUiThread(new BookmarkCheckProgressRunnable(this));
			}

		} catch (Exception e) {
		}
	}

	/** Hands the check results to the layer's list and to the folder page it shows. */
	private static void refreshNetItems(BookmarkLayer bookmarkLayer) {
            ArrayList<View> arrayList = bookmarkLayer.viewStack;
            BookmarkAdapter2 bookmarkAdapter2 = bookmarkLayer.adapter;
            // The adapter is handed the map itself and then redrawn; a layer with no adapter skips
            // this step.
            if (bookmarkAdapter2 != null) {
                bookmarkAdapter2.netItems = bookmarkLayer.netBookmarks;
                bookmarkAdapter2.notifyDataSetChanged();
            }
            // The emptiness check guards the ListPicker.getFromEnd call. Only a folder or desktop
            // bookmark view receives the map; any other view is left unchanged.
            if (!arrayList.isEmpty()) {
                View view = (View) ListPicker.getFromEnd((int) 1, arrayList);
                if (view instanceof FolderBookmarkView) {
                    ((FolderBookmarkView) view).setNetArr(bookmarkLayer.netBookmarks);
                } else if (view instanceof DesktopBookmarkView) {
                    ((DesktopBookmarkView) view).setNetArr(bookmarkLayer.netBookmarks);
                }
            }
	}
}
