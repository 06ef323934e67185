/*
 * When the bookmark view's back listener is set, casts it to BookmarkHost.BackListener and calls
 * onBack on its outer object.
 */
package unnamed;

import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;

public final class BookmarkBackRunnable implements Runnable {
	public final DesktopBookmarkView.BackHandler holder;

	public BookmarkBackRunnable(final DesktopBookmarkView.BackHandler holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		if (holder.outer.mBackListener != null) {
			((BookmarkHost.BackListener) holder.outer.mBackListener).outer.onBack();
		}
	}
}
