/*
 * Shows a bookmark form and a folder-tree picker in one content view, for adding or editing a
 * bookmark or only choosing a folder. init inflates the pad or normal layout, fills the fields
 * from the constructor values, binds each option check box to a MmkvPrefs key, and ends with
 * buildDialog. show then opens either an anchored layer (pad) or the base sheet, and recolors
 * everything through applyTheme. The id lookup, expand, save and search walks over TreeNode3
 * children skip any node whose id is "-2", together with its subtree. Folder search keeps its hits
 * in searchResults and the current position in searchIndex, which selectSearchResult and
 * updateSearchNav read and update together.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;


import app.web.ThemeColors;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import browser.ui.activities.MuctiFuncBaseActivity;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulecommon.views.MaxHeightScrollView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.IconTreeItemHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Bookmark edit dialog
 * 添加、编辑或删除书签
 */
public final class BookmarkEditDialog extends DrawerDialog {

    /**
     * Link shown in et_url and used as the icon source in initUseIconRow. It is null when the
     * select-mode constructor builds the dialog.
     */
    public String url;
    /**
     * Initial text of et_title. init reads it into the field before declaring a local of the same
     * name for the heading text.
     */
    public String title;
    /**
     * Folder whose title init shows in tv_parent via BookmarkDao.loadBookmark. initRootFolder may
     * rewrite "-2" to "0" before that lookup.
     */
    public String folderId;
    /**
     * A non-empty value puts init into edit mode: edit heading, delete button, and option rows
     * chosen by isLauncherEdit. Null or empty means adding.
     */
    public String launcherId;
    /**
     * Set only by the select-mode constructor. It makes init open the tree panel at once through
     * setTitleMode(true).
     */
    public boolean isSelectMode = false;
    /**
     * When non-null, setTitleMode uses the select heading and shows the collapse toggle whatever
     * the manage flag is.
     */
    public TreeNode3.NodeEventListener selectTarget;
    public MuctiFuncBaseActivity.BookmarkCallback bookmarkCallback;
    public Finishable finishListener;
    /**
     * Together with a non-empty launcherId, makes init show all four option rows. initUseIconRow
     * also runs fully only when this is set or launcherId is empty.
     */
    public boolean isLauncherEdit = false;
    /**
     * Copied from the "UserPreference_cbtolunche" preference in init when editing with
     * isLauncherEdit set.
     */
    public boolean launcherChecked = false;
    /**
     * Root background view that applyTheme gives one of four drawables, chosen by pad and night
     * mode.
     */
    public View contentBackground;
    /**
     * Scroll container capped by updateMaxHeight. When the layout lacks it, init registers no
     * height listeners.
     */
    public MaxHeightScrollView maxHeightScroll;
    /**
     * Global layout listener kept so that init registers it at most once when the view is already
     * attached.
     */
    public ContentLayoutListener layoutListener;
    /**
     * Computed in init from the host type and the pad preference. It selects the layout and the
     * margins used in updateMaxHeight.
     */
    public boolean isPad;
    /**
     * Mirrors the "UserPreference_cbtolunche" preference and decides whether the home icon preview
     * is visible.
     */
    public CheckBox addToLauncherCheckBox;
    /**
     * Mirrors "USERPREFERENCE_CBTOTOP", written on every change.
     */
    public CheckBox setTopCheckBox;
    /**
     * Mirrors "UserPreference_cbtonet", which defaults to true when unset.
     */
    public CheckBox sendToNetCheckBox;
    /**
     * Assigned in initUseIconRow, which may return early, so it stays null for an edit that is not
     * a launcher edit.
     */
    public CheckBox useIconCheckBox;
    /**
     * True while the tree is shown collapsed. initCollapseToggle loads it from and saves it to
     * "COLLRCTSHOUQI".
     */
    public boolean isCollapsed = false;

    /**
     * The anchored layer built in pad mode. onPreDismiss sets it back to null.
     */
    public AnchorDialog dialogBuilder;
    /**
     * Null until the folder tree has been loaded. The collapse toggle and saveExpandedIds return
     * early while it is null.
     */
    public FolderTreeAdapter treeAdapter;
    /**
     * Scroll view around the tree, used by scrollToNode to bring a search hit into view.
     */
    public ScrollView treeScrollView;
    /**
     * Shows the title of the bean loaded for folderId.
     */
    public TextView parentFolderView;

    /**
     * Search input, wired once in setTitleMode. Whether it is empty decides if a zero result count
     * is hidden or shown as "0/0".
     */
    public EditText searchEditText;
    /**
     * Shows "current/total", with current counted from 1.
     */
    public TextView searchCountView;
    /**
     * Prev/next buttons, shown only when there are at least two hits.
     */
    public ImageView searchPrevButton;
    public ImageView searchNextButton;
    /**
     * Hits in tree display (pre-order) order. Being final, the list object never changes; only its
     * contents do.
     */
    public final ArrayList<TreeNode3> searchResults = new ArrayList<>();
    /**
     * Position of the highlighted hit; -1 before any selection. With hits present, that would
     * display as "0/N".
     */
    public int searchIndex = -1;
    public SearchTextWatcher.Listener searchListener;
    /**
     * Guards the one-time wiring of search views and listeners in setTitleMode, so repeated calls
     * don't add a second text watcher.
     */
    public boolean searchInitialized = false;

    /**
     * Select-mode constructor. url, title and folderId stay null, so et_title starts empty.
     */
    public BookmarkEditDialog(Context context, TreeNode3.NodeEventListener listener) {
        this.mContext = context;

        this.isSelectMode = true;
        this.selectTarget = listener;
    }


