/*
 * Runs a bookmark panel as a dialog layer over an activity, with a home list and a stack of folder
 * and desktop page views pushed into containerLayout. The top of viewStack, together with
 * pageType, decides what back presses, refreshes, star changes and state saving act on. The
 * visible page and its scroll position are saved as JSON in MmkvPrefs and rebuilt by
 * restoreLastState, which asks for a password before reopening any path that passes through the id
 * -2. A net bookmark list cached in prefs is loaded once into netItems and netBookmarks and handed
 * to each new page, and appendBookmarkHtml writes the local folder tree out as bookmark HTML.
 */
package unnamed;


import app.web.ThemeColors;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.MuctiFuncBaseActivity;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.annotations.SerializedName;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.beans.AddLocalEvent;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulebase.events.SyncBookmarkEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.widget.SwipeLayout;

public final class BookmarkLayer {
    public final Activity activity;
    public final per.goweii.anylayer.dialog.DialogLayer anyLayer;
    /**
     * Pages in the order they were opened; openPage appends, handleBackInLayer removes the last
     * entry and clearPages empties it, so an empty stack means the home list is showing.
     */
    public final ArrayList<View> viewStack = new ArrayList<>();
    public FrameLayout containerLayout;
    public BookmarkAdapter2 adapter;
    public ArrayList<BookNetItem> netItems;
    /**
     * Net bookmarks keyed by item id, filled in the constructor and passed to every new page
     * through setNetArr; a later item with a repeated id replaces the earlier one.
     */
    public final HashMap<String, BookNetItem> netBookmarks;
    public EditText searchEdit;
    public boolean isLoading = false;
    public TextView starredButton;
    public RecyclerView recyclerView;
    public View rootView;
    public boolean dismissed = false;
    /**
     * When true the home list shows only starred bookmarks; refreshAfterStarChange and
     * updateStarredVisibility set it back to false once no starred ids remain.
     */
    public boolean starredMode = false;
    public String searchKeyword = null;

    // 页面类型
    private static final int PAGE_TYPE_HOME = 0;
    /**
     * These values are written to SavedState.type and compared with the pageType argument of
     * openPage; openRootFolder and resetToHome pass the literal 1, which equals PAGE_TYPE_FOLDER.
     */
    private static final int PAGE_TYPE_FOLDER = 1;
    private static final int PAGE_TYPE_DESKTOP = 2;

    // 当前页面类型
    public int pageType = PAGE_TYPE_HOME;

    public static String tag;
    /**
     * Chooses between the centred tab panel and the full-screen layer: it picks the layout,
     * gravity, background colours, swipe-to-dismiss and whether layoutBookmarkPanel resizes
     * anything.
     */
    public final boolean tabMode;

    // 字段序列化名与已保存的 JSON 保持一致
    public static final class SavedState {
        /**
         * type holds one of the page type constants; a, b, c and d describe a folder page, while e
         * to h describe a desktop page, so each page type keeps its own path and scroll data.
         */
        @SerializedName("a")
        public int type;
        @SerializedName("b")
        public ArrayList<String> folderPathIds;
        @SerializedName("e")
        public String deviceMd5;
        @SerializedName("f")
        public ArrayList<String> desktopPathIds;
        /**
         * The adapter position and pixel offset that FolderBookmarkView reports and later receives
         * through restorePageState, kept apart from the desktop pair below.
         */
        @SerializedName("c")
        public int scrollPosition;
        @SerializedName("d")
        public int scrollOffset;
        @SerializedName("g")
        public int desktopScrollPosition;
        @SerializedName("h")
        public int desktopScrollOffset;
    }

    /**
     * Whether the cached string is empty, parses to null or throws, netItems ends up as an empty
     * list rather than null, so later code can call clear on it without checking for null.
     */
    public BookmarkLayer(MuctiFuncBaseActivity activity, boolean tabMode) {
        this.tabMode = tabMode;
        this.activity = activity;
        netBookmarks = new HashMap<>();
        String str = MmkvPrefs.getString("LIANTONGLVXINXI", "");
        if (TextUtils.isEmpty(str)) {
            netItems = new ArrayList<>();
        } else {
            try {
                // The map is filled only on a successful parse; in both fallback branches
                // netBookmarks stays empty.
                netItems = GsonProvider.getInstance().getGson().fromJson(str, new BookNetItemTypeToken2().getType());
                if (netItems != null) {
                    for (BookNetItem item : netItems) {
                        netBookmarks.put(item.getId(), item);
                    }
                } else {
                    netItems = new ArrayList<>();
                }
            } catch (Exception e) {
                netItems = new ArrayList<>();
            }
        }

        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        // Tab mode uses the panel colours and full-screen mode uses the page colours;
        // applyNightMode3 repeats the same choice when the theme changes.
        int backgroundColor = tabMode ?
                (isNight ? ThemeColors.NIGHT_PANEL_BG : ThemeColors.DAY_PANEL_BG) :
                (isNight ? ThemeColors.NIGHT_BG : Color.parseColor("#EEF2FF"));

        per.goweii.anylayer.dialog.DialogLayer layer = new per.goweii.anylayer.dialog.DialogLayer(this.activity);
        int layoutResId = tabMode ? R.layout.layer_bookmark_tab : R.layout.layer_bookmark;
        layer.setContentView(layoutResId);
        layer.setCompatSoftInput(false);
        // Touches outside the content do not close the layer, so it closes only through back
        // handling or a swipe.
        layer.setCancelableOnTouchOutside(false);

        int gravity = tabMode ? Gravity.CENTER : Gravity.FILL;
        layer.setGravity(gravity);
        // Only the full-screen layer keeps clear of the status bar; the centred tab panel does not
        // need to.
        layer.setAvoidStatusBar(!tabMode);
        layer.setBackgroundColorInt(backgroundColor);

        LayerBindListener bindListener = new LayerBindListener(this);
        layer.addOnVisibleChangeListener(bindListener);
        this.anyLayer = layer;

        if (!tabMode) {
            // The swipe direction 4 set here is the same value setSwipeEnabled(true) puts back
            // once the page stack is empty again.
            anyLayer.setSwipeDismiss(4);
        }

        // Back presses go to LayerDismissListener instead of closing the layer straight away.
        anyLayer.setOnBackPressedListener(new LayerDismissListener(this));
    }

