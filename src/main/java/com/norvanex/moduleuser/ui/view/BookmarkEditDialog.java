/*
 * Shows a form for a bookmark's title, URL, parent folder and option check boxes, plus a
 * searchable folder tree for choosing the parent. When one is given, the tree can instead act as a
 * standalone folder picker. init runs ensureRootFolder, then initViews, which inflates a pad or
 * normal layout and wires every control, then buildDialog, which wraps the content in a layer.
 * show displays it and then applies the day or night colours. The folder tree is built from
 * BookmarkStore folders on a worker pool and attached on the main handler. Typing in the search
 * field schedules a delayed search that highlights matches, expands their ancestors and steps
 * through them with the prev and next buttons.
 */
package com.norvanex.moduleuser.ui.view;

import unnamed.AppSettings;
import settings.SettingsStore;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.browse.BookmarkStore;

import browser.ui.activities.HomeActivity;

import app.browser.web.BrowserView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulecommon.BaseBottomDialog;
import com.norvanex.modulecommon.views.MaxHeightScrollView;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.IconTreeItemHolder;
import unnamed.TreeNode3;
import unnamed.TreeViewBuilder;

import custom.BookmarkHelper;

import java.util.ArrayList;
import java.util.HashSet;

import app.web.FeatureFlags;
import app.web.HashUtils;
import app.web.ThemeColors;
import app.web.ToastUtil;
import app.web.UrlUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import anim.AnimUtil;

import unnamed.EventDispatcher;

import unnamed.AnchorDialog;
import per.goweii.anylayer.AnyLayer;


import per.goweii.anylayer.Layer;

public class BookmarkEditDialog extends BaseBottomDialog {
    /**
     * Current form values. parentId changes whenever a folder is tapped in the tree outside select
     * mode. A non-empty bookmarkId switches initViews into the edit layout, which hides the option
     * rows.
     */
    String url,title,parentId,bookmarkId;
    CheckBox useIconBox;
    OnFinishListener finishListener;

    public interface OnFinishListener {
        void finish();
    }
    
    TextView parentFolderText;
    CheckBox sendToNetBox;
    CheckBox addToLauncherBox;
    CheckBox setTopBox;
    TreeViewBuilder treeView;
    ScrollView treeScrollView;
    /**
     * When true, a tapped folder is handed to selectionListener and the dialog closes. The cancel
     * button then dismisses the dialog instead of returning to the form.
     */
    boolean selectMode = false;
    TreeNode3.NodeEventListener selectionListener;
    private EditText searchEditText;
    private TextView searchCountText;
    private ImageView searchPrevButton;
    private ImageView searchNextButton;
    /**
     * Matches of the latest search, in the depth-first order produced by collectMatches.
     * searchIndex is the position of the current match in this list, or -1 when there is none.
     */
    private final java.util.List<TreeNode3> searchResults = new java.util.ArrayList<>();
    private int searchIndex = -1;
    /**
     * The delayed search most recently posted on the search field, kept so that the next edit can
     * cancel it before posting its own.
     */
    private Runnable pendingSearch;
    /**
     * Flipped by the collapse toggle and stored under "COLLRCTSHOUQI". A true value goes with the
     * fully expanded tree and the R.string.expande label.
     */
    boolean treeCollapsed = false;
    int collapseState = 0;
    boolean initialized;
    /**
     * Guards setupSearchBar. toggleFolderPicker(true) can run many times, but the text watcher and
     * button listeners must be attached only once.
     */
    private boolean searchInitialized = false;
    /**
     * Set only when the layer is anchored to a footer view on a pad. The pre-dismiss listener
     * resets it to null.
     */
    private AnchorDialog dialogLayer;
    private FinishCallback finishCallback;
    /**
     * Recorded by initViews and later read by updateMaxHeight to pick the pad or phone spacing.
     */
    private boolean padMode;
    /**
     * At most one global layout listener is registered at a time; null means none is registered.
     * registerLayoutListener and removeLayoutListener keep this invariant.
     */
    private android.view.ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private MaxHeightScrollView contentScrollView;
    private View bgView;
    /**
     * Mirrors the check box onto its row. The checked state becomes the row's selected state, so a
     * selector background can show it, and the enabled state is copied as well. A disabled box
     * also dims the row to half opacity.
     */
    final void syncRowWithCheckBox(View row, CheckBox box) {
        if (row == null || box == null) {
            return;
        }
        row.setSelected(box.isChecked());
        row.setEnabled(box.isEnabled());
        row.setAlpha(box.isEnabled() ? 1.0f : 0.5f);
    }

    /**
     * Row clicks route through here, so a disabled box never changes. setChecked fires the box's
     * own change listener, which stores the new value and restyles the row.
     */
    private void toggleCheckBox(CheckBox box) {
        if (box == null || !box.isEnabled()) {
            return;
        }
        box.setChecked(!box.isChecked());
    }

    public interface FinishCallback {
        void finish();
    }