    /**
     * Edit constructor; a non-empty launcherId makes init treat the bookmark as existing.
     */
    public BookmarkEditDialog(Activity context, final String link, final String title,
                              final String folderId, String launcherId) {
        this.mContext = context;
        this.url = link;
        this.title = title;
        this.folderId = folderId;
        this.launcherId = launcherId;

    }

    /**
     * Add constructor. launcherId stays null, which TextUtils.isEmpty treats as empty, so init
     * keeps the add heading and hides the delete button.
     */
    public BookmarkEditDialog(Activity context, final String link, final String title,
                              final String folderId
    ) {
        this.mContext = context;
        this.url = link;
        this.title = title;
        this.folderId = folderId;

    }

    // ===== 树构建相关方法 =====

    public static void addChildFolders(TreeNode3 parent, String parentId, ArrayList<NewBookmarkBean> list) {
        // Builds the folder subtree under parent by scanning the whole flat list for beans whose
        // parentId matches, then recursing into each match. Example: beans A (parent "1") and B
        // (parent A's id), called with "1", give parent→A→B. Children are attached in list order,
        // each only after its own subtree is filled.
        for (NewBookmarkBean bean : list) {
            if (TextUtils.equals(parentId, bean.getParentId())) {
                TreeNode3 child = new TreeNode3(new IconTreeItemHolder.IconTreeItem(R.drawable.ic_collect_tree_folder,
                        bean.getTitle(), bean.getId()));
                addChildFolders(child, bean.getId(), list);
                parent.addChildren(new TreeNode3[]{child});
            }
        }
    }

