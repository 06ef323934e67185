/*
 * Sends search-box text changes on: null or empty text clears the search, and any other text runs
 * a search with it.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.views.CommonSearchView;

public final class SearchTextListener2 implements CommonSearchView.TextChangeListener {
    public final BaseGroupFragment searchHandler;

    public SearchTextListener2(final BaseGroupFragment searchHandler) {
        this.searchHandler = searchHandler;
    }

    @Override
    public final void onTextChanged(String text) {
        if (TextUtils.isEmpty((CharSequence) text)) {
            searchHandler.clearSearch();
        } else {
            searchHandler.search(text);
        }
    }
}