    /**
     * Null views are ignored. The day branch clears the tint and resets the background, so
     * switching from night to day does not leave the night filter on the icon.
     */
    public final void applyIconNightMode(ImageView imageView, boolean isNight) {
        if (imageView == null) return;
        if (isNight) {
            imageView.setColorFilter(ThemeColors.NIGHT_TEXT);
            imageView.setBackground(ThemeColors.createCircleBackground(ThemeColors.NIGHT_ICON_BG));
        } else {
            imageView.clearColorFilter();
            imageView.setBackgroundResource(tabMode ? R.drawable.shape_circle_gray_100 : R.drawable.shape_circle_white);
        }
    }

    /**
     * Saves the state before dismissing so that the next restoreLastState reopens the same page;
     * nothing happens when the layer is null.
     */
    public final void dismissLayer() {
        if (anyLayer != null) {
            saveLastState();
            anyLayer.dismiss(true);
        }
    }

    /**
     * Returns the element that ListPicker.getFromEnd(1, viewStack) gives, which the code treats as
     * the top page, but only when it is a folder page; an empty stack or a desktop page gives
     * null.
     */
    public final FolderBookmarkView getCurrentFolderView() {
        if (!viewStack.isEmpty()) {
            View currentView = (View) ListPicker.getFromEnd(1, viewStack);
            if (currentView instanceof FolderBookmarkView) {
                return (FolderBookmarkView) currentView;
            }
        }
        return null;
    }