    /**
     * Depth-first search for the first node whose item id equals id. Children without an
     * IconTreeItem value are never matched but are still searched below. Returns null when nothing
     * matches.
     */
    public static TreeNode3 findNodeById(TreeNode3 node, String id) {
        for (TreeNode3 child : Collections.unmodifiableList(node.children)) {
            Object value = child.value;
            if (value instanceof IconTreeItemHolder.IconTreeItem) {
                String childId = ((IconTreeItemHolder.IconTreeItem) value).id;
                // 跳过 id 为 -2 的节点及其子节点
                if (TextUtils.equals(childId, "-2")) {
                    continue;
                }
                if (TextUtils.equals(childId, id)) {
                    return child;
                }
            }
            TreeNode3 found = findNodeById(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns every id below parentId, not parentId itself. Example: beans 2 (parent 1) and 3
     * (parent 2) give {"2","3"} for "1". A parent with no children gives an empty set.
     */
    public static HashSet<String> collectDescendantIds(String parentId, ArrayList<NewBookmarkBean> list) {
        HashSet<String> ids = new HashSet<>();
        for (NewBookmarkBean bean : list) {
            if (TextUtils.equals(bean.getParentId(), parentId)) {
                ids.add(bean.getId());
                ids.addAll(collectDescendantIds(bean.getId(), list));
            }
        }
        return ids;
    }

    /**
     * Copies the box's checked and enabled state onto its row view, and dims the row to half
     * opacity while disabled. Does nothing if either argument is null.
     */
    public static void syncViewState(View view, CheckBox box) {
        if (view != null && box != null) {
            view.setSelected(box.isChecked());
            view.setEnabled(box.isEnabled());
            view.setAlpha(box.isEnabled() ? 1.0F : 0.5F);
        }
    }

    /**
     * Flips the box only while it is enabled. The change fires the box's OnCheckedChangeListener,
     * which updates the row and its preference.
     */
    public static void toggleCheckBox(BookmarkEditDialog dialog, CheckBox box) {
        if (box != null && box.isEnabled()) {
            box.setChecked(!box.isChecked());
        }
    }

    /**
     * Stores the ids of expanded folders as one newline-separated string under
     * "COLLECTTREEEXPANDED", e.g. "5\n9". With nothing expanded it stores "". Does nothing before
     * the tree adapter exists.
     */
    public static void saveExpandedIds(BookmarkEditDialog dialog) {
        if (dialog.treeAdapter == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        appendExpandedIds(dialog.treeAdapter.root, builder);
        MmkvPrefs.putString("COLLECTTREEEXPANDED", builder.toString());
    }

    /**
     * Converts the node's row rectangle into the scroll view's coordinates, then scrolls so the
     * row sits 60 dp below the top. Example: rect.top 500 px at density 2 scrolls to 380; a top of
     * 80 would give -40, clamped to 0. Nodes without a view holder are not scrolled to.
     */
    public static void scrollToNode(BookmarkEditDialog dialog, TreeNode3 node) {
        if (dialog.treeScrollView != null) {
            TreeNode3.NodeViewHolder holder = node.viewHolder;
            if (holder != null) {
                View view = holder.getView();
                Rect rect = new Rect();
                view.getDrawingRect(rect);
                dialog.treeScrollView.offsetDescendantRectToMyCoords(view, rect);
                int top = Math.max(0, rect.top - dialog.dpToPx(60));
                dialog.treeScrollView.smoothScrollTo(0, top);
            }
        }
    }

    /**
     * Recolors root and every descendant TextView, depth-first. CheckBox and EditText are TextView
     * subclasses, so they change too.
     */
    public static void setTextColorRecursive(int color, View root) {
        if (root instanceof TextView) {
            ((TextView) root).setTextColor(color);
        }
        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setTextColorRecursive(color, vg.getChildAt(i));
            }
        }
    }

    /**
     * Appends ids in pre-order, but only descends through expanded nodes, so an expanded folder
     * under a collapsed parent is not saved. The separator is added only after the first id, so
     * the result never starts with a newline.
     */
    public static void appendExpandedIds(TreeNode3 node, StringBuilder builder) {
        for (TreeNode3 child : Collections.unmodifiableList(node.children)) {
            if (!child.expanded) {
                continue;
            }
            Object value = child.value;
            if (value instanceof IconTreeItemHolder.IconTreeItem) {
                String childId = ((IconTreeItemHolder.IconTreeItem) value).id;
                if (TextUtils.equals(childId, "-2")) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(childId);
            }
            appendExpandedIds(child, builder);
        }
    }

    /**
     * Adds every descendant whose lowercased text contains query, in pre-order (display) order.
     * Only the item text is lowercased, so the caller must pass a lowercase query for
     * case-insensitive matching. An empty query matches every node with non-null text.
     */
    public static void collectMatches(TreeNode3 node, String query, List<TreeNode3> result) {
        for (TreeNode3 child : Collections.unmodifiableList(node.children)) {
            Object value = child.value;
            if (value instanceof IconTreeItemHolder.IconTreeItem) {
                IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
                if (TextUtils.equals(item.id, "-2")) {
                    continue;
                }
                String text = item.text;
                if (text != null && text.toLowerCase().contains(query)) {
                    result.add(child);
                }
            }
            collectMatches(child, query, result);
        }
    }

    /**
     * 展开节点的所有上级目录（根节点除外）
     */
    public final void expandParents(TreeNode3 node) {
        // Collects ancestors from the node's parent up to, but not including, the root. Inserting
        // at index 0 orders them outermost first, so each folder is expanded before its child.
        ArrayList<TreeNode3> parents = new ArrayList<>();
        for (TreeNode3 parent = node.parent; parent != null && parent.parent != null; parent = parent.parent) {
            parents.add(0, parent);
        }
        for (TreeNode3 parent : parents) {
            if (!parent.expanded) {
                FolderTreeAdapter adapter = this.treeAdapter;
                adapter.expand(parent, false);
                adapter.refresh();
            }
        }
    }

    /**
     * Highlights the hit at index and brings it into view. Out-of-range indexes wrap, so prev/next
     * cycle: with 3 hits, -1 becomes 2 and 3 becomes 0.
     */
    public final void selectSearchResult(int index) {
        ArrayList<TreeNode3> results = this.searchResults;
        if (results.isEmpty()) {
            return;
        }
        int size = results.size();
        if (index < 0) {
            index = size - 1;
        } else if (index >= size) {
            index = 0;
        }
        this.searchIndex = index;
        // 1 为普通匹配，2 为当前选中的匹配
        for (int i = 0; i < size; i++) {
            TreeNode3 node = results.get(i);
            int state = i == index ? 2 : 1;
            if (node != null) {
                TreeNode3.NodeViewHolder holder = node.viewHolder;
                if (holder instanceof IconTreeItemHolder) {
                    ((IconTreeItemHolder) holder).setSearchState(state);
                }
            }
        }
        TreeNode3 target = results.get(index);
        // Animation is switched off only around expandParents and restored right after it.
        treeAdapter.useAnimation = false;
        expandParents(target);
        treeAdapter.useAnimation = true;
        View scrollView = this.treeScrollView;
        if (scrollView != null) {
            // Posting defers the scroll to a later pass of the UI message queue, after the
            // expanded rows have been laid out and have real positions.
            scrollView.post(() -> scrollToNode(this, target));
        }
        updateSearchNav();
    }

    /**
     * Sets up the use-icon row and the home icon preview; show reflects the add-to-launcher state.
     */
    public final void initUseIconRow(boolean show) {
        boolean launcherEdit = this.isLauncherEdit;
        // An edit that is not a launcher edit leaves the row untouched and useIconCheckBox unset.
        if (!TextUtils.isEmpty(launcherId) && !launcherEdit) {
            return;
        }
        View row_useicon = mMDrawercontentView.findViewById(R.id.row_useicon);
        ImageView iv_home = (ImageView) mMDrawercontentView.findViewById(R.id.iv_home);
        TextView tv_useicon = (TextView) mMDrawercontentView.findViewById(R.id.tv_useicon);
        useIconCheckBox = (CheckBox) mMDrawercontentView.findViewById(R.id.cb_useicon);
        boolean useIcon = MmkvPrefs.getBoolean("USEICON", false);
        // The old listener is removed first, so restoring the saved value neither writes the
        // preference back nor runs a stale listener.
        useIconCheckBox.setOnCheckedChangeListener(null);
        useIconCheckBox.setChecked(useIcon);
        useIconCheckBox.setEnabled(true);
        if (tv_useicon != null) {
            tv_useicon.setText(R.string.icon_use_icon);
            tv_useicon.setTextColor(BaseApplication.getAppContext().getNightModeParent()
                    ? ThemeColors.TEXT_PRIMARY
                    : mContext.getResources().getColor(R.color.collect_text_primary));
        }
        syncViewState(row_useicon, useIconCheckBox);
        useIconCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            syncViewState(row_useicon, useIconCheckBox);
            MmkvPrefs.putBoolean("USEICON", isChecked);
        });
        if (row_useicon != null) {
            row_useicon.setOnClickListener(v -> toggleCheckBox(this, useIconCheckBox));
        }
        if (show) {
            iv_home.setVisibility(View.VISIBLE);
            row_useicon.setVisibility(View.VISIBLE);
            // The icon for url is loaded with the memory cache skipped and the cache strategy set
            // to NONE.
            RequestOptions options = new RequestOptions();
            options.setSkipMemoryCache(true);
            options.setCacheStrategy(CacheStrategy.NONE);
            ImageRequest request = Glide.with(iv_home.getContext()).load(IconSources.fromUrl(url));
            request.apply(options);
            request.listener = new ImageRequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(ImageLoadException e) {
                    // A load failure is handed to the app handler as an IconLoadFailedRunnable.
                    // Returning false from both callbacks leaves the request's default handling in
                    // place.
                    BaseApplication.getAppContext().getHandler().post(new IconLoadFailedRunnable(this));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource) {
                    return false;
                }
            };
            request.into(iv_home);
            return;
        }
        // With show false the preview is hidden, and the row stays visible only for a launcher
        // edit.
        iv_home.setVisibility(View.GONE);
        row_useicon.setVisibility(!launcherEdit ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the localized root name, then maps folderId "-2" to "0" when the root folder option
     * is off. Any other id, including null, is kept.
     */
    public final void initRootFolder() {
        MmkvPrefs.setRootFolderName(mContext.getString(R.string.root));
        if (!MmkvPrefs.isRootFolderEnabled() && TextUtils.equals(folderId, "-2")) {
            folderId = "0";
        }
    }

    /**
     * 展开 ids 中包含的节点
     */
    public final void expandNodes(TreeNode3 node, HashSet<String> ids) {
        // Expands each child whose id is in ids, and recurses only into those. A saved id is
        // therefore reached only if all its ancestors are in ids too. Example: {"3","7"}, with 7
        // inside 3, expands 3 then 7; {"7"} alone expands nothing. Children without an
        // IconTreeItem value are skipped with their subtrees.
        for (TreeNode3 child : Collections.unmodifiableList(node.children)) {
            Object value = child.value;
            if (!(value instanceof IconTreeItemHolder.IconTreeItem)) {
                continue;
            }
            String childId = ((IconTreeItemHolder.IconTreeItem) value).id;
            if (!TextUtils.equals(childId, "-2") && ids.contains(childId)) {
                if (!child.expanded) {
                    FolderTreeAdapter adapter = this.treeAdapter;
                    adapter.expand(child, false);
                    adapter.refresh();
                }
                expandNodes(child, ids);
            }
        }
    }

    /**
     * Switches between the form (manage false) and the folder tree panel (manage true). The
     * collapse toggle appears in select mode or when managing, and is hidden otherwise.
     */
    public final void setTitleMode(boolean manage) {
        TextView tv_title = (TextView) mMDrawercontentView.findViewById(R.id.tv_title);
        TextView tv_shouqi = (TextView) mMDrawercontentView.findViewById(R.id.tv_shouqi);
        if (selectTarget != null) {
            tv_title.setText(R.string.select_docum);
            initCollapseToggle();
        } else {
            tv_title.setText(manage ? R.string.doc_manage : R.string.add_book);
            if (manage) {
                initCollapseToggle();
            } else {
                tv_shouqi.setVisibility(View.GONE);
            }
        }
        View cl_atv = (ConstraintLayout) mMDrawercontentView.findViewById(R.id.cl_atv);
        View cl_mainview = (ConstraintLayout) mMDrawercontentView.findViewById(R.id.cl_mainview);
        if (manage) {
            cl_atv.setVisibility(View.VISIBLE);
            cl_mainview.setVisibility(View.GONE);
            // Search views and listeners are wired only on the first switch to the tree panel.
            if (!searchInitialized) {
                searchInitialized = true;
                searchEditText = (EditText) mMDrawercontentView.findViewById(R.id.et_search_folder);
                searchCountView = (TextView) mMDrawercontentView.findViewById(R.id.tv_search_count);
                searchPrevButton = (ImageView) mMDrawercontentView.findViewById(R.id.btn_search_prev);
                searchNextButton = (ImageView) mMDrawercontentView.findViewById(R.id.btn_search_next);
                if (searchEditText != null) {
                    searchEditText.addTextChangedListener(new SearchTextWatcher(this));
                }
                if (searchPrevButton != null) {
                    searchPrevButton.setOnClickListener(new SearchPrevClickListener(this));
                }
                if (searchNextButton != null) {
                    searchNextButton.setOnClickListener(new SearchNextClickListener(this));
                }
            }
            // Tree loading is queued on the thread pool only while no adapter exists.
            if (treeAdapter == null) {
                GeekThreadPools.executeWithGeekThreadPool(new FolderTreeLoadRunnable(this));
            }
            return;
        }
        cl_atv.setVisibility(View.GONE);
        cl_mainview.setVisibility(View.VISIBLE);
    }

    /**
     * Caps the content scroll height at the visible window height minus 24 dp (40 dp on pad), but
     * never below 180 dp (240 dp on pad). Example: on a phone at density 3 with a 2000 px visible
     * height, max(540, 1928) = 1928. A 400 px height at density 2 gives max(360, 352) = 360.
     */
    public final void updateMaxHeight() {
        if (maxHeightScroll == null) return;

        // 获取屏幕可视区域高度
        Rect visible = new Rect();
        mMDrawercontentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = visible.height();
        // A zero height, as before the view is attached, falls back to the full display height.
        if (screenHeight <= 0) {
            screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        }

        // 预留边距（24dp 或 40dp）
        int margin = dpToPx(isPad ? 40 : 24);
        int maxHeight = screenHeight - margin;

        int minHeight = dpToPx(isPad ? 240 : 180);

        // 决定是否可滚动
        maxHeightScroll.setMaxHeight(Math.max(minHeight, maxHeight));
    }

    /**
     * Refreshes the count label and nav buttons from searchResults and searchIndex. Example: 5
     * hits with searchIndex 1 shows "2/5". With no hits it shows "0/0" if the field has text, and
     * otherwise hides the label.
     */
    public final void updateSearchNav() {
        int size = searchResults.size();
        if (searchCountView != null) {
            if (size == 0) {
                EditText et = this.searchEditText;
                boolean empty = TextUtils.isEmpty(et == null ? null : et.getText());
                if (empty) {
                    searchCountView.setVisibility(View.GONE);
                } else {
                    searchCountView.setText("0/0");
                    searchCountView.setVisibility(View.VISIBLE);
                }
            } else {
                searchCountView.setText(searchIndex + 1 + "/" + size);
                searchCountView.setVisibility(View.VISIBLE);
            }
        }
        boolean showNav = size > 1;
        if (searchPrevButton != null) {
            searchPrevButton.setVisibility(showNav ? View.VISIBLE : View.GONE);
        }
        if (searchNextButton != null) {
            searchNextButton.setVisibility(showNav ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 24 dp at density 2.75 gives 66.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds the whole content view and ends by calling buildDialog; show calls it in pad mode
     * when nothing is built yet. initRootFolder runs first so folderId is normalized before
     * BookmarkDao.loadBookmark reads it.
     */
    @Override
    public final void init() {

        initRootFolder();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        Context ctx = mContext;
        isPad = ctx instanceof BrowserHostView &&
                AppPrefs.isPadMode();
        if (isPad) {
            mMDrawercontentView = inflater.inflate(R.layout.dialog_edit_bookmark_pad, null);
        } else {
            mMDrawercontentView = inflater.inflate(R.layout.dialog_edit_bookmark_normal, null);
        }

        contentBackground = mMDrawercontentView.findViewById(R.id.ll_bg);

        maxHeightScroll = mMDrawercontentView.findViewById(R.id.sv_content);
        // The attach listener covers later attaches. If the view is already attached, the global
        // layout listener is registered here directly, and the null check keeps it from being
        // added twice.
        if (maxHeightScroll != null) {
            updateMaxHeight();

            mMDrawercontentView.addOnAttachStateChangeListener(new ContentAttachListener(this));
            if (mMDrawercontentView.isAttachedToWindow() && layoutListener == null) {
                View contentView = mMDrawercontentView;
                if (contentView != null) {
                    ViewTreeObserver vto = contentView.getViewTreeObserver();
                    if (vto.isAlive()) {
                        vto.addOnGlobalLayoutListener(layoutListener = new ContentLayoutListener(this));
                    }
                }
            }
        }

        View delete_view = mMDrawercontentView.findViewById(R.id.tv_delete);

        EditText et_title = (EditText) mMDrawercontentView.findViewById(R.id.et_title);
        et_title.setText(title);
        et_title.setOnFocusChangeListener(new FocusChangeListener(this));
        View label_url = mMDrawercontentView.findViewById(R.id.label_url);
        View ll_url_container = mMDrawercontentView.findViewById(R.id.ll_url_container);
        EditText et_url = (EditText) mMDrawercontentView.findViewById(R.id.et_url);
        if (et_url != null) {
            et_url.setText(url);
            et_url.setOnFocusChangeListener(new FocusChangeListener(this));
        }
        EditText et_search_folder = (EditText) mMDrawercontentView.findViewById(R.id.et_search_folder);
        if (et_search_folder != null) {
            et_search_folder.setOnFocusChangeListener(new FocusChangeListener(this));
        }
        if (label_url != null && ll_url_container != null) {

            label_url.setOnClickListener(new UrlToggleClickListener(ll_url_container));
        }
        // Delete stays hidden for new bookmarks; only edit mode on a BrowserHostView shows it.
        delete_view.setVisibility(View.GONE);
        String title = mContext.getString(R.string.add_book);
        TextView tv_title = mMDrawercontentView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        //如果为编辑模式
        if (!TextUtils.isEmpty(launcherId)) {

            if (this.isLauncherEdit) {
                this.launcherChecked = MmkvPrefs.getBoolean("UserPreference_cbtolunche", false);
                mMDrawercontentView.findViewById(R.id.row_settop).setVisibility(View.VISIBLE);
                mMDrawercontentView.findViewById(R.id.row_sendtonet).setVisibility(View.VISIBLE);
                mMDrawercontentView.findViewById(R.id.row_addtoluncher).setVisibility(View.VISIBLE);
                mMDrawercontentView.findViewById(R.id.row_useicon).setVisibility(View.VISIBLE);
            } else {
                // For an ordinary bookmark edit all four option rows are hidden.
                int[] rowIds = {R.id.row_sendtonet, R.id.row_addtoluncher, R.id.row_settop, R.id.row_useicon};
                for (int rowId : rowIds) {
                    mMDrawercontentView.findViewById(rowId).setVisibility(View.GONE);
                }
            }
            if (mContext instanceof BrowserHostView) {
                delete_view.setVisibility(View.VISIBLE);
                delete_view.setOnClickListener(new DeleteClickListener(this));
            }
            String title2 = mContext.getString(R.string.edit_s);
            tv_title = mMDrawercontentView.findViewById(R.id.tv_title);
            tv_title.setText(title2);
        }


        mMDrawercontentView.findViewById(R.id.btn_selectCancel).setOnClickListener(new SelectCancelClickListener(this));
        // 初始化书签树

        if (isSelectMode) {
            // Select mode opens straight into the tree panel.
            setTitleMode(true);
        }

        LinearLayout rootLayout = (LinearLayout) mMDrawercontentView.findViewById(R.id.flexbox_layout);
        // Tags are filled in the background only while the container is empty, so calling init
        // again does not duplicate them.
        if (rootLayout.getChildCount() == 0) {
            GeekThreadPools.executeWithGeekThreadPool(new TagFillRunnable(this, rootLayout));
        }

        sendToNetCheckBox = (CheckBox) mMDrawercontentView.findViewById(R.id.cb_sendtonet);

        TextView tv_url = mMDrawercontentView.findViewById(R.id.tv_url);
        if (tv_url != null) {
            tv_url.setOnClickListener(new UrlClickListener(this));
        }
        addToLauncherCheckBox = (CheckBox) mMDrawercontentView.findViewById(R.id.cb_addtoluncher);

        // 清除CheckBox的padding和最小宽高
        CheckBox[] checkBoxes = {
            (CheckBox) sendToNetCheckBox,
            (CheckBox) addToLauncherCheckBox,
            (CheckBox) (setTopCheckBox = (CheckBox) mMDrawercontentView.findViewById(R.id.cb_settop))
        };
        // Clearing the minimum size and padding lets each box take only its drawn size inside its
        // row.
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setMinWidth(0);
            checkBox.setMinHeight(0);
            checkBox.setPadding(0, 0, 0, 0);
        }

        // Saved states are restored before the change listeners are attached, so restoring writes
        // no preferences. Defaults are send-to-net on and the other two off.
        sendToNetCheckBox.setChecked(MmkvPrefs.getBoolean("UserPreference_cbtonet", true));
        boolean cbtolunche = MmkvPrefs.getBoolean("UserPreference_cbtolunche", false);
        addToLauncherCheckBox.setChecked(cbtolunche);
        // The icon row and preview start visible only when add-to-launcher was last left checked.
        initUseIconRow(cbtolunche);
        setTopCheckBox.setChecked(MmkvPrefs.getBoolean("USERPREFERENCE_CBTOTOP", false));

        View row_settop = mMDrawercontentView.findViewById(R.id.row_settop);
        syncViewState(row_settop, setTopCheckBox);
        setTopCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            syncViewState(row_settop, setTopCheckBox);
            MmkvPrefs.putBoolean("USERPREFERENCE_CBTOTOP", isChecked);
        });
        if (row_settop != null) {
            row_settop.setOnClickListener(v -> toggleCheckBox(this, setTopCheckBox));
        }

        View row_sendtonet = mMDrawercontentView.findViewById(R.id.row_sendtonet);
        syncViewState(row_sendtonet, sendToNetCheckBox);
        sendToNetCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            syncViewState(row_sendtonet, sendToNetCheckBox);
            MmkvPrefs.putBoolean("UserPreference_cbtonet", isChecked);
        });
        if (row_sendtonet != null) {
            row_sendtonet.setOnClickListener(v -> toggleCheckBox(this, sendToNetCheckBox));
        }

