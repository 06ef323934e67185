/*
 * Debounces a search box in the bookmark edit dialog: each text change cancels the pending search
 * and posts a new one 250 ms later on the edit text. The search clears old highlights and results,
 * then finds matching nodes from the tree root. It expands the path to each hit, highlights the
 * hits and selects the first. An empty query only refreshes the count.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.norvanex.moduleuser.beans.IconTreeItemHolder;

import java.util.ArrayList;

public final class SearchTextWatcher2 implements TextWatcher {
    public final BookmarkEditDialog target;

    public SearchTextWatcher2(final BookmarkEditDialog target) {
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The trimmed query is captured at change time, so the delayed search uses the text as it
        // was when posted.
        final String query = s.toString().trim();
        class PerformSearchRunnable implements Runnable {
            @Override
            public final void run() {
                final BookmarkEditDialog dialog = target;
                final ArrayList<TreeNode3> searchResults = dialog.searchResults;
                // Without an adapter the search stops before clearing anything, so earlier results
                // and highlights remain.
                if (dialog.treeAdapter == null) {
                    return;
                }

                // Highlights from the previous search are reset before the list is cleared; once
                // cleared, those nodes could no longer be found to unmark.
                for (TreeNode3 node : searchResults) {
                    if (node == null)
                        continue;
                    final TreeNode3.NodeViewBinder binder = node.binder;
                    if (binder instanceof IconTreeItemHolder) {
                        ((IconTreeItemHolder) binder).setHighlightMode(0);
                    }
                }

                searchResults.clear();
                // An index of -1 means no result is selected, which is what updateSearchCount sees
                // for an empty query or no hits.
                dialog.searchIndex = -1;

                String token = query;
                if (TextUtils.isEmpty(token)) {
                    dialog.updateSearchCount();
                    return;
                }

                final TreeNode3 rootNode = dialog.treeAdapter.parent;

                // The query is lowercased before searchNodes, so "News" is searched as "news".
                String lowerToken = token.toLowerCase();
                BookmarkEditDialog.searchNodes(rootNode, lowerToken, searchResults);

                if (searchResults.isEmpty()) {
                    dialog.updateSearchCount();
                    return;
                }

                // Filtering is off while paths are expanded and switched back on before the hits
                // are highlighted.
                dialog.treeAdapter.filtering = false;
                for (TreeNode3 node : searchResults) {
                    dialog.expandPathTo(node);
                }

                dialog.treeAdapter.filtering = true;

                for (TreeNode3 node : searchResults) {
                    if (node == null)
                        continue;
                    final TreeNode3.NodeViewBinder binder = node.binder;
                    if (binder instanceof IconTreeItemHolder) {
                        ((IconTreeItemHolder) binder).setHighlightMode(1);
                    }
                }

                // Selection starts at the first hit in searchResults.
                dialog.selectSearchResult(0);
            }
        }

        final BookmarkEditDialog dialog = this.target;
        // Removing the pending runnable before posting a new one means only the last change within
        // 250 ms runs a search.
        if (dialog.searchListener != null) {
            dialog.searchEditText.removeCallbacks(dialog.searchListener);
        }

        dialog.searchListener = new PerformSearchRunnable();
        dialog.searchEditText.postDelayed(dialog.searchListener, 250L);
    }
}
