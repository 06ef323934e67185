/*
 * Connects a bookmark panel layer to its BookmarkLayer host each time the layer is shown, and
 * detaches the host from EventBus when the layer is dismissed. onShow registers the host as a
 * subscriber and reads stored preferences to decide whether the panel opens on the home folder. On
 * the first show of a content view it looks up the views, builds the adapter and attaches every
 * listener; on later shows of the same view it only refreshes them. Both paths end by applying
 * night mode and then either restoring the last state or, when isLoading is set, opening the
 * desktop folder, with all state kept in fields of the host.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class BookmarkLayerListener implements per.goweii.anylayer.Layer.OnVisibleChangedListener {

    public final BookmarkLayer host;

    public BookmarkLayerListener(final BookmarkLayer host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(per.goweii.anylayer.Layer layer) {
        EventBus eventBus = EventBus.getDefault();
        BookmarkLayer host = this.host;
        // The check means dismissing a layer whose host was never registered makes no unregister
        // call.
        if (eventBus.isRegistered(host)) {
            EventBus.getDefault().unregister(host);
        }
    }

    @Override
    public final void onShow(per.goweii.anylayer.Layer layer) {
        final BookmarkLayer host = this.host;
        final Context context = host.activity;

        // EventBus rejects registering the same subscriber twice, so repeated shows check first.
        if (!EventBus.getDefault().isRegistered(host)) {
            EventBus.getDefault().register(host);
        }
        View it = host.anyLayer.getContentView();
        if (it == null) {
            return;
        }

        boolean homeFolder;
        // useHome ends up true only when BOOKMARK_DEFAULT_HOME reads 1 and either remembering the
        // last path is off, or there is no saved state, or its pageType is 0; e.g. setting 1,
        // remember on and saved pageType 1 give false.
        if (MmkvPrefs.getInt(0, "BOOKMARK_DEFAULT_HOME") != 1) {
            homeFolder = false;
        } else {
            boolean remember = MmkvPrefs.getBoolean("REEMBERLASTPATH", true);
            if (!remember) {
                homeFolder = true;
            } else {
                BookmarkLayer.SavedState saved = BookmarkLayer.readLastState();
                homeFolder = saved == null || saved.pageType == 0;
            }
        }

        final boolean useHome = homeFolder;
        host.layoutBookmarkPanel(it);

        TextView starredButton = (TextView) it.findViewById(R.id.fab_star_filter);
        host.starredButton = starredButton;
        if (starredButton != null) {
            starredButton.setOnClickListener(new ActionClickListener2(host, 0));
        }

        host.updateStarredVisibility();

        // dismissed is set true only where a content view is first wired below, so this branch
        // reuses views bound on an earlier show of the same root view.
        if (host.dismissed && host.rootView == it) {
            host.clearPages();
            EditText searchEdit = host.searchEdit;
            if (searchEdit != null) {
                // With an empty query the list is reloaded directly unless the panel opens on
                // home; a leftover query is cleared instead of loading here.
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    if (!useHome) {
                        host.loadBookmarksAsync();
                    }
                } else {
                    host.searchEdit.setText("");
                }
            }
            host.applyNightMode3(it);
            // When isLoading is set it is cleared, and while dismissed is true the desktop folder
            // opens in place of restoring state; restoreLastState receives !useHome.
            if (!host.isLoading) {
                host.restoreLastState(!useHome);
            } else {
                host.isLoading = false;
                if (context != null) {
                    if (!host.dismissed) {
                        host.isLoading = true;
                    } else {
                        host.openFolder2(2, context.getString(R.string.desktop_bookmarks), "desktop");
                    }
                }
            }
        } else {
            // This is the first show of this content view: it is remembered and marked as wired,
            // so later shows take the branch above.
            host.rootView = it;
            host.dismissed = true;
            View stackContainer = it.findViewById(R.id.folder_stack_container);
            host.containerLayout = (FrameLayout) stackContainer;
            View recyclerView = it.findViewById(R.id.rv_main);
            host.recyclerView = (RecyclerView) recyclerView;
            View searchEdit = it.findViewById(R.id.et_search);
            host.searchEdit = (EditText) searchEdit;
            host.clearPages();
            it.findViewById(R.id.iv_settings).setOnClickListener(new HostClickListener(host));

            // Vertical, non-reversed list.
            host.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            BookmarkAdapter2 adapter = new BookmarkAdapter2();
            // The adapter's item list, selection set and network items are assigned before
            // reloadData runs and before the adapter is attached.
            adapter.items = new ArrayList();
            adapter.selectedIds = new HashSet();
            host.adapter = adapter;
            adapter.netItems = host.netBookmarks;
            adapter.reloadData();
            host.recyclerView.setAdapter(host.adapter);
            host.recyclerView.addOnScrollListener(new BookmarkHapticScrollListener(host));
            BookmarkItemListener itemListener = new BookmarkItemListener(host);
            host.adapter.setListener(itemListener);
            host.adapter.setFolderListener(new DeviceSelectCallback(host));
            host.adapter.setDeleteListener(new BookmarkDeleteListener(host));
            host.adapter.setManageFoldersListener(new ResultWrapper(host));

            View backButton = it.findViewById(R.id.iv_back);
            if (backButton != null) {
                backButton.setOnClickListener(v -> host.handleBackInLayer());
            }
            final TextView searchTextView = host.searchEdit;
            if (searchTextView != null) {
                searchTextView.addTextChangedListener(new SearchTextWatcher(host));
            }
            host.layoutBookmarkPanel(it);

            if (!useHome) {
                host.loadBookmarksAsync();
            }
            host.applyNightMode3(it);

            if (!host.isLoading) {
                host.restoreLastState(!useHome);
            } else {
                host.isLoading = false;
                if (context != null) {
                    if (!host.dismissed) {
                        host.isLoading = true;
                    } else {
                        host.openFolder2(2, context.getString(R.string.desktop_bookmarks), "desktop");
                    }
                }
            }
        }
    }
}