        View row_addtoluncher = mMDrawercontentView.findViewById(R.id.row_addtoluncher);
        syncViewState(row_addtoluncher, addToLauncherCheckBox);
        // Unlike the other two listeners, this one also shows or hides the home icon preview to
        // match.
        addToLauncherCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            syncViewState(row_addtoluncher, addToLauncherCheckBox);
            MmkvPrefs.putBoolean("UserPreference_cbtolunche", isChecked);
            View iv_home = mMDrawercontentView.findViewById(R.id.iv_home);
            if (iv_home != null) {
                iv_home.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        if (row_addtoluncher != null) {
            row_addtoluncher.setOnClickListener(v -> toggleCheckBox(this, addToLauncherCheckBox));
        }

        //设置默认目录
        parentFolderView = mMDrawercontentView.findViewById(R.id.tv_parent);
        // When no bean is found for folderId, tv_parent keeps its layout text.
        NewBookmarkBean newBookmarkBean = BookmarkDao.loadBookmark(folderId);
        if (newBookmarkBean != null) {
            parentFolderView.setText(newBookmarkBean.getTitle());
        }


        mMDrawercontentView.findViewById(R.id.mll_parent).setOnClickListener(new ParentFolderClickListener(this));
        //保存
        mMDrawercontentView.findViewById(R.id.ml_sure).setOnClickListener(new BookmarkSaveListener(this));
        //取消
        mMDrawercontentView.findViewById(R.id.ml_cancel).setOnClickListener(new CancelClickListener(this));


        // buildDialog wraps the finished content view in a layer in pad mode, or leaves it to the
        // base class.
        buildDialog();
    }