    /**
     * The observer is checked first because a ViewTreeObserver that is no longer alive throws when
     * it is used. Clearing the field afterwards lets registerLayoutListener attach a fresh
     * listener on the next attach.
     */
    private void removeLayoutListener() {
        if (layoutListener != null && mMDrawercontentView != null) {
            android.view.ViewTreeObserver observer = mMDrawercontentView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(layoutListener);
            }
            layoutListener = null;
        }
    }

    /**
     * Caps the content scroll view at the visible window height minus a margin, with a minimum
     * floor. For example, at density 2 on a phone with a 1600 px visible frame, the cap is
     * max(360, 1600 - 48) = 1552. With a 300 px frame it becomes the 360 px floor. If the frame is
     * still empty, for example before the view is laid out, the full screen height is used
     * instead.
     */
    private void updateMaxHeight() {
        if (contentScrollView == null) {
            return;
        }
        Rect visibleFrame = new Rect();
        mMDrawercontentView.getWindowVisibleDisplayFrame(visibleFrame);
        int availableHeight = visibleFrame.height();
        if (availableHeight <= 0) {
            availableHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        }

        int reservedSpace = padMode ? dpToPx(40) : dpToPx(24);
        int maxHeight = Math.max(dpToPx(padMode ? 240 : 180), availableHeight - reservedSpace);

        contentScrollView.setMaxHeight(maxHeight);
    }

    /**
     * Counter text follows three cases. With no matches and an empty query it is hidden. With no
     * matches and a non-empty query it shows "0/0". Otherwise it shows a one-based position, for
     * example "2/5" when searchIndex is 1 of 5. The prev and next arrows appear only when there
     * are two or more matches.
     */
    private void updateSearchCount() {
        int total = searchResults.size();
        if (searchCountText != null) {
            if (total == 0) {
                EditText editText = searchEditText;
                CharSequence query = editText == null ? null : editText.getText();
                if (TextUtils.isEmpty(query)) {
                    searchCountText.setVisibility(View.GONE);
                } else {
                    searchCountText.setText("0/0");
                    searchCountText.setVisibility(View.VISIBLE);
                }
            } else {
                searchCountText.setText(String.valueOf(searchIndex + 1) + "/" + String.valueOf(total));
                searchCountText.setVisibility(View.VISIBLE);
            }
        }

        boolean showNav = total > 1;
        if (searchPrevButton != null) {
            searchPrevButton.setVisibility(showNav ? View.VISIBLE : View.GONE);
        }
        if (searchNextButton != null) {
            searchNextButton.setVisibility(showNav ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs every time the picker title is set, so the click listener is replaced each time rather
     * than added again.
     */
    private void setupCollapseToggle() {
        TextView toggleTreeButton = mMDrawercontentView.findViewById(R.id.tv_shouqi);
        toggleTreeButton.setVisibility(View.VISIBLE);
        toggleTreeButton.setTextColor(isNightMode() ? ThemeColors.colorGrayText : mContext.getResources().getColor(R.color.collect_text_secondary));
        toggleTreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (treeView == null) {
                    return;
                }
                // The folder list is re-read on each click. With more than 300 folders the toggle
                // only shows a toast, and both the tree and the stored flag stay as they are.
                ArrayList<NewBookmarkBean> folders = BookmarkStore.getFolders();
                if (folders.size() > 300) {
                    ToastUtil.show( folders.size()+mContext.getString(R.string.doc_max_block));
                    return;
                }

                // When the flag is true, the click collapses each child of the hidden root and
                // shows R.string.shouqi. When it is false, the click expands the whole tree
                // recursively and shows R.string.expande. The flag is then inverted and saved.
                if (treeCollapsed) {
                    toggleTreeButton.setText(R.string.shouqi);
                    for (TreeNode3 node : treeView.root.children) treeView.collapse(node, true);
                } else {
                    toggleTreeButton.setText(R.string.expande);
                    treeView.expand(treeView.root, true);
                }

                treeCollapsed = !treeCollapsed;
                SettingsStore.putBoolean("COLLRCTSHOUQI", treeCollapsed);
            }
        });

        // Restores the label and flag from the saved setting. loadFolderTree reads the same key to
        // choose its initial expansion.
        if (SettingsStore.getBoolean("COLLRCTSHOUQI", false)) {
            toggleTreeButton.setText(R.string.expande);
            treeCollapsed = true;
        }
    }

    /**
     * Runs a case-insensitive substring search over folder titles. It highlights every hit and
     * selects the first one. An empty or whitespace-only query just clears the previous results.
     */
    private void searchTree(String query) {
        if (treeView == null) {
            return;
        }

        // Must run before the list is cleared, because it walks the old result list to reset those
        // nodes' highlight.
        clearSearchHighlights();
        searchResults.clear();
        searchIndex = -1;

        if (TextUtils.isEmpty(query)) {
            updateSearchCount();
            return;
        }

        // Both the query and each title are lower-cased, so "news" matches a folder titled "World
        // News".
        collectMatches(treeView.root, query.toLowerCase(), searchResults);

        if (searchResults.isEmpty()) {
            updateSearchCount();
            return;
        }
        // Expansion animation is turned off while every match's ancestors are opened, so many
        // expansions happen without a run of animations. It is restored right after.
        treeView.animated = false;

        for (TreeNode3 node : searchResults) {
            expandPathTo(node);
        }
        treeView.animated = true;

        // State 1 marks a node as a match. selectSearchResult(0) then raises the first match to
        // state 2 and updates the counter.
        for (TreeNode3 node : searchResults) {
            setNodeState(node, 1);
        }
        selectSearchResult(0);
    }

    /**
     * Depth-first, pre-order walk that appends each matching child before searching that child's
     * own subtree. A node whose value is not an IconTreeItem is never matched, but its children
     * are still searched.
     */
    private void collectMatches(TreeNode3 node, String query, java.util.List<TreeNode3> matches) {
        for (TreeNode3 child : node.children) {
            Object value = child.value;
            if (value instanceof IconTreeItemHolder.IconTreeItem) {
                IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
                // The continue also skips the recursive call at the end of the loop, so neither
                // the "-2" node nor anything under it is searched.
                if (TextUtils.equals(((IconTreeItemHolder.IconTreeItem) value).id, "-2")) {
                    continue;
                }
                if (item.text != null && item.text.toLowerCase().contains(query)) {
                    matches.add(child);
                }
            }
            collectMatches(child, query, matches);
        }
    }

    /**
     * As used in this class, state 0 clears the highlight, 1 marks a match and 2 marks the current
     * match. Nodes without an IconTreeItemHolder binder are left untouched.
     */
    private void setNodeState(TreeNode3 node, int state) {
        if (node == null) {
            return;
        }
        TreeNode3.NodeViewBinder holder = node.binder;
        if (holder instanceof IconTreeItemHolder) {
            ((IconTreeItemHolder) holder).setHighlightMode(state);
        }
    }

    private void clearSearchHighlights() {
        for (TreeNode3 node : searchResults) {
            setNodeState(node, 0);
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 24 dp at density 2.625 gives 63 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Binds the search views and attaches their listeners on the first call only. Later calls
     * return at once.
     */
    private void setupSearchBar() {
        if (searchInitialized) {
            return;
        }
        searchInitialized = true;
        searchEditText = mMDrawercontentView.findViewById(R.id.et_search_folder);
        searchCountText = mMDrawercontentView.findViewById(R.id.tv_search_count);
        searchPrevButton = mMDrawercontentView.findViewById(R.id.btn_search_prev);
        searchNextButton = mMDrawercontentView.findViewById(R.id.btn_search_next);

        if (searchEditText != null) {
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit cancels the previously posted search and posts a new one 250 ms
                    // later. Typing "abc" quickly therefore runs a single search for "abc".
                    // Surrounding whitespace is trimmed, so a query of spaces counts as empty.
                    String query = s.toString().trim();
                    if (pendingSearch != null) {
                        searchEditText.removeCallbacks(pendingSearch);
                    }
                    pendingSearch = new Runnable() {
                        @Override
                        public void run() {
                            searchTree(query);
                        }
                    };
                    searchEditText.postDelayed(pendingSearch, 250);
                }
            });
        }

        if (searchPrevButton != null) {
            searchPrevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stepSearchResult(-1);
                }
            });
        }

        if (searchNextButton != null) {
            searchNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stepSearchResult(1);
                }
            });
        }
    }

    /**
     * The lookup returns null before the content view is inflated, so these helpers do nothing
     * until then.
     */
    private void setBackgroundById(int id, int resId) {
        View view = findViewByIdSafe(id);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    private void setEditTextColors(int id, int textColor, int hintColor) {
        View view = findViewByIdSafe(id);
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            edit.setTextColor(textColor);
            edit.setHintTextColor(hintColor);
        }
    }

    private void setTextColorById(int id, int color) {
        View view = findViewByIdSafe(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    private View findViewByIdSafe(int id) {
        if (mMDrawercontentView == null) {
            return null;
        }
        return mMDrawercontentView.findViewById(id);
    }

    /**
     * The set-top and send-to-net rows each get their own drawable pair. Every other id, including
     * the launcher and use-icon rows, gets the blue pair.
     */
    private int getRowBackground(int id, boolean isNight) {
        if (id == R.id.row_settop) {
            return isNight ? R.drawable.bg_collect_option_row_orange_night : R.drawable.bg_collect_option_row_orange;
        }
        if (id == R.id.row_sendtonet) {
            return isNight ? R.drawable.bg_collect_option_row_green_night : R.drawable.bg_collect_option_row_green;
        }
        return isNight ? R.drawable.bg_collect_option_row_blue_night : R.drawable.bg_collect_option_row_blue;
    }

    /**
     * CheckBox is a TextView subclass, so the labels of check boxes inside a row are recoloured
     * too.
     */
    private void setTextColorRecursive(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextColorRecursive(group.getChildAt(i), color);
            }
        }
    }

    /**
     * Walks up the parent chain from view. It also returns true when view is the container itself,
     * and false once the chain leaves the view hierarchy.
     */
    private boolean isDescendantOf(View view, View container) {
        if (view == null || container == null) {
            return false;
        }
        View current = view;
        while (current != null && current != container) {
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return current == container;
    }

    /**
     * Maps the node's view into the tree scroll view's coordinates and scrolls so the node sits 60
     * dp below the top edge, clamped at 0. At density 2, a node whose top is at 500 px scrolls to
     * 380. Nodes that were never rendered have no binder or view and are skipped.
     */
    private void scrollToNode(TreeNode3 node) {
        if (treeScrollView == null || node == null) {
            return;
        }
        TreeNode3.NodeViewBinder holder = node.binder;
        if (holder == null) {
            return;
        }
        View target = holder.getView();
        if (target == null) {
            return;
        }
        Rect targetRect = new Rect();
        target.getDrawingRect(targetRect);
        treeScrollView.offsetDescendantRectToMyCoords(target, targetRect);
        int targetTop = Math.max(0, targetRect.top - dpToPx(60));
        treeScrollView.smoothScrollTo(0, targetTop);
    }

    /**
     * Reads night mode on each call, so the colours follow the current mode every time show runs.
     */
    private void applyTheme(boolean padMode) {
        boolean isNight = isNightMode();
        // The anchored pad layer was built with t0(0). The scrim color is set only when the layer
        // is not anchored.
        if (mBuild != null && (!padMode || !(mBuild instanceof AnchorDialog))) {
            mBuild.setBackgroundColorInt(isNight ? ThemeColors.colorScrim : ThemeColors.colorShadow);
        }

        if (bgView != null) {
            if (padMode) {
                bgView.setBackgroundResource(isNight ? R.drawable.bg_collect_bottom_sheet_night_pad : R.drawable.bg_collect_bottom_sheet_pad2);
            } else {
                bgView.setBackgroundResource(isNight ? R.drawable.bg_collect_bottom_sheet_night : R.drawable.bg_collect_bottom_sheet);
            }
        }
        int textColor = isNight ? ThemeColors.colorLightText : mContext.getResources().getColor(R.color.collect_text_primary);
        int secondaryText = isNight ? ThemeColors.colorGrayText : mContext.getResources().getColor(R.color.collect_text_secondary);
        int hintText = isNight ? ThemeColors.colorGrayText : mContext.getResources().getColor(R.color.collect_text_hint);
        int labelColor = isNight ? ThemeColors.colorGrayText : mContext.getResources().getColor(R.color.collect_label);
        int cancelText = mContext.getResources().getColor(isNight ? R.color.collect_cancel_btn_text_night : R.color.collect_cancel_btn_text);
        int inputBg = isNight ? R.drawable.bg_collect_input_night : R.drawable.bg_collect_input;
        int cancelBg = isNight ? R.drawable.bg_collect_cancel_btn_night : R.drawable.bg_collect_cancel_btn;

        setTextColorById(R.id.tv_title, textColor);
        setTextColorById(R.id.tv_shouqi, secondaryText);
        setTextColorById(R.id.label_title, labelColor);
        setTextColorById(R.id.label_url, labelColor);
        setTextColorById(R.id.label_folder, labelColor);
        setTextColorById(R.id.tv_parent, textColor);
        setEditTextColors(R.id.et_title, textColor, hintText);
        setEditTextColors(R.id.et_url, textColor, hintText);
        setEditTextColors(R.id.et_search_folder, textColor, secondaryText);
        setTextColorById(R.id.tv_search_count, secondaryText);

        View prevIcon = findViewByIdSafe(R.id.btn_search_prev);
        if (prevIcon instanceof ImageView) {
            ((ImageView) prevIcon).setColorFilter(secondaryText);
        }
        View nextIcon = findViewByIdSafe(R.id.btn_search_next);
        if (nextIcon instanceof ImageView) {
            ((ImageView) nextIcon).setColorFilter(secondaryText);
        }

        // The search field and the three input containers share the input background. Both cancel
        // buttons share one background and one text colour.
        setBackgroundById(R.id.mll_name, inputBg);
        setBackgroundById(R.id.ll_url_container, inputBg);
        setBackgroundById(R.id.mll_parent, inputBg);
        setBackgroundById(R.id.et_search_folder, inputBg);
        setBackgroundById(R.id.ml_cancel, cancelBg);
        setBackgroundById(R.id.btn_selectCancel, cancelBg);
        setTextColorById(R.id.ml_cancel, cancelText);
        setTextColorById(R.id.btn_selectCancel, cancelText);

        View divider = findViewByIdSafe(R.id.divider);
        if (divider != null) {
            divider.setBackgroundColor(isNight ? ThemeColors.colorSurface : mContext.getResources().getColor(R.color.collect_divider));
        }

        View deleteButton = findViewByIdSafe(R.id.tv_delete);
        if (deleteButton != null) {
            if (isNight) {
                deleteButton.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 10));
            } else {
                deleteButton.setBackgroundResource(R.drawable.bg_collect_delete_button);
            }
        }

        // The four option rows get their colour-coded backgrounds here. refreshDrawableState makes
        // the new selector pick up the selected state already set by syncRowWithCheckBox.
        int[] optionRows = new int[] {
                R.id.row_addtoluncher,
                R.id.row_useicon,
                R.id.row_settop,
                R.id.row_sendtonet
        };
        for (int rowId : optionRows) {
            View row = findViewByIdSafe(rowId);
            if (row != null) {
                row.setBackgroundResource(getRowBackground(rowId, isNight));
                row.refreshDrawableState();
                setTextColorRecursive(row, textColor);
            }
        }
    }

    /**
     * Waits 120 ms after the field gains focus before scrolling it into view. scrollToViewInView
     * then posts once more and ignores fields outside the content scroll view.
     */
    private void setupFocusScroll(EditText input) {
        if (input == null) {
            return;
        }
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToViewInView(v);
                    }
                }, 120);
            }
        });
    }

    /**
     * Builds the folder nodes off the main thread, then creates and attaches the tree view on the
     * main handler. The hidden root holds a single visible folder with id "0". When a user is
     * logged in, that folder gets a "-2" child first. The "-2" child is filled from BookmarkHelper
     * when cloud is enabled, and otherwise from stored folders whose parent is "-2". The children
     * of folders whose parent is "0" follow.
     */
    private void loadFolderTree() {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<NewBookmarkBean> db = BookmarkStore.getFolders();


                boolean isLogin = unnamed.UserSession.getCurrentUser() != null;

                TreeNode3 root = new TreeNode3(null);
                TreeNode3 folder = new TreeNode3(new IconTreeItemHolder.IconTreeItem(R.drawable.ic_collect_tree_folder, mContext.getString(R.string.root), "0"));
                TreeNode3 pwfolder = null;
                if (isLogin) {
                    pwfolder = new TreeNode3(new IconTreeItemHolder.IconTreeItem(R.drawable.ic_collect_tree_folder, mContext.getString(R.string.add_pw), "-2"));
                    folder.addChildren(pwfolder);
                }
                // pwfolder is non-null in both branches, because each one also requires isLogin.
                if (isLogin && FeatureFlags.isCloudEnabled()) {
                    for (NewBookmarkBean collect : BookmarkHelper.getBookmarks()) {
                        TreeNode3 collectFolder = new TreeNode3(new IconTreeItemHolder.IconTreeItem(R.drawable.ic_collect_tree_folder, collect.getTitle(), collect.getId()));
                        addChildNodes(collectFolder, collect.getId(), db);
                        pwfolder.addChildren(collectFolder);
                    }
                } else if (isLogin) {
                    for (NewBookmarkBean item : db) {
                        if (!TextUtils.equals(item.getParentId(), "-2")) {
                            continue;
                        }
                        TreeNode3 collectFolder = new TreeNode3(new IconTreeItemHolder.IconTreeItem(R.drawable.ic_collect_tree_folder, item.getTitle(), item.getId()));
                        addChildNodes(collectFolder, item.getId(), db);
                        pwfolder.addChildren(collectFolder);
                    }
                }

                for (NewBookmarkBean item : db) {
                    if (!TextUtils.equals(item.getParentId(), "0")) {
                        continue;
                    }
                    TreeNode3 child = new TreeNode3(new IconTreeItemHolder.IconTreeItem(R.drawable.ic_collect_tree_folder, item.getTitle(), item.getId()));
                    addChildNodes(child, item.getId(), db);
                    folder.addChildren(child);
                }

                root.addChildren(folder);

                // The tree view and its listener are created only on the main handler, because
                // they create and attach views.
                BaseApplication.getAppContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        treeView = new TreeViewBuilder(mContext, root);
                        treeView.animated = true;
                        treeView.containerStyle = R.style.TreeNodeStyleCustom;
                        treeView.holderClass = IconTreeItemHolder.class;
                        treeView.selectionListener = new TreeNode3.NodeEventListener() {
                            @Override
                            public void onNodeEvent(TreeNode3 node, Object value) {
                                IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) node.value;
                                String nodeId = item.id;
                                // Tapping the collapsed "-2" node asks for a password. The hash of
                                // the input is compared with the stored "bookkey" value. A match
                                // expands that node without recursing; a mismatch posts a toast
                                // event. An already expanded "-2" node falls through to the
                                // branches below like any other folder.
                                if (TextUtils.equals(nodeId, "-2") && (!node.expanded)) {
                                    InputDialog.build((AppCompatActivity) mContext).setTitle(R.string.tip)
                                            .setMessage(mContext.getString(R.string.input_pw))
                                            .setInputText("")
                                            .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                                    if (TextUtils.equals(SettingsStore.getString("bookkey", ""), HashUtils.hash(inputStr))) {
                                                        treeView.expand(node, false);
                                                    } else {
                                                        EventDispatcher.getInstance().post(new ShowToastMessageEvent(mContext.getString(R.string.pw_wrong)));
                                                    }
                                                    return false;
                                                }
                                            })
                                            .setCancelButton(R.string.cancel)
                                            .setHintText(R.string.please_input)
                                            .setCancelable(true)
                                            .show();
                                } else if (selectMode) {
                                    // In select mode the dialog closes only when a listener was
                                    // supplied. Without one, the tap does nothing.
                                    if (selectionListener != null) {
                                        selectionListener.onNodeEvent(node, value);
                                        dismiss();
                                    }
                                } else {
                                    // Saves the chosen folder as "title!#!id", for example
                                    // "Work!#!42", under "LASTBOOKDOC". It also puts the title in
                                    // the parent field and switches back to the form.
                                    parentId = nodeId;
                                    String title = item.text;
                                    parentFolderText.setText(title);
                                    String store = title + "!#!" + parentId;
                                    SettingsStore.putString("LASTBOOKDOC", store);
                                    toggleFolderPicker(false);
                                }
                            }
                        };
                        LinearLayout treeWrap = mMDrawercontentView.findViewById(R.id.cl_atv_inner);
                        treeWrap.removeAllViews();
                        // Only a ScrollView result is kept. Otherwise treeScrollView stays null
                        // and search results are highlighted without scrolling.
                        View treeViewGroup = (View) treeView.createView();
                        if (treeViewGroup instanceof ScrollView) {
                            treeScrollView = (ScrollView) treeViewGroup;
                        }
                        treeWrap.addView(treeViewGroup, 0);
                        // With more than 200 folders the tree is always shallow-expanded, whatever
                        // the saved setting. Exceptions from expandShallow are swallowed, leaving
                        // the tree as created.
                        if (db.size() > 200) {
                            try {
                                treeView.expandShallow(treeView.root);
                            } catch (Exception e) {
                            }
                        } else {
                            if (!SettingsStore.getBoolean("COLLRCTSHOUQI", false)) {
                                for (TreeNode3 node : treeView.root.children) treeView.collapse(node, true);
                            } else {
                                try {
                                    treeView.expandShallow(treeView.root);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Recursively attaches every folder whose parent id equals parentId, then that folder's own
     * children. Given A (parent "0"), B (parent A) and C (parent B), calling this with "0" builds
     * the chain A→B→C. Each level scans the whole list.
     */
    void addChildNodes(TreeNode3 parentNode, String parentId, ArrayList<NewBookmarkBean> db) {
        for (NewBookmarkBean item : db) {
            if (!TextUtils.equals(parentId, item.getParentId())) {
                continue;
            }
            IconTreeItemHolder.IconTreeItem item2 = new IconTreeItemHolder.IconTreeItem(R.drawable.ic_collect_tree_folder, item.getTitle(), item.getId());
            TreeNode3 node = new TreeNode3(item2);
            addChildNodes(node, item.getId(), db);
            parentNode.addChildren(node);
        }
    }


    /**
     * Picker-only dialog with no url, title or parentId. selectMode is true, so initViews opens
     * straight into the folder tree, and a tapped folder goes to the listener.
     */
    public BookmarkEditDialog(Context mContext, boolean selectMode,
                              TreeNode3.NodeEventListener listener) {
        this.mContext = mContext;
        this.selectMode = true;
        this.selectionListener = listener;
    }

    /**
     * Dialog for a new bookmark. bookmarkId stays null, so every option row is shown.
     */
    public BookmarkEditDialog(Activity mContext, String url, String title,
                              String parentId) {
        this.mContext = mContext;
        this.url = url;
        this.title = title;
        this.parentId = parentId;
    }

    /**
     * A non-empty bookmarkId hides the option rows and shows the delete button inside
     * HomeActivity.
     */
    public BookmarkEditDialog(Activity mContext, String url, String title,
                              String parentId, String bookmarkId) {
        this.mContext = mContext;
        this.url = url;
        this.title = title;
        this.parentId = parentId;
        this.bookmarkId = bookmarkId;
    }

    /**
     * Order matters. ensureRootFolder may reset parentId before initViews looks up the parent
     * folder title. buildDialog uses the content view that initViews inflates.
     */
    @Override
    public void init() {
        ensureRootFolder();
        initViews();
        buildDialog();
        initialized = true;
    }

    /**
     * On a pad inside HomeActivity, the layer is anchored to the footer view when there is one
     * (scale animation, no scrim). Otherwise it is a centered layer with a scrim. Other cases use
     * the base bottom dialog.
     */
    @Override
    public void buildDialog() {
        // The pad check is repeated here rather than read from the padMode field. It gives the
        // same result for the same context.
        boolean padMode = mContext instanceof HomeActivity && BaseApplication.getAppContext().isPad();
        if (padMode) {
            View anchor = ((BrowserView) mContext).getFooterView();
            if (anchor != null) {
                //锚点的view
                dialogLayer = new AnchorDialog(anchor);
                // The anchored layer uses scale animations and a zero background colour. Its
                // content animator is then replaced below by one that also scales, because padFlag
                // is true in this branch.
                mBuild = dialogLayer.setContentAnimator(new Layer.AnimatorCreator() {
                    //对动画的控制
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.scaleIn(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.scaleOut(target);
                    }
                }).setBackgroundColorInt(0);
            } else {
                boolean isNight = isNightMode();
                mBuild = AnyLayer.dialog(mContext)
                        .setGravity(Gravity.CENTER)
                        .setBackgroundColorInt(isNight ? ThemeColors.colorScrim : ThemeColors.colorShadow);
            }
            final boolean padFlag = padMode;
            mBuild.setContentView(mMDrawercontentView)
                    .setAvoidStatusBar(true)
                    .setOutsideInterceptTouchEvent(true)
                    .setContentAnimator(new Layer.AnimatorCreator() {
                        //对动画的控制
                        @Override
                        public Animator createInAnimator(View target) {
                            if (padFlag) {
                                return AnimUtil.scaleIn(target);
                            }
                            return AnimUtil.fadeIn(target).setDuration(200);
                        }

                        @Override
                        public Animator createOutAnimator(View target) {
                            if (padFlag) {
                                return AnimUtil.scaleOut(target);
                            }
                            return AnimUtil.fadeOut(target).setDuration(200);
                        }
                    })
                    .setCancelableOnClickKeyBack(true)
                    .setCancelableOnTouchOutside(true);
            // Before dismissal, dialogLayer is cleared and finishCallback is notified. Any
            // exception from the callback is printed and does not stop the dismissal.
            mBuild.addOnDismissListener(new Layer.OnDismissListener() {
                @Override
                public void onPreDismiss(Layer layer) {
                    try {
                        dialogLayer = null;
                        if (finishCallback != null) {
                            finishCallback.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPostDismiss(Layer layer) {

                }
            });
            // Returns here so the base bottom-dialog build is skipped for pads.
            return;
        }
        super.buildDialog();
    }

    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }

    @Override
    public synchronized void show() {
        // When the context is a BrowserView with a host activity, that activity is finished first,
        // and any exception is ignored. On a pad, the layer is built lazily the first time;
        // otherwise the base dialog is shown. Colours are applied after showing.
        boolean padMode = mContext instanceof HomeActivity && BaseApplication.getAppContext().isPad();
        try {
            if (mContext instanceof BrowserView) {
                if (((BrowserView) mContext).getHostActivity() != null) {
                    ((BrowserView) mContext).getHostActivity().finish();
                }
            }
        } catch (Exception ignored) {

        }
        if (padMode) {
            if (mBuild == null) {
                init();
            }
            mBuild.show();
        } else {
            super.showDialog(true);
        }
        applyTheme(padMode);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * The content view must already be inflated, so this can only be called after initViews.
     */
    public void setTitleText(String text) {
        TextView titleTextView = mMDrawercontentView.findViewById(R.id.tv_title);
        titleTextView.setText(text);
    }

    /**
     * Swaps between the tree and the form, and sets the title and collapse toggle to match.
     * Whenever a selectionListener exists, the picker title is used for both directions. The
     * search bar is wired only once, and the tree is loaded only the first time it is shown.
     */
    void toggleFolderPicker(boolean showPicker) {
        TextView titleTextView = mMDrawercontentView.findViewById(R.id.tv_title);
        View titleToggle = mMDrawercontentView.findViewById(R.id.tv_shouqi);

        if (selectionListener != null) {
            titleTextView.setText(R.string.select_docum);
            setupCollapseToggle();
        } else {
            titleTextView.setText(showPicker ? R.string.doc_manage : R.string.add_book);
            if (showPicker) {
                setupCollapseToggle();
            } else {
                titleToggle.setVisibility(View.GONE);
            }
        }

        View treeLayout = mMDrawercontentView.findViewById(R.id.cl_atv);
        View formLayout = mMDrawercontentView.findViewById(R.id.cl_mainview);

        if (showPicker) {
            treeLayout.setVisibility(View.VISIBLE);
            formLayout.setVisibility(View.GONE);
            setupSearchBar();

            if (treeView == null) {
                loadFolderTree();
            }
        } else {
            treeLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the tag group only when it is empty, so calling this again does nothing. The work runs
     * on the worker pool.
     */
    public void populateTagGroup(ViewGroup tagGroup) {
        if (tagGroup.getChildCount() != 0) {
            return;
        }
        GeekThreadPools.executeWithGeekThreadPool(new SortBookmarksRunnable(this, tagGroup));
    }

    /**
     * Padding and margin are truncated, not rounded. At density 2.75, 16 dp gives 44 px and 6 dp
     * gives 16 px. The tag is added to the group here, so the caller must be on the main thread.
     */
    public TextView addTagView(ViewGroup tagGroup, String tagName) {
        TextView tag = new TextView(mContext);
        tag.setText(tagName);
        tag.setGravity(Gravity.CENTER);
        int paddingHoriz = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        int paddingVert = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        tag.setPadding(paddingHoriz, paddingVert, paddingHoriz, paddingVert);
        tag.setMaxEms(6);
        tag.setLines(1);
        tag.setTextSize(12);
        tag.setTypeface(null, Typeface.BOLD);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, (int) (8 * mContext.getResources().getDisplayMetrics().density), 0);

        // Add theme colors
        if (isNightMode()) {
            tag.setTextColor(mContext.getResources().getColor(R.color.collect_tag_unselected_text_night));
            tag.setBackgroundResource(R.drawable.bg_collect_tag_unselected_night);
        } else {
            tag.setTextColor(mContext.getResources().getColor(R.color.collect_tag_unselected_text));
            tag.setBackgroundResource(R.drawable.bg_collect_tag_unselected);
        }

        tagGroup.addView(tag, layoutParams);
        return tag;
    }

    protected static boolean isNightMode() {
        return com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent();
    }

    /**
     * Recursively gathers the ids of every folder below parentId. Given A (parent "0"), B (parent
     * A) and C (parent B), a call with "0" returns {A, B, C}. Duplicate ids collapse in the set.
     */
    final HashSet<String> collectDescendantIds(ArrayList<NewBookmarkBean> db, String parentId) {
        HashSet<String> ids = new HashSet<>();
        for (NewBookmarkBean item : db) {
            if (TextUtils.equals(item.getParentId(), parentId)) {
                ids.add(item.getId());
                ids.addAll(collectDescendantIds(db, item.getId()));
            }
        }
        return ids;
    }

    /**
     * The "-2" node exists in the tree only for logged-in users, so a logged-out dialog that opens
     * with parent "-2" falls back to "0".
     */
    final void ensureRootFolder() {
        String rootTitle = mContext.getString(R.string.root);
        SettingsStore.setDefaultFolder(rootTitle);
        if (unnamed.UserSession.getCurrentUser() == null && TextUtils.equals(parentId, "-2")) {
            parentId = "0";
        }
    }

    /**
     * Sets the cap once right away. The global layout listener is then registered on each attach
     * and removed on each detach. If the view is already attached, it is registered at once.
     */
    private void setupMaxHeightListener() {
        if (contentScrollView == null) {
            return;
        }
        updateMaxHeight();
        mMDrawercontentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerLayoutListener();
                updateMaxHeight();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                removeLayoutListener();
            }
        });
        if (mMDrawercontentView.isAttachedToWindow()) {
            registerLayoutListener();
        }
    }

    /**
     * The early return prevents double registration. On every layout pass the height cap is
     * recomputed, and a focused field inside the content scroll view is kept visible, for example
     * after the visible frame shrinks.
     */
    private void registerLayoutListener() {
        if (layoutListener != null || mMDrawercontentView == null) {
            return;
        }
        android.view.ViewTreeObserver observer = mMDrawercontentView.getViewTreeObserver();
        if (!observer.isAlive()) {
            return;
        }
        layoutListener = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateMaxHeight();
                View focused = mMDrawercontentView.findFocus();
                if (focused != null && isDescendantOf(focused, contentScrollView)) {
                    scrollToViewInView(focused);
                }
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Asks the scroll view to show the target with 24 dp of space above and below, extending the
     * top margin only down to 0. At density 2, a rect starting at 30 px gets top 0 and a bottom 48
     * px lower. The request is posted so that the current layout is finished first.
     */
    private void scrollToViewInView(View target) {
        if (contentScrollView == null || target == null) {
            return;
        }
        if (!isDescendantOf(target, contentScrollView)) {
            return;
        }
        contentScrollView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                target.getDrawingRect(rect);
                contentScrollView.offsetDescendantRectToMyCoords(target, rect);
                int padding = dpToPx(24);
                rect.top = Math.max(0, rect.top - padding);
                rect.bottom = rect.bottom + padding;
                contentScrollView.requestChildRectangleOnScreen(target, rect, true);
            }
        });
    }

    /**
     * With cloud enabled, the work is handed to BookmarkHelper on the main handler. Otherwise the
     * folder's children are renumbered in their current order. Children [A, B, T, C] with target T
     * become A=1, B=2, T=0, C=3.
     */
    final void moveToTop(String targetId, String folderId) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                if (FeatureFlags.isCloudEnabled()) {
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            BookmarkHelper.setTop(targetId);
                        }
                    });
                    return;
                }
                // The target gets order 0, the other entries follow from 1 on
                int order = 1;
                for (NewBookmarkBean bean : BookmarkStore.getChildren(folderId)) {
                    if (TextUtils.equals(targetId, bean.getId())) {
                        BookmarkStore.updateBookmarkWithSort(bean.getId(), null, null, null, 0);
                        continue;
                    }
                    BookmarkStore.updateBookmarkWithSort(bean.getId(), null, null, null, order);
                    order++;
                }
            }
        });
    }

    /**
     * Wraps an out-of-range index, so -1 selects the last match and total selects the first. The
     * chosen match gets state 2 and the rest state 1. Its ancestors are expanded without
     * animation, and the scroll is posted so it runs after the expanded nodes are laid out.
     */
    private void selectSearchResult(int index) {
        if (searchResults.isEmpty()) {
            return;
        }
        int total = searchResults.size();
        if (index < 0) {
            index = total - 1;
        } else if (index >= total) {
            index = 0;
        }
        searchIndex = index;
        for (int i = 0; i < total; i++) {
            TreeNode3 node = searchResults.get(i);
            setNodeState(node, i == index ? 2 : 1);
        }
        TreeNode3 selected = searchResults.get(index);
        treeView.animated = false;
        expandPathTo(selected);
        treeView.animated = true;
        if (treeScrollView != null) {
            treeScrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToNode(selected);
                }
            });
        }
        updateSearchCount();
    }

    private void stepSearchResult(int direction) {
        if (searchResults.isEmpty()) {
            return;
        }
        int total = searchResults.size();
        // Java's % keeps the sign of the dividend, so stepping back from index 0 with 3 matches
        // gives -1. Adding total turns that into 2, the last match.
        int newIndex = (searchIndex + direction) % total;
        if (newIndex < 0) {
            newIndex += total;
        }
        selectSearchResult(newIndex);
    }

    /**
     * Collects the target's ancestors from the top down, stopping below the hidden root. Parents
     * are therefore expanded before their children. The target itself is not expanded.
     */
    private void expandPathTo(TreeNode3 target) {
        java.util.List<TreeNode3> path = new java.util.ArrayList<>();
        TreeNode3 parent = target.parent;
        while (parent != null && parent.parent != null) {
            path.add(0, parent);
            parent = parent.parent;
        }
        for (TreeNode3 node : path) {
            if (!node.expanded) {
                treeView.expand(node, false);
            }
        }
    }

    private void setupUseIconRow(boolean iconVisible) {
        // Used only for new bookmarks. In edit mode the row is already hidden and useIconBox stays
        // null.
        if (!TextUtils.isEmpty(this.bookmarkId)) {
            return;
        }


        View useIconRow = mMDrawercontentView.findViewById(R.id.row_useicon);
        ImageView card = mMDrawercontentView.findViewById(R.id.iv_home);
        TextView tvUseIcon = mMDrawercontentView.findViewById(R.id.tv_useicon);
        useIconBox = mMDrawercontentView.findViewById(R.id.cb_useicon);

        boolean useIcon = SettingsStore.getBoolean("USEICON", false);
        // The listener is removed before the saved value is applied. This matters because this
        // method runs again on each launcher toggle, and the old listener would otherwise store
        // the value it is just being given.
        useIconBox.setOnCheckedChangeListener(null);
        useIconBox.setChecked(useIcon);
        useIconBox.setEnabled(true);

        if (tvUseIcon != null) {
            tvUseIcon.setText(R.string.icon_use_icon);
            tvUseIcon.setTextColor(isNightMode() ? ThemeColors.colorLightText : mContext.getResources().getColor(R.color.collect_text_primary));
        }
        syncRowWithCheckBox(useIconRow, useIconBox);

        useIconBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                syncRowWithCheckBox(useIconRow, useIconBox);
                SettingsStore.putBoolean("USEICON", isChecked);
            }
        });
        if (useIconRow != null) {
            useIconRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCheckBox(useIconBox);
                }
            });
        }

        // Without the launcher option, only the row is hidden. Otherwise the preview card and row
        // are shown, and the site icon loads into the card.
        if (!iconVisible) {
            useIconRow.setVisibility(View.GONE);
            return;
        }
        card.setVisibility(View.VISIBLE);
        useIconRow.setVisibility(View.VISIBLE);

        RequestOptions options = new RequestOptions();
        // The memory cache is kept and the disk cache is skipped. IconLoadListener receives the
        // row and label to update once the load finishes.
        options.skipMemoryCache(false);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(card.getContext()).load(UrlUtils.getIconServiceUrl(url)).apply(options)
                .listener(new IconLoadListener(this,useIconRow, tvUseIcon)).into(card);
    }

    /**
     * Inflates the pad or normal layout, then wires up the form. Editing an existing bookmark
     * hides all option rows and offers delete only inside HomeActivity.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Pad mode means a HomeActivity on a pad device. Both the layout choice and
        // updateMaxHeight depend on it.
        boolean padMode = mContext instanceof HomeActivity && BaseApplication.getAppContext().isPad();
        this.padMode = padMode;

        if (padMode) {
            mMDrawercontentView = inflater.inflate(R.layout.dialog_edit_bookmark_pad, null);
        } else {


            int layoutRes = R.layout.dialog_edit_bookmark_normal;

            mMDrawercontentView = inflater.inflate(layoutRes, null);
        }

        bgView = mMDrawercontentView.findViewById(R.id.ll_bg);
        contentScrollView = mMDrawercontentView.findViewById(R.id.sv_content);
        // contentScrollView must be assigned before this call, or the listener setup returns at
        // once.
        setupMaxHeightListener();

        View deleteButton = mMDrawercontentView.findViewById(R.id.tv_delete);
        EditText titleInput = mMDrawercontentView.findViewById(R.id.et_title);

        titleInput.setText(title);
        setupFocusScroll(titleInput);

        View urlLabel = mMDrawercontentView.findViewById(R.id.label_url);
        View urlContainer = mMDrawercontentView.findViewById(R.id.ll_url_container);
        EditText urlInput = mMDrawercontentView.findViewById(R.id.et_url);
        if (urlInput != null) {
            urlInput.setText(url);
            setupFocusScroll(urlInput);
        }
        setupFocusScroll(mMDrawercontentView.findViewById(R.id.et_search_folder));
        // Clicking the URL label reveals the URL input
        if (urlLabel != null && urlContainer != null) {
            urlLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    urlContainer.setVisibility(View.VISIBLE);
                }
            });
        }
        // Defaults are the add layout with delete hidden. The bookmarkId branch below overrides
        // both.
        deleteButton.setVisibility(View.GONE);
        setTitleText(mContext.getString(R.string.add_book));
        if (!TextUtils.isEmpty(bookmarkId)) {

            int[] hideRows = new int[] {
                    R.id.row_sendtonet,
                    R.id.row_addtoluncher,
                    R.id.row_settop,
                    R.id.row_useicon
            };
            for (int rowId : hideRows) {
                mMDrawercontentView.findViewById(rowId).setVisibility(View.GONE);
            }

            if (mContext instanceof HomeActivity) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finishCallback != null) {
                            finishCallback.finish();
                        }
                    }
                });
            }
            setTitleText(mContext.getString(R.string.edit_s));
        }

        // The cancel button inside the tree view closes the dialog in select mode and otherwise
        // returns to the form.
        View cancelButton = mMDrawercontentView.findViewById(R.id.btn_selectCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    dismiss();
                } else {
                    toggleFolderPicker(false);
                }
            }
        });

        // Select mode opens straight into the tree, which starts the first folder load.
        if (selectMode) {
            toggleFolderPicker(true);
        }
        LinearLayout tagFlex = mMDrawercontentView.findViewById(R.id.flexbox_layout);
        populateTagGroup(tagFlex);
        sendToNetBox = mMDrawercontentView.findViewById(R.id.cb_sendtonet);

        TextView tvUrl = mMDrawercontentView.findViewById(R.id.tv_url);
        if (tvUrl != null) {
            tvUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputDialog.build((AppCompatActivity) mContext)
                            .setTitle(R.string.edit_url)
                            .setMessage(null)
                            .setOkButton(com.norvanex.modulewebbase.R.string.sure, new OnInputDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                    if (TextUtils.isEmpty(inputStr)) {
                                        return true;
                                    }
                                    if (!TextUtils.isEmpty(inputStr) && !UrlUtils.isSupportedUrl(inputStr)) {
                                        url = URLUtil.guessUrl(inputStr);
                                    } else {
                                        url = inputStr;
                                    }
                                    return false;
                                }
                            })
                            .setCancelButton(com.norvanex.modulewebbase.R.string.cancel)
                            .setHintText(com.norvanex.modulewebbase.R.string.please_input)
                            .setInputText(url)
                            .setCancelable(true)
                            .show();

                }
            });
        }

        addToLauncherBox = mMDrawercontentView.findViewById(R.id.cb_addtoluncher);

        setTopBox = mMDrawercontentView.findViewById(R.id.cb_settop);
        // Clears the minimum size and padding of the three boxes that initViews handles directly.
        CheckBox[] boxes = {sendToNetBox, addToLauncherBox, setTopBox};
        for (CheckBox box : boxes) {
            box.setMinWidth(0);
            box.setMinHeight(0);
            box.setPadding(0, 0, 0, 0);
        }

        // Saved defaults: sending to the network starts checked, while adding to the launcher and
        // pinning to the top start unchecked.
        sendToNetBox.setChecked(SettingsStore.getBoolean("UserPreference_cbtonet", true));

        boolean addToLauncherEnabled = SettingsStore.getBoolean("UserPreference_cbtolunche", false);
        addToLauncherBox.setChecked(addToLauncherEnabled);

        // The use-icon row appears only when adding to the launcher is checked. Its listener below
        // re-runs setupUseIconRow to show or hide the row.
        setupUseIconRow(addToLauncherEnabled);

        setTopBox.setChecked(SettingsStore.getBoolean("USERPREFERENCE_CBTOTOP", false));
        View topRow = mMDrawercontentView.findViewById(R.id.row_settop);
        syncRowWithCheckBox(topRow, setTopBox);
        setTopBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                syncRowWithCheckBox(topRow, setTopBox);
                SettingsStore.putBoolean("USERPREFERENCE_CBTOTOP", isChecked);
            }
        });
        if (topRow != null) {
            topRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCheckBox(setTopBox);
                }
            });
        }

        View netRow = mMDrawercontentView.findViewById(R.id.row_sendtonet);
        syncRowWithCheckBox(netRow, sendToNetBox);
        sendToNetBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                syncRowWithCheckBox(netRow, sendToNetBox);
                SettingsStore.putBoolean("UserPreference_cbtonet", isChecked);
            }
        });
        if (netRow != null) {
            netRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCheckBox(sendToNetBox);
                }
            });
        }

        View launcherRow = mMDrawercontentView.findViewById(R.id.row_addtoluncher);
        syncRowWithCheckBox(launcherRow, addToLauncherBox);
        addToLauncherBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                syncRowWithCheckBox(launcherRow, addToLauncherBox);
                SettingsStore.putBoolean("UserPreference_cbtolunche", isChecked);
                setupUseIconRow(isChecked);
            }
        });
        if (launcherRow != null) {
            launcherRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCheckBox(addToLauncherBox);
                }
            });
        }

        parentFolderText = mMDrawercontentView.findViewById(R.id.tv_parent);
        // Looks up the parent folder's title. If nothing is found, the layout's default text
        // stays.
        NewBookmarkBean folder = BookmarkStore.getBookmark(parentId, mContext);
        if (folder != null) {
            parentFolderText.setText(folder.getTitle());
        }

        mMDrawercontentView.findViewById(R.id.mll_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFolderPicker(true);
            }
        });

        // The save handler receives the dialog itself, so it can read the current fields and check
        // boxes.
        mMDrawercontentView.findViewById(R.id.ml_sure).setOnClickListener(new SaveButtonClickListener(this));

        mMDrawercontentView.findViewById(R.id.ml_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
