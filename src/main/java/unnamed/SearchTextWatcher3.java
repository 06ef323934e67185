/*
 * Reacts to edits in a bookmark search box. Clearing the text reloads the full bookmark list, and
 * any other text starts a bookmark search (BookmarkTask2, type 0) on the shared thread pool. The before-change and
 * on-change hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelvivel.thread.GeekThreadPools;

public final class SearchTextWatcher3 implements TextWatcher {
    public final BookmarkLayer presenter;

    public SearchTextWatcher3(BookmarkLayer bookmarkTransition) {
        this.presenter = bookmarkTransition;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable text) {
        // Empty text restores the unfiltered list through loadBookmarksAsync instead of searching
        // for "".
        if (TextUtils.isEmpty(text.toString())) {
            this.presenter.loadBookmarksAsync();
            return;
        }
        final BookmarkLayer bookmarkTransition = this.presenter;
        final String searchText = text.toString();
        // Every edit submits a new task with the current text, and earlier tasks are not cancelled
        // here. Several searches can therefore be running when the user types quickly.
        GeekThreadPools.executeWithGeekThreadPool(new BookmarkTask2(bookmarkTransition, searchText, 0));
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