    /**
     * In pad mode the content goes into an AnchorDialog over the host's content container. If the
     * host returns no container, it goes into a centered DialogLayer. Otherwise the base class
     * builds the dialog.
     */
    @Override
    public final void buildDialog() {
        boolean isPadMode = mContext instanceof BrowserHostView &&
                AppPrefs.isPadMode();
        if (isPadMode) {
            // 平板模式下，如果有视图可锚定，则使用 anchorDialog
            BrowserBridge home = (BrowserBridge) mContext;
            View anchorView = home.getContentContainer();
            if (anchorView != null) {
                AnchorDialog dialog = new AnchorDialog(anchorView);
                this.dialogBuilder = dialog;
                PadAnimatorFactory padDetails = new PadAnimatorFactory();
                dialog.setContentAnimator(padDetails);
                // The anchored layer gets a transparent background (0).
                dialog.setBackgroundColorInt(0);
                mBuild = dialog;
            } else {
                // 回退到普通对话框
                boolean isNightMode = BaseApplication.getAppContext().getNightModeParent();
                per.goweii.anylayer.dialog.DialogLayer dialog = new per.goweii.anylayer.dialog.DialogLayer(mContext);
                dialog.setGravity(Gravity.CENTER);
                int bgColor = isNightMode ? ThemeColors.DIALOG_BG_NIGHT : ThemeColors.DIALOG_BG;
                dialog.setBackgroundColorInt(bgColor);
                mBuild = dialog;
            }
            // 应用内容视图并设置动画
            mBuild.setContentView(mMDrawercontentView);
            mBuild.setAvoidStatusBar(true);


            mBuild.setOutsideInterceptTouchEvent(true);
            // This replaces the animator set above. With padMode true it yields the same pad
            // animators, and the centered fallback gets them too.
            SelectableAnimatorFactory animatorFactory = new SelectableAnimatorFactory(isPadMode);
            mBuild.setContentAnimator(animatorFactory);
            mBuild.setCancelableOnClickKeyBack(true);
            mBuild.setCancelableOnTouchOutside(true);
            mBuild.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
                @Override
                public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                    try {
                        dialogBuilder = null;  // 先清空引用，再触发回调

                        if (BookmarkEditDialog.this.mCb != null) {
                            BookmarkEditDialog.this.mCb.onDismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onPostDismiss(per.goweii.anylayer.Layer layer) {
                }
            });
        } else {
            super.buildDialog();
        }
    }