    /**
     * Returns true when the back press was used. The steps run in order: a non-empty search box is
     * cleared first, then the top page gets its own handleBack, then the default-home rule
     * applies, then the top page is popped with an animation, and with no pages left a showing
     * layer is dismissed. It returns false only when there is no search text, no page and the
     * layer is not showing.
     */
    public final boolean handleBackInLayer() {
        per.goweii.anylayer.dialog.DialogLayer layer = anyLayer;
        boolean shouldDismiss = false;
        if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
            searchEdit.setText("");
            ClickTracker.hideKeyboard(searchEdit);
            return true;
        } else if (!viewStack.isEmpty()) {
            View currentView = (View) ListPicker.getFromEnd(1, viewStack);
            if (currentView instanceof FolderBookmarkView) {
                FolderBookmarkView folderView = (FolderBookmarkView) currentView;
                if (folderView.handleBack()) {
                    return true;
                }
                // With BOOKMARK_DEFAULT_HOME set to 1 the home list is skipped, so a single page
                // is the bottom of the panel. A folder page whose path is exactly ["0"] closes the
                // layer, and any other path, such as ["0", "x"], goes back through resetToHome,
                // which opens the root folder again.
                if (MmkvPrefs.getInt(0, "BOOKMARK_DEFAULT_HOME") == 1 && viewStack.size() == 1) {
                    ArrayList<String> folderPathIds = folderView.getFolderPathIds();
                    if (folderPathIds.size() == 1 && TextUtils.equals("0", folderPathIds.get(0))) {
                        clearPages();
                        dismissLayer();
                        return true;
                    }
                    resetToHome();
                    return true;
                }
            } else if (currentView instanceof DesktopBookmarkView) {
                DesktopBookmarkView desktopView = (DesktopBookmarkView) currentView;
                if (desktopView.handleBack()) {
                    return true;
                }
                if (MmkvPrefs.getInt(0, "BOOKMARK_DEFAULT_HOME") == 1 && viewStack.size() == 1) {
                    resetToHome();
                    return true;
                }
            }
            // The page is popped before the animation starts, so the saveLastState calls below
            // already see the page underneath it.
            viewStack.remove(viewStack.size() - 1);
            try {
                // Leaving a desktop page in full-screen mode puts back the home tint, undoing the
                // colour openPage set when that desktop page was pushed.
                if (!tabMode && currentView instanceof DesktopBookmarkView) {
                    layer.getBackground().setColorFilter(
                            BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.NIGHT_BG : Color.parseColor("#EEF2FF"));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The width is 0 before the first layout pass, so 1000 pixels is used as the slide
            // distance; the animator runs from 0 to that width and ClosePageAnimatorListener gets
            // both the popped view and the width.
            int width = layer.getContentView().getWidth();
            if (width == 0) width = 1000;
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, (float) width});
            animator.setDuration(300L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ClosePageAnimatorListener(this, currentView, width));
            animator.start();
            // With the stack now empty, the layer's swipe is turned back on and the home list is
            // loaded again before the home state is saved.
            if (viewStack.isEmpty()) {
                pageType = PAGE_TYPE_HOME;
                setSwipeEnabled(true);
                loadBookmarksAsync();
                pageType = PAGE_TYPE_HOME;
                saveLastState();
            } else {
                saveLastState();
            }
            return true;
        } else if (isLayerShowing()) {
            shouldDismiss = true;
            pageType = PAGE_TYPE_HOME;
            saveLastState();
        }
        if (!shouldDismiss) {
            return false;
        }
        dismissLayer();
        return true;
    }

    /**
     * Walks up the parent chain through BookmarkDao, one load per step, and stops at an empty id,
     * "0", "desktop", an id it has already visited, or a parent that cannot be loaded. For
     * example, with a bookmark under folder "a" whose parent is "-2", the first step loads "a",
     * sees its parent id "-2" and returns true.
     */
    public final boolean isInEncryptedFolder(NewBookmarkBean bookmark) {
        if (bookmark == null) {
            return false;
        }
        if (TextUtils.equals("-2", bookmark.getId())
                || TextUtils.equals("-2", bookmark.getParentId())) {
            return true;
        }
        String parentId = bookmark.getParentId();
        HashSet<String> visited = new HashSet<>();
        while (!TextUtils.isEmpty(parentId)
                && !TextUtils.equals("0", parentId)
                && !TextUtils.equals("desktop", parentId)) {
            // The visited set ends the walk on a parent cycle; without it, a loop such as a→b→a
            // would never finish.
            if (!visited.add(parentId)) {
                break;
            }
            NewBookmarkBean parent = BookmarkDao.loadBookmark(parentId);
            if (parent == null) {
                break;
            }
            if (TextUtils.equals("-2", parent.getId())
                    || TextUtils.equals("-2", parent.getParentId())) {
                return true;
            }
            parentId = parent.getParentId();
        }
        return false;
    }

    /**
     * Looks only at the path ids of the top folder page; an empty stack or a desktop page on top
     * counts as not encrypted.
     */
    public final boolean isInEncryptedPath() {
        if (viewStack.isEmpty()) {
            return false;
        }
        View currentView = (View) ListPicker.getFromEnd(1, viewStack);
        if (!(currentView instanceof FolderBookmarkView)) {
            return false;
        }
        ArrayList<String> folderPathIds = ((FolderBookmarkView) currentView).getFolderPathIds();
        if (folderPathIds != null) {
            for (String folderId : folderPathIds) {
                if (TextUtils.equals("-2", folderId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isLayerShowing() {
        per.goweii.anylayer.Layer layer = anyLayer;
        return layer != null && layer.isShown();
    }

    /**
     * Loading runs on the shared thread pool, so the home list is filled in later and not before
     * this call returns.
     */
    public final void loadBookmarksAsync() {
        GeekThreadPools.executeWithGeekThreadPool(new LoadBookmarksTask(this, 0));
    }

    /**
     * Runs only in tab mode. It fits the panel inside the screen minus a 16dp margin on each side,
     * with the width between 360dp and 620dp and the height between 480dp and 840dp, each limited
     * by the space available. When the available width is under 360dp, the lower limit becomes the
     * full available width, so the panel takes all of it. A wide screen gets max(460dp, 52%)
     * capped at 620dp.
     */
    public final void layoutBookmarkPanel(View view) {
        if (!tabMode) {
            return;
        }
        Context context = activity;
        if (context == null) {
            return;
        }
        View panel = view.findViewById(R.id.ll_bookmark_panel);
        if (panel == null) {
            return;
        }
        int screenWidth = ScreenUtils.NONE;
        int screenHeight = ScreenUtils.NONE;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Point sizePoint = new Point(metrics.widthPixels, metrics.heightPixels);
        screenWidth = sizePoint.x;
        screenHeight = sizePoint.y;
        // Metrics that are not ready yet, or a screen smaller than the two margins, leave the
        // panel as it is.
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }
        int sideMarginPx = (int) ScreenUtils.dpToPx(16.0f);
        int availableWidth = Math.max(0, screenWidth - 2 * sideMarginPx);
        int availableHeight = Math.max(0, screenHeight - 2 * sideMarginPx);
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }

        int minTabletWidth = Math.min(availableWidth, (int) ScreenUtils.dpToPx(360.0f));
        int maxTabletWidth = Math.min(availableWidth, (int) ScreenUtils.dpToPx(620.0f));
        int percentWidth = availableWidth <= (int) ScreenUtils.dpToPx(620.0f)
                ? (int) (availableWidth * 0.96f)
                : Math.max((int) ScreenUtils.dpToPx(460.0f), (int) (availableWidth * 0.52f));
        int targetWidth = maxTabletWidth;
        if (maxTabletWidth >= minTabletWidth) {
            targetWidth = Math.max(minTabletWidth, Math.min(percentWidth, maxTabletWidth));
        }

        int minTabletHeight = Math.min(availableHeight, (int) ScreenUtils.dpToPx(480.0f));
        int maxTabletHeight = Math.min(availableHeight, (int) ScreenUtils.dpToPx(840.0f));
        // At most 680dp of available height gives 96% of it; above that the height is max(680dp,
        // 84%) and is then capped at 840dp.
        int percentHeight = availableHeight <= (int) ScreenUtils.dpToPx(680.0f)
                ? (int) (availableHeight * 0.96f)
                : Math.max((int) ScreenUtils.dpToPx(680.0f), (int) (availableHeight * 0.84f));
        int targetHeight = maxTabletHeight;
        if (maxTabletHeight >= minTabletHeight) {
            targetHeight = Math.max(minTabletHeight, Math.min(percentHeight, maxTabletHeight));
        }

        ViewGroup.LayoutParams originalParams = panel.getLayoutParams();
        // Layout params that do not carry margins are wrapped in MarginLayoutParams, copying width
        // and height, so the four margins can be set.
        ViewGroup.MarginLayoutParams margins = originalParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) originalParams
                : new ViewGroup.MarginLayoutParams(originalParams);

        // New params are applied only when a value differs, so repeated calls do not ask for
        // another layout pass with the same size.
        boolean changed = margins.width != targetWidth
                || margins.height != targetHeight
                || margins.leftMargin != sideMarginPx
                || margins.topMargin != sideMarginPx
                || margins.rightMargin != sideMarginPx
                || margins.bottomMargin != sideMarginPx;
        if (changed) {
            margins.width = targetWidth;
            margins.height = targetHeight;
            margins.leftMargin = sideMarginPx;
            margins.topMargin = sideMarginPx;
            margins.rightMargin = sideMarginPx;
            margins.bottomMargin = sideMarginPx;
            panel.setLayoutParams(margins);
        }
    }

    /**
     * With the default-home setting at 1 this pushes the root folder "0" as a folder page, and
     * openPage saves the state; otherwise the home list stays and home is saved as the state.
     */
    public final void openRootFolder(boolean animate) {
        if (activity == null) {
            return;
        }
        if (MmkvPrefs.getInt(0, "BOOKMARK_DEFAULT_HOME") == 1) {
            Activity activity2 = activity;
            openPage(1, activity2.getString(R.string.mobile_bookmarks), "0", null, null, animate);
        } else {
            pageType = PAGE_TYPE_HOME;
            saveLastState();
        }
    }

    /**
     * Used after a cloud sync. If encryption has been turned off while the top path still contains
     * -2, the whole stack is dropped through resetToHome. Otherwise the home list reloads, or only
     * the top page refreshes: folder pages through reloadAfterCloudSync and desktop pages through
     * loadInitialData.
     */
    public static void refreshCurrentPage(BookmarkLayer layer) {
        if (!MmkvPrefs.hasBookmarkEncryption() && layer.isInEncryptedPath()) {
            layer.resetToHome();
            return;
        }
        if (layer.pageType == PAGE_TYPE_HOME) {
            layer.loadBookmarksAsync();
            return;
        }
        if (!layer.viewStack.isEmpty()) {
            View currentView = (View) ListPicker.getFromEnd(1, layer.viewStack);
            if (currentView instanceof FolderBookmarkView) {
                ((FolderBookmarkView) currentView).reloadAfterCloudSync();
            } else if (currentView instanceof DesktopBookmarkView) {
                ((DesktopBookmarkView) currentView).loadInitialData();
            }
        }
    }

    /**
     * Works like refreshCurrentPage, except that a folder page on top calls reloadCurrentFolder
     * instead of reloadAfterCloudSync.
     */
    public final void reloadCurrentPage() {
        if (!MmkvPrefs.hasBookmarkEncryption() && isInEncryptedPath()) {
            resetToHome();
            return;
        }
        if (pageType == PAGE_TYPE_HOME) {
            loadBookmarksAsync();
            return;
        }
        if (!viewStack.isEmpty()) {
            View currentView = (View) ListPicker.getFromEnd(1, viewStack);
            if (currentView instanceof FolderBookmarkView) {
                ((FolderBookmarkView) currentView).reloadCurrentFolder();
            } else if (currentView instanceof DesktopBookmarkView) {
                ((DesktopBookmarkView) currentView).loadInitialData();
            }
        }
    }

    /**
     * Star mode is turned off once the last starred id is gone, before the button is updated. On
     * home, starred mode runs the starred query again in the background, while normal mode only
     * redraws the adapter rows. Any other page lets its top view react.
     */
    public static void refreshAfterStarChange(BookmarkLayer layer) {
        boolean hasStarred = MmkvPrefs.getBookmarkStarIds().size() > 0;
        if (!hasStarred) {
            layer.starredMode = false;
        }
        layer.updateStarredVisibility();
        if (layer.pageType == PAGE_TYPE_HOME) {
            if (layer.starredMode) {
                GeekThreadPools.executeWithGeekThreadPool(new StarredBookmarksTask(layer, 0));
            } else if (layer.adapter != null) {
                layer.adapter.notifyDataSetChanged();
            }
        } else if (!layer.viewStack.isEmpty()) {
            View topView = (View) ListPicker.getFromEnd(1, layer.viewStack);
            if (topView instanceof DesktopBookmarkView) {
                ((DesktopBookmarkView) topView).onStarChanged();
            } else if (topView instanceof FolderBookmarkView) {
                ((FolderBookmarkView) topView).reloadCurrentFolder();
            }
        }
    }

    /**
     * When nothing is being restored (no path and no saved state) and the top page already has the
     * requested type, it navigates inside that page instead of stacking a second one. A folder
     * page gets a stub bean with only id and title for openFolder, and a desktop page is kept as
     * it is. Otherwise a new page view is created, added to the container and the stack, restored
     * if asked, and shown with or without a slide.
     */
    public final void openPage(int pageType, String title, String id, List<String> folderPathIds,
                               SavedState savedState, boolean animate) {
        per.goweii.anylayer.dialog.DialogLayer layer = anyLayer;
        // 检查是否重复打开同一页面
        if (folderPathIds == null && savedState == null && !viewStack.isEmpty()) {
            View topView = (View) ListPicker.getFromEnd(1, viewStack);
            if (pageType == PAGE_TYPE_FOLDER && topView instanceof FolderBookmarkView) {
                FolderBookmarkView folderView = (FolderBookmarkView) topView;
                NewBookmarkBean bookmark = new NewBookmarkBean();
                bookmark.setId(id);
                bookmark.setTitle(title);
                folderView.openFolder(bookmark);
                saveLastState();
                return;
            }

            if (pageType == PAGE_TYPE_DESKTOP && topView instanceof DesktopBookmarkView) {
                saveLastState();
                return;
            }
        }
        FrameLayout newView = null;
        // pageType is set before the view exists so that the saveLastState at the end records the
        // new page type.
        this.pageType = pageType;
        // The layer's own swipe is switched off while any page is stacked and is switched back on
        // only when the stack becomes empty.
        setSwipeEnabled(false);
        HashMap<String, BookNetItem> netMap = netBookmarks;
        Activity context = activity;
        if (pageType == PAGE_TYPE_DESKTOP) {
            DesktopBookmarkView desktopView = new DesktopBookmarkView(context);
            desktopView.setOnBackClickListener(new DesktopBookmarkView.BackClickListener() {
            });
            desktopView.setOnPageStateChangeListener(new DesktopPageStateListener(this));
            desktopView.setNetArr(netMap);
            newView = desktopView;
        } else {
            FolderBookmarkView folderView = new FolderBookmarkView(context, id, title);
            folderView.setNetArr(netMap);
            folderView.setOnPageStateChangeListener(new FolderPageStateListener(this));
            folderView.setOnFolderActionListener(new FolderBookmarkView.FolderActionListener() {
            });
            newView = folderView;
        }
        // The view is attached and pushed before the restore calls below, so it is already the top
        // page if any of them saves state.
        containerLayout.addView(newView);
        viewStack.add(newView);
        // A saved state takes priority and restores both the path and the scroll; a path on its
        // own restores only the folder path. A desktop page is restored only from a saved state.
        if (newView instanceof FolderBookmarkView && savedState != null) {
            ((FolderBookmarkView) newView).restorePageState(folderPathIds, savedState.scrollPosition, savedState.scrollOffset);
        } else if (newView instanceof FolderBookmarkView && folderPathIds != null) {
            ((FolderBookmarkView) newView).restoreFolderPath(folderPathIds);
        } else if (newView instanceof DesktopBookmarkView && savedState != null) {
            ((DesktopBookmarkView) newView).restorePageState(savedState.deviceMd5, savedState.desktopPathIds,
                    savedState.desktopScrollPosition, savedState.desktopScrollOffset);
        }

        if (animate) {
            try {
                // In full-screen mode a desktop page tints the layer background with its own
                // colour, and handleBackInLayer puts the home tint back.
                if (!tabMode && newView instanceof DesktopBookmarkView) {
                    int color = BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.NIGHT_BG : Color.parseColor("#F5F3FF");
                    layer.getBackground().setColorFilter(color);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            newView.setVisibility(View.VISIBLE);
            // The slide runs from the content width, or 1000 pixels before layout, down to 0, so
            // the page comes in from the right.
            int width = layer.getContentView().getWidth();
            if (width == 0) width = 1000;
            ValueAnimator animator = ValueAnimator.ofFloat((float) width, 0.0f);
            animator.setDuration(300L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new OpenPageAnimatorListener(newView));
            animator.start();
        } else {
            // Without animation the translation is reset to 0 so the page is drawn in place at
            // once.
            newView.setVisibility(View.VISIBLE);
            newView.setTranslationX(0.0f);
        }
        saveLastState();
    }

    /**
     * Drops every page without animation and without saving state; callers such as resetToHome
     * save afterwards.
     */
    public final void clearPages() {
        pageType = PAGE_TYPE_HOME;
        viewStack.clear();
        ViewGroup viewGroup = containerLayout;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        setSwipeEnabled(true);
    }

    /**
     * A null result means the folder cannot be shown, and restoreLastState then falls back to
     * home. "0" and "desktop" map to fixed strings, and -2 has a title only while encryption is
     * on. Any other id is loaded and accepted only when its URL is empty; a stored entry with a
     * URL, or a missing entry, gives null.
     */
    public final String getFolderTitle(String folderId) {
        if (TextUtils.equals("0", folderId)) {
            return activity.getString(R.string.mobile_bookmarks);
        }
        if (TextUtils.equals("-2", folderId)) {
            if (MmkvPrefs.hasBookmarkEncryption()) {
                return activity.getString(R.string.add_pw);
            }
            return null;
        }
        if (TextUtils.equals("desktop", folderId)) {
            return activity.getString(R.string.desktop_bookmarks);
        }
        NewBookmarkBean bean = BookmarkDao.loadBookmark(folderId);
        if (bean != null && TextUtils.isEmpty(bean.getUrl())) {
            return bean.getTitle();
        }
        return null;
    }

    /**
     * With encryption off this returns to home and never runs afterSuccess. Settings are migrated
     * before bookkey is read. An empty key opens a set-password dialog, while a stored key opens a
     * masked verify dialog. Only the verify listener receives afterSuccess and target.
     */
    public final void requestPasswordThen(NewBookmarkBean target, final Runnable afterSuccess) {
        if (!MmkvPrefs.hasBookmarkEncryption()) {
            resetToHome();
            return;
        }
        final AppCompatActivity context = (AppCompatActivity) activity;
        MmkvPrefs.migrateFromPrefs(activity);
        String bookkey = MmkvPrefs.getString("bookkey", "");
        if (TextUtils.isEmpty(bookkey)) {
            InputDialog.build(context)
                    .setTitle(R.string.tip)
                    .setMessage(context.getString(R.string.encrypted_bookmark_set_password))
                    .setInputText("")
                    .setOkButton(R.string.sure, new SetBookmarkPasswordListener(this))
                    .setCancelButton(R.string.cancel)
                    .setHintText(context.getString(R.string.input_new_password))
                    .setCancelable(true)
                    .show();
            return;
        }
        InputInfo inputInfo = new InputInfo();
        // The text class combined with the password variation makes the dialog mask what is typed.
        inputInfo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        InputDialog.build(context)
                .setTitle(R.string.tip)
                .setMessage(context.getString(R.string.encrypted_bookmark_input_password))
                .setInputText("")
                .setInputInfo(inputInfo)
                .setOkButton(R.string.sure, new VerifyBookmarkPasswordListener(this, bookkey, afterSuccess, target))
                .setCancelButton(R.string.cancel)
                .setHintText(context.getString(R.string.input_pw))
                .setCancelable(true)
                .show();
    }

    /**
     * With remembering turned off, the saved state is wiped and the root is opened. A saved folder
     * state is opened from the first path id, whose title must resolve. A desktop state reopens
     * the saved device, path and scroll, and home or no saved state goes through openRootFolder.
     */
    public final void restoreLastState(boolean animate) {
        if (!MmkvPrefs.getBoolean("REEMBERLASTPATH", true)) {
            MmkvPrefs.putString("BOOKMARK_LAYER_LAST_STATE", "");
            openRootFolder(animate);
            return;
        }
        SavedState state = readLastState();
        if (state != null && state.type != PAGE_TYPE_HOME) {
            int type = state.type;
            if (type == PAGE_TYPE_FOLDER) {
                if (state.folderPathIds != null && !state.folderPathIds.isEmpty()) {
                    String folderId = state.folderPathIds.get(0);
                    String title = getFolderTitle(folderId);
                    if (TextUtils.isEmpty(title)) {
                        resetToHome();
                        return;
                    }
                    if (state.folderPathIds != null && !state.folderPathIds.isEmpty()) {
                        // Any -2 anywhere in the saved path needs encryption to still be on and a
                        // correct password; the full path and scroll are restored only inside the
                        // success callback, and otherwise nothing is opened.
                        for (String pathId : state.folderPathIds) {
                            if (TextUtils.equals("-2", pathId)) {
                                if (!MmkvPrefs.hasBookmarkEncryption()) {
                                    resetToHome();
                                    return;
                                }
                                NewBookmarkBean encrypted = new NewBookmarkBean();
                                encrypted.setId("-2");
                                encrypted.setTitle(getFolderTitle("-2"));
                                requestPasswordThen(encrypted, new Runnable() {
                                    @Override
                                    public void run() {
                                        openPage(PAGE_TYPE_FOLDER, title, folderId, state.folderPathIds, state, false);
                                    }
                                });
                                return;
                            }
                        }
                    }
                    openPage(PAGE_TYPE_FOLDER, title, folderId, state.folderPathIds, state, false);
                } else {
                    resetToHome();
                }
            } else if (type == PAGE_TYPE_DESKTOP) {
                openPage(PAGE_TYPE_DESKTOP, activity.getString(R.string.desktop_bookmarks),
                        "desktop", null, state, false);
            }
        } else {
            openRootFolder(animate);
        }
    }

    /**
     * Clears every page first, so reaching home never leaves stale pages behind, and then either
     * opens the root folder page or reloads the home list, depending on the default-home setting.
     */
    public final void resetToHome() {
        clearPages();
        if (MmkvPrefs.getInt(0, "BOOKMARK_DEFAULT_HOME") == 1) {
            if (activity != null) {
                Activity activity2 = activity;
                openPage(1, activity2.getString(R.string.mobile_bookmarks),
                        "0", null, null, false);
            }
        } else {
            loadBookmarksAsync();
            pageType = PAGE_TYPE_HOME;
            saveLastState();
        }
    }

    /**
     * Writes an empty string instead of JSON when remembering is off. A page type is recorded only
     * when pageType and the top view agree; for example, pageType FOLDER with an empty stack is
     * saved as home, which restoreLastState reads as a request to open the root.
     */
    public final void saveLastState() {
        if (!MmkvPrefs.getBoolean("REEMBERLASTPATH", true)) {
            MmkvPrefs.putString("BOOKMARK_LAYER_LAST_STATE", "");
            return;
        }

        SavedState state = new SavedState();
        View topView = viewStack.isEmpty() ? null : (View) ListPicker.getFromEnd(1, viewStack);
        if (pageType == PAGE_TYPE_FOLDER && topView instanceof FolderBookmarkView) {
            state.type = PAGE_TYPE_FOLDER;
            FolderBookmarkView folderView = (FolderBookmarkView) topView;
            state.folderPathIds = folderView.getFolderPathIds();
            state.scrollPosition = folderView.getSavedScrollPosition();
            state.scrollOffset = folderView.getSavedScrollOffset();
        } else if (pageType == PAGE_TYPE_DESKTOP && topView instanceof DesktopBookmarkView) {
            state.type = PAGE_TYPE_DESKTOP;
            DesktopBookmarkView desktopView = (DesktopBookmarkView) topView;
            state.deviceMd5 = desktopView.getCurrentDeviceMd5();
            state.desktopPathIds = desktopView.getFolderPathIds();
            state.desktopScrollPosition = desktopView.getSavedScrollPosition();
            state.desktopScrollOffset = desktopView.getSavedScrollOffset();
        } else {
            state.type = PAGE_TYPE_HOME;
        }
        MmkvPrefs.putString("BOOKMARK_LAYER_LAST_STATE", GsonProvider.getInstance().getGson().toJson(state));
    }

    /**
     * Returns null when remembering is off, nothing is stored, or the JSON does not parse; parse
     * errors are swallowed so that a bad stored value only leads to the root being opened.
     */
    public static SavedState readLastState() {
        String json;
        if (MmkvPrefs.getBoolean("REEMBERLASTPATH", true)) {
            json = MmkvPrefs.getString("BOOKMARK_LAYER_LAST_STATE", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    SavedState savedState = GsonProvider.getInstance().getGson().fromJson(json, SavedState.class);
                    return savedState;
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    /**
     * Walks up from the content view to the first SwipeLayout ancestor and sets its direction to 4
     * or to 0. When no such ancestor exists, nothing changes.
     */
    public final void setSwipeEnabled(boolean isEnable) {

        View rootView = anyLayer.getContentView();
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            while (parent != null) {
                if (parent instanceof SwipeLayout) {
                    SwipeLayout swipeLayout = (SwipeLayout) parent;
                    if (isEnable) {
                        swipeLayout.setSwipeDirection(4);
                    } else {
                        swipeLayout.setSwipeDirection(0);
                    }
                    return;
                } else {
                    parent = parent.getParent();
                }
            }
        }
    }

    public final void updateStarredText() {
        TextView button = starredButton;
        if (button == null) return;
        button.setText(starredMode ? R.string.bookmark_cancel_view : R.string.bookmark_view_starred);
    }

    /**
     * The button shows only on home and only while at least one starred id exists. Star mode is
     * dropped when none remain, and the label is then updated to match.
     */
    public final void updateStarredVisibility() {
        int starredCount;
        TextView button = starredButton;
        if (button == null) {
            return;
        }
        starredCount = MmkvPrefs.getBookmarkStarIds().size();
        boolean showStarred = false;
        boolean hasStarred = starredCount > 0;

        if (pageType == PAGE_TYPE_HOME && hasStarred) {
            showStarred = true;
        }
        button.setVisibility(!showStarred ? View.GONE : View.VISIBLE);
        if (!hasStarred && starredMode) {
            starredMode = false;
        }
        updateStarredText();
    }

    /**
     * Recomputes the same background colours as the constructor. The list background is
     * transparent except in full-screen night mode. Search, title and icon colours are reset for
     * both themes, the adapter rows are redrawn, and every stacked page, not only the top one,
     * reapplies its night colours.
     */
    public final void applyNightMode3(View view) {
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        int backgroundColor = tabMode ?
                (isNight ? ThemeColors.NIGHT_PANEL_BG : ThemeColors.DAY_PANEL_BG) :
                (isNight ? ThemeColors.NIGHT_BG : Color.parseColor("#EEF2FF"));
        if (anyLayer != null) {
            anyLayer.setBackgroundColorInt(backgroundColor);
        }
        View panelContent = view.findViewById(R.id.fl_bookmark_panel_content);
        if (tabMode) {
            view.setBackgroundColor(Color.TRANSPARENT);
            if (panelContent != null) {
                panelContent.setBackgroundResource(isNight ? R.drawable.bg_collect_bottom_sheet_night_pad : R.drawable.bg_collect_bottom_sheet_pad);
            }
        } else {
            view.setBackgroundColor(isNight ? ThemeColors.NIGHT_BG : Color.parseColor("#EEF2FF"));
        }
        if (recyclerView != null) {
            recyclerView.setBackgroundColor((tabMode || !isNight) ? Color.TRANSPARENT : ThemeColors.NIGHT_BG);
        }
        TextView titleView = view.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setTextColor(isNight ? ThemeColors.NIGHT_TEXT : Color.parseColor("#111827"));
        }
        View searchBar = view.findViewById(R.id.ll_search_bar);
        if (searchBar != null) {
            if (isNight) {
                searchBar.setBackground(ThemeColors.createRoundedBackground(ThemeColors.NIGHT_SEARCH_BG, 24, 0, 0));
            } else {
                searchBar.setBackgroundResource(R.drawable.shape_search_bar);
            }
        }
        ImageView searchIcon = view.findViewById(R.id.iv_search_icon);
        if (searchIcon != null) {
            if (isNight) {
                searchIcon.setColorFilter(ThemeColors.NIGHT_HINT);
            } else {
                searchIcon.clearColorFilter();
            }
        }
        if (searchEdit != null) {
            searchEdit.setTextColor(isNight ? ThemeColors.NIGHT_TEXT : Color.parseColor("#1F2937"));
            searchEdit.setHintTextColor(isNight ? ThemeColors.NIGHT_HINT : Color.parseColor("#9CA3AF"));
        }
        applyIconNightMode(view.findViewById(R.id.iv_back), isNight);
        applyIconNightMode(view.findViewById(R.id.iv_settings), isNight);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (!viewStack.isEmpty()) {
            for (View viewItem : viewStack) {
                if (viewItem instanceof FolderBookmarkView) {
                    ((FolderBookmarkView) viewItem).applyNightMode();
                } else if (viewItem instanceof DesktopBookmarkView) {
                    ((DesktopBookmarkView) viewItem).applyNightMode();
                }
            }
        }
        updateStarredText();
    }

    /**
     * Drops the cached net bookmarks from both collections, then reloads through ReloadRunnable.
     * The subscriber already runs on the main thread, so runOnUiThread runs it straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddLocalEvent addLocalEvent) {
        if (netBookmarks != null) {
            netBookmarks.clear();
        }
        if (netItems != null) {
            netItems.clear();
        }
        ReloadRunnable reloadRunnable = new ReloadRunnable(this);
        activity.runOnUiThread(reloadRunnable);
    }

    /**
     * Only action 3 is handled, and it refreshes the sync status of every folder page in the
     * stack, not only the top one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncBookmarkEvent(SyncBookmarkEvent event) {
        if (event.getAction() == 3) {
            for (View view : viewStack) {
                if (view instanceof FolderBookmarkView) {
                    ((FolderBookmarkView) view).refreshSyncStatus();
                }
            }
        }
    }

    /**
     * Opens a page with a slide-in animation and without restoring any path or scroll.
     */
    public final void openFolder(int pageType, String title, String id) {
        openPage(pageType, title, id, null, null, true);
    }

    /**
     * Writes the children of folderId depth-first in the DT/H3/DL bookmark HTML layout, running
     * one query per folder. An entry with a URL becomes a link; an empty URL makes a folder
     * heading whose children are nested inside a DL block. URLs and titles are HTML-escaped, and
     * String.valueOf writes a null title as "null".
     */
    public static void appendBookmarkHtml(StringBuilder buffer, String folderId) {
        ArrayList<NewBookmarkBean> children = BookmarkDao.queryChildren(folderId);
        for (int i = 0; i < children.size(); i++) {
            NewBookmarkBean bookmark = children.get(i);
            if (!TextUtils.isEmpty(children.get(i).getUrl())) {
                buffer.append("<DT><A HREF=\"");
                buffer.append(TextUtils.htmlEncode(bookmark.getUrl()));
                buffer.append("\" ADD_DATE=\"");
                buffer.append(bookmark.getDateAdded());
                buffer.append("\">");
                buffer.append(TextUtils.htmlEncode(String.valueOf(bookmark.getTitle())));
                buffer.append("</A>\r\n");
            } else {
                buffer.append("<DT><H3 ADD_DATE=\"");
                buffer.append(bookmark.getDateAdded());
                buffer.append("\" LAST_MODIFIED=\"");
                buffer.append(bookmark.getDateGroupModified());
                buffer.append("\">");
                buffer.append(TextUtils.htmlEncode(String.valueOf(bookmark.getTitle())));
                buffer.append("</H3>\r\n");
                buffer.append("<DL><p>\r\n");
                appendBookmarkHtml(buffer, bookmark.getId());
                buffer.append("</DL><p>\r\n");
            }
        }
    }

}