    /**
     * Synchronized on the dialog instance. In pad mode init runs only while mBuild is still null;
     * otherwise the base showSheet(true) is used. applyTheme runs after every show, so colors
     * follow the current night mode.
     */
    public final synchronized void show() {
        boolean isPadMode = mContext instanceof BrowserHostView &&
                AppPrefs.isPadMode();
        if (isPadMode) {
            if (mBuild == null) {
                init();
            }
            mBuild.show();
        } else {
            showSheet(true);
        }
        // 根据当前模式应用对应主题
        applyTheme(isPadMode);
    }

    /**
     * Shows the collapse/expand label and binds its click. The label starts in the collapsed
     * wording when "COLLRCTSHOUQI" was saved as true.
     */
    public final void initCollapseToggle() {

        TextView tv_shouqi = mMDrawercontentView.findViewById(R.id.tv_shouqi);
        tv_shouqi.setVisibility(View.VISIBLE);
        tv_shouqi.setTextColor(BaseApplication.getAppContext().getNightModeParent()
                ? ThemeColors.TEXT_SECONDARY
                : mContext.getResources().getColor(R.color.collect_text_secondary));
        tv_shouqi.setOnClickListener(v -> {
            // Clicks do nothing until the tree has loaded.
            if (treeAdapter == null) {
                return;
            }

            java.util.ArrayList list = BookmarkDao.getFolders();
            // With more than 300 folders, the toggle only shows a toast with the count and changes
            // nothing.
            if (list.size() > 300) {
                ToastUtils.postToast(list.size() + mContext.getString(R.string.doc_max_block));
                return;
            }

            // The collapsed state expands everything from the root; the expanded state collapses
            // each top-level folder. The flag flips afterwards, and both it and the expanded ids
            // are saved.
            if (isCollapsed) {
                tv_shouqi.setText(R.string.shouqi);
                treeAdapter.expand(treeAdapter.root, true);
            } else {
                tv_shouqi.setText(R.string.expande);
                for (TreeNode3 node : treeAdapter.root.children)
                    treeAdapter.collapse(node, true);
            }
            isCollapsed = !isCollapsed;
            MmkvPrefs.putBoolean("COLLRCTSHOUQI", isCollapsed);
            saveExpandedIds(this);
        });

        if (MmkvPrefs.getBoolean("COLLRCTSHOUQI", false)) {
            tv_shouqi.setText(R.string.expande);
            isCollapsed = true;
        }
    }

    /**
     * Recolors the content for day or night, taking night colors from ThemeColors and day colors
     * from resources.
     */
    public final void applyTheme(boolean isPadMode) {
        boolean isNightMode = BaseApplication.getAppContext().getNightModeParent();


        // 背景（非平板模式，平板模式下由 anchorDialog 内部管理）
        per.goweii.anylayer.dialog.DialogLayer currentDialog = mBuild;
        // The layer background is set except for an AnchorDialog in pad mode.
        if (currentDialog != null && (!isPadMode || !(currentDialog instanceof AnchorDialog))) {
            currentDialog.setBackgroundColorInt(isNightMode ? ThemeColors.DIALOG_BG_NIGHT : ThemeColors.DIALOG_BG);
        }

        if (contentBackground != null) {
            contentBackground.setBackgroundResource(
                    isPadMode
                            ? (isNightMode ? R.drawable.bg_collect_bottom_sheet_night_pad : R.drawable.bg_collect_bottom_sheet_pad2)
                            : (isNightMode ? R.drawable.bg_collect_bottom_sheet_night : R.drawable.bg_collect_bottom_sheet));
        }

        int primaryTextColor = isNightMode ? ThemeColors.TEXT_PRIMARY : mContext.getResources().getColor(R.color.collect_text_primary);
        int secondaryTextColor = isNightMode ? ThemeColors.TEXT_SECONDARY : mContext.getResources().getColor(R.color.collect_text_secondary);
        int hintTextColor = isNightMode ? ThemeColors.TEXT_SECONDARY : mContext.getResources().getColor(R.color.collect_text_hint);
        int labelTextColor = isNightMode ? ThemeColors.TEXT_SECONDARY : mContext.getResources().getColor(R.color.collect_label);
        int cancelTextColor = isNightMode
                ? mContext.getResources().getColor(R.color.collect_cancel_btn_text_night)
                : mContext.getResources().getColor(R.color.collect_cancel_btn_text);
        int inputBgResId = isNightMode ? R.drawable.bg_collect_input_night : R.drawable.bg_collect_input;
        int cancelBtnBgResId = isNightMode ? R.drawable.bg_collect_cancel_btn_night : R.drawable.bg_collect_cancel_btn;

        setTextColorById(R.id.tv_title, primaryTextColor);
        setTextColorById(R.id.tv_shouqi, secondaryTextColor);
        setTextColorById(R.id.label_title, labelTextColor);
        setTextColorById(R.id.label_url, labelTextColor);
        setTextColorById(R.id.label_folder, labelTextColor);
        setTextColorById(R.id.tv_parent, primaryTextColor);
        setEditTextColors(R.id.et_title, primaryTextColor, hintTextColor);
        setEditTextColors(R.id.et_url, primaryTextColor, hintTextColor);
        setEditTextColors(R.id.et_search_folder, primaryTextColor, secondaryTextColor);
        setTextColorById(R.id.tv_search_count, secondaryTextColor);

        // 搜索导航按钮颜色
        View searchPrevBtn = findViewByIdSafe(R.id.btn_search_prev);
        if (searchPrevBtn instanceof ImageView) {
            ((ImageView) searchPrevBtn).setColorFilter(secondaryTextColor);
        }
        View searchNextBtn = findViewByIdSafe(R.id.btn_search_next);
        if (searchNextBtn instanceof ImageView) {
            ((ImageView) searchNextBtn).setColorFilter(secondaryTextColor);
        }

        // 输入框背景
        setBackgroundById(R.id.mll_name, inputBgResId);
        setBackgroundById(R.id.ll_url_container, inputBgResId);
        setBackgroundById(R.id.mll_parent, inputBgResId);
        setBackgroundById(R.id.et_search_folder, inputBgResId);

        // 取消按钮
        setBackgroundById(R.id.ml_cancel, cancelBtnBgResId);
        setBackgroundById(R.id.btn_selectCancel, cancelBtnBgResId);
        setTextColorById(R.id.ml_cancel, cancelTextColor);
        setTextColorById(R.id.btn_selectCancel, cancelTextColor);

        // 分割线
        View divider = findViewByIdSafe(R.id.divider);
        if (divider != null) {
            divider.setBackgroundColor(isNightMode ? ThemeColors.DIVIDER : mContext.getResources().getColor(R.color.collect_divider));
        }

        // 删除按钮
        View deleteBtn = findViewByIdSafe(R.id.tv_delete);
        if (deleteBtn != null) {
            if (isNightMode) {
                // At night the delete button gets a rounded drawable built in code instead of a
                // resource.
                deleteBtn.setBackground(ThemeColors.roundedDrawable(ThemeColors.ROUND_SHAPE, 10, 0, 0));
            } else {
                deleteBtn.setBackgroundResource(R.drawable.bg_collect_delete_button);
            }
        }

        // 选项行背景 + 文字颜色
        int[] rowIds = {R.id.row_addtoluncher, R.id.row_useicon, R.id.row_settop, R.id.row_sendtonet};
        // Set-top rows are orange, send-to-net rows green, and add-to-launcher and use-icon rows
        // blue.
        for (int rowId : rowIds) {
            View row = findViewByIdSafe(rowId);
            if (row != null) {
                int bgRes;
                if (rowId == R.id.row_settop) {
                    bgRes = isNightMode ? R.drawable.bg_collect_option_row_orange_night : R.drawable.bg_collect_option_row_orange;
                } else if (rowId == R.id.row_sendtonet) {
                    bgRes = isNightMode ? R.drawable.bg_collect_option_row_green_night : R.drawable.bg_collect_option_row_green;
                } else {
                    bgRes = isNightMode ? R.drawable.bg_collect_option_row_blue_night : R.drawable.bg_collect_option_row_blue;
                }
                row.setBackgroundResource(bgRes);
                // refreshDrawableState reapplies the row's selected state, set by syncViewState,
                // to the new background drawable.
                row.refreshDrawableState();
                // The recursive recolor also reaches the check box inside the row.
                setTextColorRecursive(primaryTextColor, row);
            }
        }
    }

    /**
     * Does nothing when the view is missing or not a TextView, so the same code serves both
     * layouts.
     */
    public final void setTextColorById(int viewId, int color) {
        View v = findViewByIdSafe(viewId);
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        }
    }

    /**
     * Missing views are tolerated here too; the hint gets its own color.
     */
    public final void setEditTextColors(int viewId, int textColor, int hintColor) {
        View v = findViewByIdSafe(viewId);
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            et.setTextColor(textColor);
            et.setHintTextColor(hintColor);
        }
    }

    public final void setBackgroundById(int viewId, int resId) {
        View v = findViewByIdSafe(viewId);
        if (v != null) {
            v.setBackgroundResource(resId);
        }
    }

    /**
     * Returns null before init has inflated the content view, so the theme helpers simply do
     * nothing when called early.
     */
    public final View findViewByIdSafe(int id) {
        View root = mMDrawercontentView;
        return root != null ? root.findViewById(id) : null;
    }


    /**
     * Creates a single-line, bold 12 sp tag in the unselected style and appends it to container.
     * Pixel sizes are truncated rather than rounded: at density 2.75, 16 dp gives 44 px, 6 dp
     * gives 16 px and 8 dp gives 22 px.
     */
    public final TextView addTagView(LinearLayout container, String tagText) {
        TextView tagView = new TextView(mContext);
        tagView.setText(tagText);
        tagView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        int paddingVert = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        tagView.setPadding(padding, paddingVert, padding, paddingVert);
        tagView.setMaxEms(6);
        tagView.setLines(1);
        tagView.setTextSize(12);
        tagView.setTypeface(null, android.graphics.Typeface.BOLD);

        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginEnd = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        tagParams.setMargins(0, 0, marginEnd, 0);

        boolean isNightMode = BaseApplication.getAppContext().getNightModeParent();
        if (isNightMode) {
            tagView.setTextColor(mContext.getResources().getColor(R.color.collect_tag_unselected_text_night));
            tagView.setBackgroundResource(R.drawable.bg_collect_tag_unselected_night);
        } else {
            tagView.setTextColor(mContext.getResources().getColor(R.color.collect_tag_unselected_text));
            tagView.setBackgroundResource(R.drawable.bg_collect_tag_unselected);
        }

        // The view is returned so the caller can attach its own handlers or restyle it.
        container.addView(tagView, tagParams);
        return tagView;
    }

    /**
     * Single-method callback type for the finishListener field.
     */
    public interface Finishable {
        void finish();
    }

}
