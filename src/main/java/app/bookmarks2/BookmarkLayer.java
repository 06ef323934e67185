/*
 * Drives a bookmark panel inside an AnyLayer dialog: a home list shown by a RecyclerView adapter,
 * with folder and desktop pages stacked as views in a container above it. Opening a folder pushes
 * a page onto pageStack and slides it in, and back presses first clear the search, then leave edit
 * mode, then let the top page go up, and only then pop it. Each navigation change is written as
 * LayerState JSON to settings, so the next show can reopen the same page and scroll position. Data
 * loads run on a background pool and post their rows to the UI thread. EventBus delivery is active
 * only between show and dismiss.
 */
package app.bookmarks2;

import org.greenrobot.eventbus.Subscribe;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.BookmarkLinkChecker;
import app.bookmark.BookmarkManager;
import app.bookmark.BookmarkMenu;
import app.bookmark.BookmarkSync;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.AddLocalEvent;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.SyncBookmarkEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;
import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import app.web.ActivityLauncher;
import app.web.BrowserUtils;
import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.HashUtils;
import app.web.KeyboardUtils;
import app.web.ThemeColors;
import app.web.ToastUtil;

import per.goweii.anylayer.AnyLayer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.widget.SwipeLayout;

import settings.SettingsStore;
import app.browse.BookmarkStore;
import unnamed.UserSession;

/**
 * 书签分层面板：首页、文件夹与桌面书签页面的层叠导航。
 */
public class BookmarkLayer {

    /**
     * Page-mode values kept in pageMode and in the saved state. TYPE_HOME means the adapter's home
     * list is current; the other two say which view class the top of pageStack should be, and
     * saveLayerState falls back to home when they disagree.
     */
    public static final int TYPE_HOME = 0;
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_DESKTOP = 2;

    // 状态管理
    private int pageMode = TYPE_HOME;
    /**
     * Page views in push order; the last element is the visible page. A push adds the view to both
     * this list and folderContainer, while a back press removes it from this list at once and from
     * the container only when the slide-out animation ends.
     */
    private List<View> pageStack = new ArrayList<>();

    // UI核心组件
    public DialogLayer layer;
    /**
     * Host activity given to the constructor; getActivity() just returns it, and every context
     * lookup in the class goes through that getter.
     */
    private Activity activity;
    /**
     * Fixed at construction: true selects the centered tab layout with a size-clamped panel, false
     * selects the full-screen layout with swipe-to-dismiss and status-bar avoidance.
     */
    private final boolean isCenterLayout;
    /**
     * Content view bound on the last full bind; onLayerShown compares it with the current content
     * view to decide whether views and listeners must be looked up again.
     */
    private View panelView;
    private FrameLayout folderContainer;
    private EditText searchInput;
    private RecyclerView recyclerView;
    private BookmarkAdapter2 adapter;
    /**
     * Link-check results keyed by bookmark id. The same map instance goes to the adapter and to
     * every stacked page, so a put or clear here is seen by all of them without copying.
     */
    private HashMap<String, BookNetItem> netBookmarks;
    /**
     * Ordered form of the link-check results, persisted as JSON under the LIANTONGLVXINXI settings
     * key; addNetBookmark appends one item and rewrites the whole JSON.
     */
    private ArrayList<BookNetItem> netBookmarkList;
    private TextView starFilterView;

    // 状态标志
    private boolean editMode = false;
    /**
     * Latest text seen by the search watcher. searchBookmarks compares its keyword with this value
     * before publishing, so only results of the newest query reach the adapter.
     */
    private String lastSearchText = "";
    /**
     * Set after the first full bind in onLayerShown; together with panelView it marks later shows
     * that only need a reset and reload instead of a full bind.
     */
    private boolean attached = false;
    boolean starFilterOn = false;
    /**
     * Id of the starred bookmark that last caused a vibration. It is set back to null whenever the
     * first visible row is not a starred URL, so scrolling away and back vibrates again.
     */
    private String lastHapticId = null;

    /**
     * Builds the dialog at once but binds no views; the content view only exists once the layer is
     * shown, so binding happens in onLayerShown.
     */
    public BookmarkLayer(Activity activity, boolean isCenterLayout) {
        this.isCenterLayout = isCenterLayout;
        this.activity = activity;
        initLayer();
    }

    private void initLayer() {
        // Loaded before any view exists so that initRecycler can hand the filled map to the
        // adapter on the first show.
        loadNetBookmarks();

        // Same colour choice as in applyNightTheme, which recomputes it on every show so a
        // night-mode change between shows is picked up.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        int backgroundColor = isCenterLayout
            ? (isNight ? ThemeColors.colorScrim : ThemeColors.colorShadow)
            : (isNight ? ThemeColors.colorBlack : Color.parseColor("#EEF2FF"));

        // The layer is configured with its show and dismiss listeners here; no findViewById is
        // possible yet because the content view is only inflated when the layer is shown.
        layer = (DialogLayer) AnyLayer.dialog(activity)
                .setContentView(isCenterLayout ? R.layout.layer_bookmark_tab : R.layout.layer_bookmark)
                .setCompatSoftInput(false)
                .setCancelableOnTouchOutside(false)
                .setGravity(isCenterLayout ? Gravity.CENTER : Gravity.FILL)
                .setAvoidStatusBar(!isCenterLayout)
                .setBackgroundColorInt(backgroundColor)
                .addOnVisibleChangeListener(new Layer.OnVisibleChangedListener() {
                    @Override
                    public void onShow(Layer dialog) {
                        onLayerShown();
                    }

                    @Override
                    public void onDismiss(Layer dialog) {
                        onLayerDismissed();
                    }
                });
        // Only the full-screen variant may be swiped away; setSwipeEnabled later switches between
        // this same direction value and 0 as pages are pushed and popped.
        if (!isCenterLayout) {
            layer.setSwipeDismiss(4);
        }
        // Back is always consumed here and routed to handleBack, which decides between clearing
        // the search, leaving edit mode, popping a page or dismissing.
        layer.setOnBackPressedListener(new Layer.OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                handleBack();
                return true;
            }
        });
    }

    /**
     * Runs on every show. When the content view is new it binds views, the adapter and listeners;
     * when it is the one bound before it only resets the stack, clears or reloads the list,
     * re-themes and restores the saved page. Both paths end in restoreLayerState.
     */
    protected void onLayerShown() {
        // Guarded because EventBus throws when the same subscriber registers twice, and the layer
        // can be shown again before onLayerDismissed has unregistered it.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        View layerView = layer.getContentView();
        if (layerView == null) return;

        // True only when the default-home setting is on and no saved folder or desktop page will
        // be restored. In that case the home list load is skipped, since showHomeOrDefault pushes
        // the mobile folder over it, and the push is not animated.
        boolean shouldShowHome = shouldShowHome();

        // Runs on every show so a rotation or window-size change since the last show resizes the
        // centered panel.
        applyPanelSize(layerView);

        starFilterView = layerView.findViewById(R.id.fab_star_filter);
        if (starFilterView != null) {
            starFilterView.setOnClickListener(v -> {
                // Toggling switches the list between starred-only rows and the full home list; the
                // label is updated afterwards to match the new flag.
                starFilterOn = !starFilterOn;
                if (starFilterOn) loadStarredData();
                else loadHomeData();
                updateStarFilterLabel();
            });
        }
        updateStarFilterVisibility();

        // Repeat show with the same content view: listeners and the adapter from the first bind
        // are kept, so only state is reset.
        if (attached && this.panelView == layerView) {
            resetStack();

            // Clearing non-empty text fires the TextWatcher, which itself reloads the home list;
            // an explicit load is only needed when the field is already empty.
            if (searchInput != null) {
                if (!TextUtils.isEmpty(searchInput.getText())) {
                    searchInput.setText("");
                } else if (!shouldShowHome) {
                    loadHomeData();
                }
            }
            applyNightTheme(layerView);
            restoreLayerState(!shouldShowHome);
            return;
        }

        // First bind for this content view: the fields below are captured before resetStack, which
        // needs folderContainer to remove stale pages.
        this.panelView = layerView;
        this.attached = true;
        this.folderContainer = layerView.findViewById(R.id.folder_stack_container);
        this.recyclerView = layerView.findViewById(R.id.rv_main);
        this.searchInput = layerView.findViewById(R.id.et_search);

        resetStack();

        // Settings icon is looked up without a null check, so both layouts must contain
        // iv_settings.
        layerView.findViewById(R.id.iv_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openSettings(activity);
            }
        });

        // The adapter must exist before any loadHomeData result is posted to it, so the recycler
        // is set up before the first load.
        initRecycler();
        bindSearchAndBack(layerView);

        applyPanelSize(layerView);
        if (!shouldShowHome) {
            loadHomeData();
        }
        applyNightTheme(layerView);
        // The argument is used by showHomeOrDefault as the animate flag of the default-folder
        // push.
        restoreLayerState(!shouldShowHome);
    }

    public boolean isCenterLayout() {
        return isCenterLayout;
    }

    /**
     * Int setting; only the value 1 makes the panel open straight into the mobile-bookmarks folder
     * with id "0". showHomeOrDefault reads the same key directly.
     */
    private boolean isDefaultHomeEnabled() {
        return SettingsStore.getInt("BOOKMARK_DEFAULT_HOME", 0) == 1;
    }

    /**
     * Example: default home on and path memory off gives true; default home on, memory on and a
     * saved folder state gives false; default home off always gives false.
     */
    private boolean shouldShowHome() {
        if (!isDefaultHomeEnabled()) return false;
        if (!isRememberPathEnabled()) return true;
        LayerState state = loadSavedState();
        return state == null || state.a == TYPE_HOME;
    }

    private boolean isRememberPathEnabled() {
        // Path memory defaults to on when the key has never been written.
        return SettingsStore.getBoolean("REEMBERLASTPATH", true);
    }

    private void updateStarFilterLabel() {
        if (starFilterView == null) return;
        starFilterView.setText(starFilterOn ? R.string.bookmark_cancel_view : R.string.bookmark_view_starred);
    }

    /**
     * Rebuilds the link-check map from persisted JSON. Empty text, a null parse result or a parse
     * exception each leave an empty list, so addNetBookmark can always append.
     */
    private void loadNetBookmarks() {
        netBookmarks = new HashMap<>();
        String li = SettingsStore.getString("LIANTONGLVXINXI", "");
        if (TextUtils.isEmpty(li)) {
            netBookmarkList = new ArrayList<>();
            return;
        }
        try {
            netBookmarkList = GlobalConfig.getInstance().getGson().fromJson(li, new TypeToken<ArrayList<BookNetItem>>() {
            }.getType());
            if (netBookmarkList == null) {
                netBookmarkList = new ArrayList<>();
                return;
            }
            // Items sharing an id overwrite each other in the map, so the last one in the list
            // wins.
            for (BookNetItem item : netBookmarkList)
                netBookmarks.put(item.getId(), item);
        } catch (Exception e) {
            netBookmarkList = new ArrayList<>();
        }
    }

    /**
     * Gson snapshot written by saveLayerState: a holds the page type; b, c and d come from a
     * folder page's path ids, scroll position and scroll offset; e to h come from a desktop page's
     * getCurrentDeviceMd5 value, path ids, scroll position and offset. Fields not used by the
     * saved type keep their defaults.
     */
    private static class LayerState {
        int a;
        ArrayList<String> b;
        int c;
        int d;

        String e;
        ArrayList<String> f;
        int g;
        int h;

    }

    /**
     * An empty string under this key means no saved state; clearSavedState writes it and
     * loadSavedState treats it like a missing key.
     */
    private static final String KEY_LAST_STATE = "BOOKMARK_LAYER_LAST_STATE";

    /**
     * Drops every stacked page without animation and returns to home mode with swiping allowed. It
     * neither saves state nor reloads the list, so callers follow it with a load, showHomeRoot or
     * a push.
     */
    private void resetStack() {
        pageMode = TYPE_HOME;
        editMode = false;
        pageStack.clear();
        if (folderContainer != null) folderContainer.removeAllViews();
        setSwipeEnabled(true);
    }

    /**
     * Marks the home list as current and saves, which stores a home-type state, or clears the
     * saved state when path memory is off.
     */
    private void showHomeRoot() {
        pageMode = TYPE_HOME;
        saveLayerState();
    }

    /**
     * With default home on, the result is a fresh mobile-bookmarks folder page rooted at "0";
     * otherwise the home list is reloaded and saved as current.
     */
    private void showDefaultHome(boolean animate) {
        resetStack();
        if (isDefaultHomeEnabled()) {
            Context context = getActivity();
            if (context != null) {
                pushLayer(TYPE_FOLDER,
                          context.getString(R.string.mobile_bookmarks),
                          "0",
                          null,
                          null,
                          animate);
            }
        } else {
            loadHomeData();
            showHomeRoot();
        }
    }


    /**
     * Builds a starred-only list off the UI thread. Each URL bookmark whose id is in the starred
     * id list and that is not under a "-2" folder becomes a kind-3 row; folders, which have no
     * URL, are skipped even when starred. With no match a single kind-4 row titled with the
     * starred-section string is shown.
     */
    private void loadStarredData() {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            Activity host = getActivity();
            if (host == null) return;
            ArrayList<NewBookmarkBean> all = BookmarkStore.getUrlBookmarks();
            ArrayList<String> starIds = SettingsStore.getStarredIds();
            List<BookmarkAdapter2.BookmarkRow> rows = new ArrayList<>();
            if (all != null) {
                for (NewBookmarkBean b : all) {
                    if (b == null || TextUtils.isEmpty(b.getUrl())) continue;
                    if (starIds.contains(b.getId()) && !isInLockedFolder(b)) {
                        BookmarkAdapter2.BookmarkRow row = new BookmarkAdapter2.BookmarkRow(3);
                        row.bookmark = b;
                        rows.add(row);
                    }
                }
            }
            if (rows.isEmpty()) {
                BookmarkAdapter2.BookmarkRow empty = new BookmarkAdapter2.BookmarkRow(4);
                empty.emptyTitle = host.getString(R.string.bookmark_starred_section);
                empty.emptySubtitle = "";
                rows.add(empty);
            }
            // The adapter's items are only replaced on the UI thread, so the finished rows are
            // posted there.
            host.runOnUiThread(() -> adapter.setItems(rows));
        });
    }

    /**
     * The toggle appears only on the home list and only while at least one bookmark is starred.
     * When the star count drops to zero the filter is switched off, so the next refresh shows the
     * full home list.
     */
    private void updateStarFilterVisibility() {
        if (starFilterView == null) return;
        boolean hasStars = SettingsStore.getStarCount() > 0;
        boolean show = pageMode == 0 && hasStars;
        starFilterView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!hasStars && starFilterOn) {
            starFilterOn = false;
        }
        updateStarFilterLabel();
    }

    /**
     * Called from every scroll callback; vibrates at most once per starred bookmark reaching the
     * first visible position. Example: with starred row A at the top, further scrolling within A
     * does not vibrate again; when unstarred row B reaches the top lastHapticId is cleared, so A
     * returning vibrates once more.
     */
    private void hapticOnVisibleStar() {
        if (!SettingsStore.getBoolean("BOOKMARK_STAR_HAPTIC", false)) return;
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (adapter == null) return;
        int pos = lm.findFirstVisibleItemPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        NewBookmarkBean bean = adapter.getBookmarkAt(pos);
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            lastHapticId = null;
            return;
        }
        String id = bean.getId();
        if (!SettingsStore.isStarred(id)) {
            lastHapticId = null;
            return;
        }
        if (!TextUtils.equals(id, lastHapticId)) {
            lastHapticId = id;
            vibrateOnce();
        }
    }

    /**
     * One 18 ms pulse at the default amplitude; any exception from the vibrator service is logged
     * and ignored so scrolling is not interrupted.
     */
    private void vibrateOnce() {
        try {
            Activity host = getActivity();
            if (host == null) return;
            Vibrator vibrator = (Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(18, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records only the top page; lower stacked pages are not saved, so a restore rebuilds one page
     * whose path list replays the folder chain. When pageMode and the top view's class disagree,
     * the state falls back to home. With path memory off, any earlier state is wiped instead.
     */
    private void saveLayerState() {
        if (!isRememberPathEnabled()) {
            clearSavedState();
            return;
        }
        LayerState s = new LayerState();
        View top = pageStack.isEmpty() ? null : pageStack.get(pageStack.size() - 1);
        if (pageMode == TYPE_FOLDER && top instanceof FolderBookmarkView) {
            s.a = TYPE_FOLDER;
            FolderBookmarkView view = (FolderBookmarkView) top;
            s.b = view.getFolderPathIds();
            s.c = view.getSavedScrollPosition();
            s.d = view.getSavedScrollOffset();
        } else if (pageMode == TYPE_DESKTOP && top instanceof DesktopBookmarkView) {
            s.a = TYPE_DESKTOP;
            DesktopBookmarkView view = (DesktopBookmarkView) top;
            s.e = view.getCurrentDeviceMd5();
            s.f = view.getFolderPathIds();
            s.g = view.getSavedScrollPosition();
            s.h = view.getSavedScrollOffset();
        } else {
            s.a = TYPE_HOME;
        }
        SettingsStore.putString(KEY_LAST_STATE, GlobalConfig.getInstance().getGson().toJson(s));
    }

    /**
     * Returns null when path memory is off, nothing is stored, or the JSON cannot be parsed, so
     * callers treat all three as "start at home".
     */
    private LayerState loadSavedState() {
        if (!isRememberPathEnabled()) return null;
        String json = SettingsStore.getString(KEY_LAST_STATE, "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GlobalConfig.getInstance().getGson().fromJson(json, LayerState.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void clearSavedState() {
        SettingsStore.putString(KEY_LAST_STATE, "");
    }

    /**
     * A saved folder goes through restoreFolderState; a saved desktop page is pushed without
     * animation and receives the state to reapply device, path and scroll. A saved type that is
     * neither home, folder nor desktop returns without pushing anything.
     */
    private void restoreLayerState(boolean canGoHome) {
        if (!isRememberPathEnabled()) {
            clearSavedState();
            showHomeOrDefault(canGoHome);
            return;
        }
        LayerState s = loadSavedState();
        if (s != null && s.a != TYPE_HOME) {
            if (s.a == TYPE_FOLDER) {
                restoreFolderState(s);
                return;
            }
            if (s.a == TYPE_DESKTOP) {
                pushLayer(TYPE_DESKTOP, getActivity().getString(R.string.desktop_bookmarks),
                          "desktop", null, s, false);
            }
            return;
        }
        showHomeOrDefault(canGoHome);
    }

    /**
     * True when any id in the path is "-2", the id that requireUnlock guards with a password.
     */
    private boolean containsLockedId(List<String> ids) {
        if (ids == null || ids.isEmpty()) return false;
        for (String id : ids) {
            if (TextUtils.equals("-2", id)) return true;
        }
        return false;
    }

    /**
     * Walks up parent ids through BookmarkStore until an empty id, the mobile root "0" or
     * "desktop". The visited set ends the walk on a cycle in parent links, and a missing parent
     * also ends it with false. Example: a bookmark whose parent is folder 7, with folder 7's
     * parent "-2", returns true on the first lookup.
     */
    private boolean isInLockedFolder(NewBookmarkBean bean) {
        if (bean == null) return false;
        if (TextUtils.equals("-2", bean.getId()) || TextUtils.equals("-2", bean.getParentId())) return true;
        String parentId = bean.getParentId();
        Set<String> visited = new HashSet<>();
        while (!TextUtils.isEmpty(parentId) && !TextUtils.equals("0", parentId) && !TextUtils.equals("desktop", parentId)) {
            if (!visited.add(parentId)) break;
            NewBookmarkBean parent = BookmarkStore.getBookmark(parentId, getActivity());
            if (parent == null) break;
            if (TextUtils.equals("-2", parent.getId()) || TextUtils.equals("-2", parent.getParentId())) return true;
            parentId = parent.getParentId();
        }
        return false;
    }

    /**
     * True only when the top page is a folder page whose path passes through "-2"; desktop pages
     * and the home list give false.
     */
    private boolean isLockedFolderOpen() {
        if (pageStack.isEmpty()) return false;
        View top = pageStack.get(pageStack.size() - 1);
        if (!(top instanceof FolderBookmarkView)) return false;
        List<String> path = ((FolderBookmarkView) top).getFolderPathIds();
        if (path == null) return false;
        for (String id : path) {
            if (TextUtils.equals("-2", id)) return true;
        }
        return false;
    }

    /**
     * True only for a folder page whose path is exactly ["0"]; a path such as ["0", "12"] means
     * the page can still go up inside itself.
     */
    private boolean isAtRootFolder(FolderBookmarkView view) {
        if (view == null) return false;
        ArrayList<String> path = view.getFolderPathIds();
        return path.size() == 1 && TextUtils.equals("0", path.get(0));
    }

    /**
     * Falls back to the default home when the saved path is empty, its root no longer resolves to
     * a folder title, or it passes through "-2" while encryption is off. A path through "-2" with
     * encryption on asks for the password first and pushes only after a match.
     */
    private void restoreFolderState(LayerState s) {
        if (s.b == null || s.b.isEmpty()) {
            showDefaultHome(false);
            return;
        }
        // The first id is the page's root; the whole list, root included, is replayed by the
        // folder view together with the saved scroll values.
        String rootId = s.b.get(0);
        String title = folderTitle(rootId);
        if (TextUtils.isEmpty(title)) {
            showDefaultHome(false);
            return;
        }
        if (containsLockedId(s.b)) {
            if (!SettingsStore.hasBookmarkEncryption()) {
                showDefaultHome(false);
                return;
            }
            NewBookmarkBean folder = new NewBookmarkBean();
            folder.setId("-2");
            folder.setTitle(folderTitle("-2"));
            requireUnlock(folder, () -> pushLayer(TYPE_FOLDER, title, rootId, s.b, s, false));
            return;
        }
        pushLayer(TYPE_FOLDER, title, rootId, s.b, s, false);
    }

    /**
     * Returns null for ids that cannot be shown as a folder: an unknown id, a bookmark with a URL,
     * or "-2" while encryption is off. restoreFolderState treats a null or empty title as "go to
     * the default home".
     */
    private String folderTitle(String id) {
        if (TextUtils.equals("0", id)) return getActivity().getString(R.string.mobile_bookmarks);
        if (TextUtils.equals("-2", id)) {
            if (!SettingsStore.hasBookmarkEncryption()) return null;
            return getActivity().getString(R.string.add_pw);
        }
        if (TextUtils.equals("desktop", id)) return getActivity().getString(R.string.desktop_bookmarks);
        NewBookmarkBean bean = BookmarkStore.getBookmark(id, getActivity());
        if (bean == null) return null;
        if (!TextUtils.isEmpty(bean.getUrl())) return null;
        return bean.getTitle();
    }

    /**
     * Full return to the home list: clears every stacked page, reloads the rows and saves a
     * home-type state.
     */
    private void showHome() {
        resetStack();
        loadHomeData();
        showHomeRoot();
    }

    /**
     * Reads the same setting as isDefaultHomeEnabled. canGoHome becomes the push's animate flag,
     * so the default folder slides in only when the home list was loaded underneath it.
     */
    private void showHomeOrDefault(boolean canGoHome) {
        Context context = getActivity();
        if (context == null) return;
        if (SettingsStore.getInt("BOOKMARK_DEFAULT_HOME", 0) == 1) {
            pushLayer(TYPE_FOLDER, context.getString(R.string.mobile_bookmarks), "0", null, null, canGoHome);
        } else {
            showHomeRoot();
        }
    }

    /**
     * Sizes the centered panel from the screen with a 16 dp margin. Example at 2 px per dp on a
     * 1600x2560 px screen: available 1536x2496; width is max(920, 798) = 920, within 720..1240;
     * height is max(1360, 2096) = 2096, clamped to 1680. On a 720x1280 px screen the available
     * width 656 is below the 720 minimum, so the minimum shrinks to 656 and the panel takes the
     * full available width.
     */
    private void applyPanelSize(View layerView) {
        if (!isCenterLayout || getActivity() == null || layerView == null) return;
        View panel = layerView.findViewById(R.id.ll_bookmark_panel);
        if (panel == null) return;

        Point screen = DensityUtil.getScreenSize(getActivity());
        int screenW = screen.x;
        int screenH = screen.y;
        if (screenW <= 0 || screenH <= 0) return;

        int outerMargin = DensityUtil.dp2px(16f);
        int availableW = Math.max(0, screenW - outerMargin * 2);
        int availableH = Math.max(0, screenH - outerMargin * 2);
        if (availableW <= 0 || availableH <= 0) return;

        int minWidth = Math.min(availableW, DensityUtil.dp2px(360f));
        int maxWidth = Math.min(availableW, DensityUtil.dp2px(620f));
        int targetWidth = availableW <= DensityUtil.dp2px(620f)
            ? (int) (availableW * 0.96f)
            : Math.max(DensityUtil.dp2px(460f), (int) (availableW * 0.52f));
        targetWidth = clampInt(targetWidth, minWidth, maxWidth);

        int minHeight = Math.min(availableH, DensityUtil.dp2px(480f));
        int maxHeight = Math.min(availableH, DensityUtil.dp2px(840f));
        int targetHeight = availableH <= DensityUtil.dp2px(680f)
            ? (int) (availableH * 0.96f)
            : Math.max(DensityUtil.dp2px(680f), (int) (availableH * 0.84f));
        targetHeight = clampInt(targetHeight, minHeight, maxHeight);

        ViewGroup.LayoutParams params = panel.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            // Plain params carry no margins, so they are copied into margin params; the copy
            // replaces the original when applied below.
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }

        // Skips setLayoutParams, which requests a new layout pass, when size and margins already
        // match.
        if (marginParams.width == targetWidth
            && marginParams.height == targetHeight
            && marginParams.leftMargin == outerMargin
            && marginParams.topMargin == outerMargin
            && marginParams.rightMargin == outerMargin
            && marginParams.bottomMargin == outerMargin) {
            return;
        }

        marginParams.width = targetWidth;
        marginParams.height = targetHeight;
        marginParams.leftMargin = outerMargin;
        marginParams.topMargin = outerMargin;
        marginParams.rightMargin = outerMargin;
        marginParams.bottomMargin = outerMargin;
        panel.setLayoutParams(marginParams);
    }

    /**
     * When the bounds cross, max wins. Example: value 500, min 720, max 656 returns 656; with min
     * 720 and max 1240, a value of 920 is returned as is.
     */
    private int clampInt(int value, int min, int max) {
        if (max < min) return max;
        return Math.max(min, Math.min(value, max));
    }

    private void bindSearchAndBack(View layerView) {
        View back = layerView.findViewById(R.id.iv_back);
        // The back icon dismisses the whole layer rather than popping one page; stepwise return
        // only comes from the system back key and the pages' own callbacks.
        if (back != null) back.setOnClickListener(v -> hideLayer());

        if (searchInput != null) {
            // Every change, including text cleared from code, reaches afterTextChanged: empty text
            // reloads the home list, anything else starts a search and records the keyword for the
            // stale-result check.
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    String keyword = s.toString();
                    lastSearchText = keyword;
                    if (TextUtils.isEmpty(keyword)) {
                        loadHomeData();
                        return;
                    }
                    searchBookmarks(keyword);
                }
            });
        }
    }

    /**
     * Recomputes every colour from the current night flag, then refreshes the adapter and each
     * stacked page so rows and pages rebind with the new colours. The star label is refreshed too
     * because its text can change with the filter state.
     */
    private void applyNightTheme(View layerView) {
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        int backgroundColor = isCenterLayout
            ? (isNight ? ThemeColors.colorScrim : ThemeColors.colorShadow)
            : (isNight ? ThemeColors.colorBlack : Color.parseColor("#EEF2FF"));
        if (layer != null) {
            layer.setBackgroundColorInt(backgroundColor);
        }
        View panelContent = layerView.findViewById(R.id.fl_bookmark_panel_content);
        // The centered layout keeps its root transparent and paints only the panel content, so the
        // dimmed scrim shows around the panel.
        if (isCenterLayout) {
            layerView.setBackgroundColor(Color.TRANSPARENT);
            if (panelContent != null) {
                panelContent.setBackgroundResource(isNight ? R.drawable.bg_collect_bottom_sheet_night_pad : R.drawable.bg_collect_bottom_sheet_pad);
            }
        } else {
            layerView.setBackgroundColor(isNight ? ThemeColors.colorBlack : Color.parseColor("#EEF2FF"));
        }
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(!isCenterLayout && isNight ? ThemeColors.colorBlack : Color.TRANSPARENT);
        }

        TextView title = layerView.findViewById(R.id.tv_title);
        if (title != null) {
            title.setTextColor(isNight ? ThemeColors.colorLightText : Color.parseColor("#111827"));
        }

        View searchBar = layerView.findViewById(R.id.ll_search_bar);
        if (searchBar != null) {
            if (isNight) searchBar.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkPanel, 24));
            else searchBar.setBackgroundResource(R.drawable.shape_search_bar);
        }
        ImageView searchIcon = layerView.findViewById(R.id.iv_search_icon);
        if (searchIcon != null) {
            if (isNight) searchIcon.setColorFilter(ThemeColors.colorGrayText);
            else searchIcon.clearColorFilter();
        }
        if (searchInput != null) {
            searchInput.setTextColor(isNight ? ThemeColors.colorLightText : Color.parseColor("#1F2937"));
            searchInput.setHintTextColor(isNight ? ThemeColors.colorGrayText : Color.parseColor("#9CA3AF"));
        }

        applyIconTheme(layerView.findViewById(R.id.iv_back), isNight);
        applyIconTheme(layerView.findViewById(R.id.iv_settings), isNight);

        if (adapter != null) adapter.notifyDataSetChanged();
        if (!pageStack.isEmpty()) {
            for (View v : pageStack) {
                if (v instanceof FolderBookmarkView) {
                    ((FolderBookmarkView) v).applyNightMode();
                } else if (v instanceof DesktopBookmarkView) {
                    ((DesktopBookmarkView) v).applyNightMode();
                }
            }
        }
        updateStarFilterLabel();
    }

    /**
     * Null views are ignored, so layouts without one of the icons still theme cleanly; day mode
     * removes the tint and picks a circle background matching the layout variant.
     */
    private void applyIconTheme(ImageView icon, boolean isNight) {
        if (icon == null) return;
        if (isNight) {
            icon.setColorFilter(ThemeColors.colorLightText);
            icon.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkBg));
        } else {
            icon.clearColorFilter();
            icon.setBackgroundResource(isCenterLayout ? R.drawable.shape_circle_gray_100 : R.drawable.shape_circle_white);
        }
    }

    /**
     * 核心方法：加载首页数据
     *
     */
    private void loadHomeData() {
        // Builds the whole home list off the UI thread in a fixed order: a kind-0 row, a kind-1
        // quick-access row, the most-used header (kind 2) with its rows or a kind-4 empty row,
        // then the recent-saved header (kind 5) with its rows or an empty row. The finished list
        // replaces the adapter's items on the UI thread.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            List<BookmarkAdapter2.BookmarkRow> rows = new ArrayList<>();

            List<NewBookmarkBean> quickAccess = new ArrayList<>();

            // 手机书签
            NewBookmarkBean mobileFolder = new NewBookmarkBean();
            // Synthetic entry for the mobile root "0". Its children are sorted and then passed
            // through insertPasswordEntry, and the child count is taken after that insertion.
            mobileFolder.setId("0");
            mobileFolder.setTitle(getActivity().getString(R.string.mobile_bookmarks));
            List<NewBookmarkBean> mobileChildren = BookmarkManager.insertPasswordEntry(BookmarkManager.sortBookmarks(BookmarkStore.getChildren("0")));
            mobileFolder.setChildren(new ArrayList<>(mobileChildren));
            mobileFolder.setChildNum(mobileChildren.size());
            quickAccess.add(mobileFolder);

            // 桌面书签
            NewBookmarkBean desktopFolder = new NewBookmarkBean();
            // Synthetic entry with an empty child list; the desktop page loads its own data when
            // opened from it.
            desktopFolder.setId("desktop");
            desktopFolder.setTitle(getActivity().getString(R.string.desktop_bookmarks));
            desktopFolder.setChildren(new ArrayList<>());
            quickAccess.add(desktopFolder);


            // Asks the store for 10 recent folders but keeps at most 5, skipping the mobile root,
            // "-2" and anything under "-2"; skipped entries do not count. Example: if the first
            // three returned are "0", a folder under "-2" and folder 12, only folder 12 is added
            // and the loop continues.
            List<NewBookmarkBean> recentFolders = BookmarkStore.getRecentFolders(10);
            if (recentFolders != null) {
                int added = 0;
                for (NewBookmarkBean bm : recentFolders) {
                    if (added >= 5) break;
                    if (TextUtils.equals(bm.getId(), "0") || TextUtils.equals(bm.getId(), "-2") || isInLockedFolder(bm))
                        continue;

                    // The child count is written onto the bean returned by the store so the
                    // quick-access row can show it.
                    int childCount = BookmarkStore.getChildCount(bm.getId());
                    bm.setChildNum(childCount);
                    quickAccess.add(bm);
                    added++;
                }
            }

            // 快速入口
            BookmarkAdapter2.BookmarkRow quickEntryRow = new BookmarkAdapter2.BookmarkRow(1);
            quickEntryRow.folders = quickAccess;
            // The kind-0 row carries no data and always precedes the quick-access row.
            rows.add(new BookmarkAdapter2.BookmarkRow(0));
            rows.add(quickEntryRow);

            // 最常使用
            List<NewBookmarkBean> mostUsed = loadMostUsed();
            BookmarkAdapter2.BookmarkRow mostUsedHeader = new BookmarkAdapter2.BookmarkRow(2);
            mostUsedHeader.title = getActivity().getString(R.string.most_used);
            rows.add(mostUsedHeader);
            if (mostUsed != null && !mostUsed.isEmpty()) {
                for (NewBookmarkBean b : mostUsed) {
                    BookmarkAdapter2.BookmarkRow row = new BookmarkAdapter2.BookmarkRow(3);
                    row.bookmark = b;
                    row.mostUsed = true;
                    rows.add(row);
                }
            } else {
                BookmarkAdapter2.BookmarkRow empty = new BookmarkAdapter2.BookmarkRow(4);
                empty.emptyTitle = getActivity().getString(R.string.empty_most_used);
                empty.emptySubtitle = getActivity().getString(R.string.empty_most_used_subtitle);
                empty.mostUsed = true;
                rows.add(empty);
            }

            // 最近收藏
            List<NewBookmarkBean> recentSaved = loadRecentSaved();
            BookmarkAdapter2.BookmarkRow recentHeader = new BookmarkAdapter2.BookmarkRow(5);
            recentHeader.title = getActivity().getString(R.string.recent_saved);
            rows.add(recentHeader);
            if (recentSaved != null && !recentSaved.isEmpty()) {
                for (NewBookmarkBean b : recentSaved) {
                    BookmarkAdapter2.BookmarkRow row = new BookmarkAdapter2.BookmarkRow(3);
                    row.bookmark = b;
                    row.mostUsed = false;
                    rows.add(row);
                }
            } else {
                BookmarkAdapter2.BookmarkRow empty = new BookmarkAdapter2.BookmarkRow(4);
                empty.emptyTitle = getActivity().getString(R.string.empty_recent_saved);
                empty.emptySubtitle = getActivity().getString(R.string.empty_recent_saved_subtitle);
                empty.mostUsed = false;
                rows.add(empty);
            }

            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    adapter.setItems(rows);
                    // Runs after the rows are set so the star toggle reflects the current star
                    // count each time the home list reloads.
                    updateStarFilterVisibility();
                });
            }
        });
    }

    /**
     * Keeps the stored id order and has no size cap; ids whose bookmark no longer exists or lies
     * under "-2" are dropped.
     */
    private List<NewBookmarkBean> loadMostUsed() {
        List<NewBookmarkBean> result = new ArrayList<>();
        ArrayList<String> orderedIds = SettingsStore.getMostUsedIds();
        if (orderedIds != null) {
            for (String id : orderedIds) {
                NewBookmarkBean b = BookmarkStore.getBookmark(id, null);
                if (b != null && !isInLockedFolder(b)) result.add(b);
            }
        }
        return result;
    }

    /**
     * The timestamp written by the adapter's delete listener is passed to the store query; of the
     * returned bookmarks those under "-2" are skipped and the first 5 others kept.
     */
    private List<NewBookmarkBean> loadRecentSaved() {
        // 只取最近 5 条
        List<NewBookmarkBean> all = null;
        long resetTime = SettingsStore.getLong("BOOKMARK_RECENT_SAVED_RESET_TIME", 0L);
        all = BookmarkStore.getRecentBookmarks(0, resetTime);
        List<NewBookmarkBean> result = new ArrayList<>();
        if (all != null) {
            for (NewBookmarkBean b : all) {
                if (isInLockedFolder(b)) continue;
                result.add(b);
                if (result.size() >= 5) break;
            }
        }
        return result;
    }

    /**
     * 核心方法：打开文件夹（推入新层）
     *
     */
    private void openFolder(int targetPageMode, String title, String folderId) {
        pushLayer(targetPageMode, title, folderId, null, null, true);
    }

    /**
     * Animated push that replays a path, used when a search result opens its folder chain.
     */
    private void openFolderWithState(int targetPageMode, String title, String folderId, List<String> ids, LayerState state) {
        pushLayer(targetPageMode, title, folderId, ids, state, true);
    }

    /**
     * Plain navigation (no path, no state) onto a page of the same kind reuses the top page: a
     * folder page opens the target in place, a desktop push only saves. Otherwise a new page is
     * created, wired to the layer's callbacks, added to folderContainer and pageStack, given any
     * saved path or scroll state, shown with or without the slide, and saved. Swipe-to-dismiss
     * stays off while any page is stacked.
     */
    private void pushLayer(int targetPageMode, String title, String folderId,
                           List<String> ids, LayerState state, boolean animate) {
        if (ids == null && state == null && !pageStack.isEmpty()) {
            View top = pageStack.get(pageStack.size() - 1);
            if (targetPageMode == TYPE_FOLDER && top instanceof FolderBookmarkView) {
                NewBookmarkBean folder = new NewBookmarkBean();
                folder.setId(folderId);
                folder.setTitle(title);
                ((FolderBookmarkView) top).openFolder(folder);
                saveLayerState();
                return;
            }
            if (targetPageMode == TYPE_DESKTOP && top instanceof DesktopBookmarkView) {
                saveLayerState();
                return;
            }
        }

        pageMode = targetPageMode;
        setSwipeEnabled(false);
        View page;
        if (targetPageMode == TYPE_DESKTOP) {
            DesktopBookmarkView desktop = new DesktopBookmarkView(getActivity());
            desktop.setOnBackClickListener(new DesktopBookmarkView.BackListener() {
                @Override
                public void onRootClick() {
                    showHome();
                }

                @Override
                public void onBack() {
                    handleBack();
                }

                @Override
                public void onDismiss() {
                    hideLayer();
                }
            });
            // The page reports its own navigation and scroll changes here, which keeps the saved
            // state current without the layer polling it.
            desktop.setOnPageStateChangeListener(BookmarkLayer.this::saveLayerState);
            // Shares the layer's map instance, so later link-check results reach this page without
            // another call.
            desktop.setNetArr(netBookmarks);
            page = desktop;
        } else {
            FolderBookmarkView folder = new FolderBookmarkView(getActivity(), folderId, title);
            folder.setNetArr(netBookmarks);
            folder.setOnPageStateChangeListener(BookmarkLayer.this::saveLayerState);
            folder.setOnFolderActionListener(new FolderBookmarkView.FolderActionListener() {
                @Override
                public void onHomeClick() {
                    showHome();
                }

                @Override
                public void onSyncStatusClick() {
                    showSyncDialog();
                }

                @Override
                public void onToolboxClick() {
                    showToolboxDialog();
                }

                @Override
                public void onSettingsClick() {
                    ActivityLauncher.openSettings(activity);
                }

                @Override
                public void dismiss() {
                    hideLayer();
                }

                // The folder page hands back a folder to open through the layer's push path; the
                // "-2" folder is routed through the password prompt first.
                @Override
                public void onFolderOutsideStack(NewBookmarkBean folderBean) {
                    if (TextUtils.equals("-2", folderBean.getId())) {
                        openLockedFolder(folderBean);
                        return;
                    }
                    openFolder(TYPE_FOLDER, folderBean.getTitle(), folderBean.getId());
                }

                @Override
                public void onBack() {
                    handleBack();
                }

                // Calls this listener's own dismiss above, which hides the whole layer.
                @Override
                public void onDismiss() {
                    dismiss();
                }
            });
            page = folder;
        }
        // The page is attached before its state is restored so the view is in the hierarchy when
        // it replays paths and scroll positions.
        folderContainer.addView(page);
        pageStack.add(page);

        // A saved state takes precedence over a bare path: folder pages get the path plus scroll
        // position c and offset d, a path alone only rebuilds the folder chain, and desktop pages
        // restore only from a state.
        if (page instanceof FolderBookmarkView && state != null) {
            ((FolderBookmarkView) page).restorePageState(ids, state.c, state.d);
        } else if (page instanceof FolderBookmarkView && ids != null) {
            ((FolderBookmarkView) page).restoreFolderPath(ids);
        } else if (page instanceof DesktopBookmarkView && state != null) {
            ((DesktopBookmarkView) page).restorePageState(state.e, state.f, state.g, state.h);
        }

        if (animate) {
            animateIn(page);
        } else {
            // Restores and default-home pushes appear in place at once instead of sliding.
            page.setVisibility(View.VISIBLE);
            page.setTranslationX(0);
        }
        saveLayerState();
    }


    /**
     * Slides the page from the content view's right edge to 0 over 300 ms. Before the content view
     * has been laid out its width is 0, and 1000 px is used as the start offset instead.
     */
    private void animateIn(View view) {
        try {
            // In the full-screen layout the dialog background is tinted while a desktop page is
            // open; a failure here is only logged so the slide still runs.
            if (!isCenterLayout() && view instanceof DesktopBookmarkView) {
                if (BaseApplication.getAppContext().getNightModeParent()) {
                    layer.getBackground().setColorFilter(ThemeColors.colorBlack);
                } else {
                    layer.getBackground().setColorFilter(Color.parseColor("#F5F3FF"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        view.setVisibility(View.VISIBLE);

        int width = layer.getContentView().getWidth();
        float startX = width == 0 ? 1000 : width;
        ValueAnimator animator = ValueAnimator.ofFloat(startX, 0);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setTranslationX(value);
        });
        animator.start();
    }

    /**
     * Slides the page from 0 to the content width over 300 ms and takes it out of the container on
     * the frame where the animated value reaches that end, so the layer keeps showing it during
     * the slide.
     */
    private void animateOut(View view) {
        try {
            if (!isCenterLayout() && view instanceof DesktopBookmarkView) {
                if (BaseApplication.getAppContext().getNightModeParent()) {
                    layer.getBackground().setColorFilter(ThemeColors.colorBlack);
                } else {
                    // Sets the tint back to the same day colour the full-screen layout uses as its
                    // normal background.
                    layer.getBackground().setColorFilter(Color.parseColor("#EEF2FF"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int width = layer.getContentView().getWidth();
        float endX = width == 0 ? 1000 : width;
        ValueAnimator animator = ValueAnimator.ofFloat(0, endX);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setTranslationX(value);
            if (value >= endX) {
                folderContainer.removeView(view);
            }
        });
        animator.start();

    }

    /**
     * Searches up the content view's parents for the SwipeLayout that wraps it and sets its
     * direction: the same value passed to setSwipeDismiss when enabled, 0 when disabled. Before
     * the content view exists it does nothing.
     */
    private void setSwipeEnabled(boolean enabled) {
        View content = layer.getContentView();
        if (content == null) {
            return;
        }
        ViewParent parent = content.getParent();
        while (parent != null) {
            if (parent instanceof SwipeLayout) {
                ((SwipeLayout) parent).setSwipeDirection(enabled ? 4 : 0);
                return;
            }
            parent = parent.getParent();
        }
    }

    /**
     * Unregistering here means AddLocalEvent is only handled while the layer is visible.
     */
    protected void onLayerDismissed() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    public boolean handleBack() {
        // 0. 如果搜索框有内容，先清空搜索框
        if (searchInput != null && !TextUtils.isEmpty(searchInput.getText().toString())) {
            searchInput.setText("");
            KeyboardUtils.hideKeyboard(searchInput);
            return true;
        }

        // 1. 编辑模式下退出编辑模式
        if (editMode) {
            setEditMode(false);
            return true;
        }

        // 2. 逐层返回
        if (!pageStack.isEmpty()) {
            View topView = pageStack.get(pageStack.size() - 1);
            if (topView instanceof FolderBookmarkView) {
                FolderBookmarkView folderView = (FolderBookmarkView) topView;
                // The page first tries to go up one folder inside itself; only when it is already
                // at its own top does the layer pop or redirect.
                if (folderView.handleBack()) {
                    return true;
                }
                // With default home on, a single folder page acts as the base: at path ["0"] back
                // closes the whole layer, otherwise the page is replaced by a fresh default mobile
                // folder without animation.
                if (isDefaultHomeEnabled() && pageStack.size() == 1) {
                    if (isAtRootFolder(folderView)) {
                        resetStack();
                        hideLayer();
                    } else {
                        showDefaultHome(false);
                    }
                    return true;
                }
            } else if (topView instanceof DesktopBookmarkView) {
                DesktopBookmarkView desktopView = (DesktopBookmarkView) topView;
                if (desktopView.handleBack()) {
                    return true;
                }
                // A lone desktop page is replaced by the default mobile folder instead of
                // revealing the home list.
                if (isDefaultHomeEnabled() && pageStack.size() == 1) {
                    showDefaultHome(false);
                    return true;
                }
            }

            // 3. 移除栈顶页面，弹回上一层
            pageStack.remove(pageStack.size() - 1);
            animateOut(topView);
            // Popping the last page returns to the home list: swiping is allowed again, the rows
            // are reloaded and a home-type state is saved.
            if (pageStack.isEmpty()) {
                pageMode = TYPE_HOME;
                setSwipeEnabled(true);
                loadHomeData();
                showHomeRoot();
            } else {
                saveLayerState();
            }
            return false;
        }

        // 4. 关闭层
        if (isLayerShowing()) {
            // Saving home before dismissing makes the next show start on the home list.
            showHomeRoot();
            hideLayer();
            return true;
        }
        return false;
    }

    /**
     * 设置编辑模式
     *
     * @param editMode true表示进入编辑模式，false表示退出编辑模式
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.setSelectionMode(editMode);

        // 通知当前栈顶页面切换编辑模式
        if (!pageStack.isEmpty()) {
            View topView = pageStack.get(pageStack.size() - 1);
            if (topView instanceof FolderBookmarkView) {
                ((FolderBookmarkView) topView).setEditMode(editMode);
            } else if (topView instanceof DesktopBookmarkView) {
                ((DesktopBookmarkView) topView).setEditMode(editMode);
            }
        }

        updateSelectionCount();
    }

    private void updateSelectionCount() {
        if (pageMode == TYPE_HOME) {
            adapter.getSelectedUrls().size();
        } else if (!pageStack.isEmpty()) {
            View topView = pageStack.get(pageStack.size() - 1);
            if (topView instanceof FolderBookmarkView) {
                ((FolderBookmarkView) topView).getSelectedCount();
            } else if (topView instanceof DesktopBookmarkView) {
                ((DesktopBookmarkView) topView).getSelectedCount();
            }
        }
    }

    private void showResetPasswordDialog() {
        Context context = getActivity();
        if (context == null) return;
        MessageDialog.show((AppCompatActivity) context,
                           context.getString(R.string.tip),
                           "重置密码会清空加密书签，您确定这样做吗")
        .setOkButton(R.string.sure, (baseDialog, v) -> {
            confirmDeviceCredential();
            return false;
        })
        .setCancelButton(R.string.cancel);
    }

    /**
     * Saves first so the current page and scroll position are what the next show restores.
     */
    public void hideLayer() {
        if (layer != null) {
            saveLayerState();
            layer.dismiss();
        }
    }

    /**
     * 进入工具箱主对话框。
     */
    private void showToolboxDialog() {
        new ToolboxDialog(getActivity())
        .setActionListener(new ToolboxActions(this))
        .closeDialog();
    }

    /**
     * Deletes the "-2" entry and empties the stored password hash, so the next unlock takes
     * requireUnlock's set-new-password branch. The home list is then rebuilt on the UI thread.
     */
    private void clearLockedBookmarks() {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        GeekThreadPools.executeWithGeekThreadPool(
            () -> {
                BookmarkStore.deleteBookmark("-2");
                SettingsStore.putString("bookkey", "");
                ToastUtil.show(host.getString(R.string.HomeActivity_clear_success));
                host.runOnUiThread(this::showHome);
            });
    }

    /**
     * 排序对话框：排序后刷新当前页面。
     */
    final void importBookmarks() {
        // After a sort change both levels are refreshed: the home list is rebuilt and the top
        // page, if any, reloads in the new order.
        BookmarkLayer self = this;
        new BookmarkSortDialog(getActivity()).setOnSortChangedListener(sortType -> {
            self.loadHomeData();
            if (!self.pageStack.isEmpty()) {
                View topView = self.pageStack.get(self.pageStack.size() - 1);
                if (topView instanceof FolderBookmarkView) {
                    ((FolderBookmarkView) topView).reloadCurrentFolder();
                } else if (topView instanceof DesktopBookmarkView) {
                    ((DesktopBookmarkView) topView).loadInitialData();
                }
            }
        }).show();
    }

    /**
     * Static, so the path of the latest export is shared by every instance; each run overwrites it
     * before writing.
     */
    public static String exportPath;

    /**
     * 将本地书签导出为 HTML 文件。
     */
    final void exportBookmarks() {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                String time = new SimpleDateFormat(
                    "yyyyMMdd_HHmmss").format(new Date());
                exportPath = FileUtils.getClearCacheDir()
                             + File.separator + "Skylark_" + time + ".html";
                try {
                    File file = new File(exportPath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(
                        "<!-- Generated by skylarkbrowser bookmark tool! -->\r\n");
                    sb.append(
                        "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\r\n");
                    String title =
                        getActivity().getString(R.string.bookmark_export_title);
                    sb.append("<TITLE>").append(title)
                    .append("</TITLE>\r\n");
                    sb.append("<H1>").append(title)
                    .append("</H1>\r\n");
                    sb.append("<DL><p>\r\n");
                    sb.append(
                        "<DT><H3 ADD_DATE=\"1601217732\" LAST_MODIFIED=\"1601217994\" PERSONAL_TOOLBAR_FOLDER=\"true\">")
                    .append(
                        getActivity().getString(R.string.yjcollect)).append(
                        "</H3>\r\n");
                    sb.append("<DL><p>\r\n");
                    List<NewBookmarkBean> children =
                        BookmarkStore.getChildren("0");
                    // Same entry format as appendBookmarkHtml, repeated here for the top level
                    // only; each folder's own DL block is opened before recursing and closed
                    // after.
                    for (int i = 0; i < children.size(); i++) {
                        if (!TextUtils.isEmpty(children.get(i).getUrl())) {
                            sb.append("<DT><A HREF=\"")
                            .append(TextUtils.htmlEncode(children.get(i).getUrl()))
                            .append("\" ADD_DATE=\"")
                            .append(children.get(i).getDateAdded())
                            .append("\">").append(TextUtils.htmlEncode(String.valueOf(children.get(i).getTitle())))
                            .append("</A>\r\n");
                        } else {
                            sb.append("<DT><H3 ADD_DATE=\"")
                            .append(children.get(i).getDateAdded())
                            .append("\" LAST_MODIFIED=\"")
                            .append(children.get(i).getDateGroupModified())
                            .append("\">").append(TextUtils.htmlEncode(String.valueOf(children.get(i).getTitle())))
                            .append("</H3>\r\n");
                            sb.append("<DL><p>\r\n");
                            appendBookmarkHtml(sb, children.get(i).getId());
                            sb.append("</DL><p>\r\n");
                        }
                    }
                    sb.append("</DL><p>\r\n");
                    sb.append("</DL><p>");
                    // try-with-resources closes the writer even when the write fails; a write
                    // failure is logged and the save notification still follows.
                    try (BufferedWriter output = new BufferedWriter(
                            new FileWriter(file))) {
                        output.write(sb.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FileUtils.notifySaved(
                        848463, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 导出辅助：递归追加书签 HTML 内容。
     */
    private void appendBookmarkHtml(StringBuilder sb, String pid) {
        List<NewBookmarkBean> children = BookmarkStore.getChildren(pid);
        for (int i = 0; i < children.size(); i++) {
            NewBookmarkBean bean = children.get(i);
            if (!TextUtils.isEmpty(children.get(i).getUrl())) {
                sb.append("<DT><A HREF=\"")
                .append(TextUtils.htmlEncode(bean.getUrl())).append("\" ADD_DATE=\"")
                .append(bean.getDateAdded())
                .append("\">").append(TextUtils.htmlEncode(String.valueOf(bean.getTitle())))
                .append("</A>\r\n");
            } else {
                sb.append("<DT><H3 ADD_DATE=\"")
                .append(bean.getDateAdded())
                .append("\" LAST_MODIFIED=\"")
                .append(bean.getDateGroupModified())
                .append("\">").append(TextUtils.htmlEncode(String.valueOf(bean.getTitle())))
                .append("</H3>\r\n");
                sb.append("<DL><p>\r\n");
                appendBookmarkHtml(sb, bean.getId());
                sb.append("</DL><p>\r\n");
            }
        }
    }

    /**
     * 去重处理：分别对网址和文件夹执行去重，并提示结果。
     */
    final void cleanDuplicates() {
        Context context = getActivity();
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        WaitDialog.show(
            (AppCompatActivity) context,
            context.getString(R.string.please_wait));
        BookmarkLayer host = this;
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            ArrayList<NewBookmarkBean> bookmarks =
                BookmarkStore.getFolders();
            ArrayList<NewBookmarkBean> bookmark =
                BookmarkStore.getUrlBookmarks();
            final int originBookmarkSize = bookmarks.size();
            final int originSize = bookmark.size();
            if (FeatureFlags.needsMainThread()) {
                BaseApplication.getAppContext().getHandler()
                .post(
                    () -> {
                        BookmarkStore.removeDuplicates();
                        GeekThreadPools
                        .executeWithGeekThreadPool(() -> host
                                                   .reportDuplicates(
                                                       originBookmarkSize,
                                                       originSize));
                    });
            } else {
                BookmarkStore.removeDuplicates();
                host.reportDuplicates(originBookmarkSize,
                                      originSize);
            }
        });
    }

    /**
     * Recounts off the UI thread, then shows the differences on it. Example: 40 folders and 300
     * URLs before, 38 and 290 after, gives a toast with 2 and 10 placed after the two strings. The
     * current page is refreshed so removed entries disappear.
     */
    private void reportDuplicates(int originBookmarkSize, int originSize) {
        ArrayList<NewBookmarkBean> bookmarks =
            BookmarkStore.getFolders();
        ArrayList<NewBookmarkBean> bookmark =
            BookmarkStore.getUrlBookmarks();
        final int nowBookmarkSize = bookmarks.size();
        final int nowSize = bookmark.size();
        BaseApplication.getAppContext().getHandler().post(() -> {
            Context context = getActivity();
            if (context == null) {
                return;
            }
            TipDialog.dismiss();
            ToastUtil.show(
                context.getString(R.string.conbin_doc)
                + (originBookmarkSize - nowBookmarkSize)
                + context.getString(R.string.delete_same_url)
                + (originSize - nowSize));
            refreshCurrentPage();
        });
    }

    /**
     * 重置全部书签数据：清空后提示用户重启应用。
     */
    final void resetBookmarkData() {
        Context context = getActivity();
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        BookmarkLayer host = this;
        WaitDialog.show(
            (AppCompatActivity) context,
            context.getString(R.string.loading));
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            if (FeatureFlags.needsMainThread()) {
                BaseApplication.getAppContext().getHandler()
                .post(
                    () -> BookmarkStore.deleteAllBookmarks());
            } else {
                BookmarkStore.deleteAllBookmarks();
            }
            BaseApplication.getAppContext().getHandler().postDelayed(() -> {
                TipDialog.dismiss();
                Context actual = host.getActivity();
                // The host may have changed or been cleared during the delay, so it is read again
                // and checked before the dialog is built.
                if (!(actual instanceof AppCompatActivity)) return;
                MessageDialog.show(
                    (AppCompatActivity) actual,
                    actual.getResources().getString(R.string.tip),
                    actual.getResources().getString(R.string.change_success_app))
                .setOnOkButtonClickListener(new QuitListener(host))
                .setCancelable(false);
            }, 2000L);
        });

    }

    /**
     * 同步管理：选择合并、上传或拉取云端后刷新界面。
     */
    private void showSyncDialog() {
        // Every sync action needs a logged-in user; without one only a toast is shown and no
        // dialog opens.
        if (UserSession.getCurrentUser() == null) {
            ToastUtil.show(getActivity()
                                .getString(R.string.please_login));
            return;
        }
        BookmarkSyncDialog2 dialog = new BookmarkSyncDialog2(getActivity());
        // Each action refreshes the current page when it finishes, and the top folder page, when
        // present, is passed as the sync progress listener. Uploading and clearing the cloud also
        // post a sticky SyncBookmarkEvent(3).
        dialog.setListener(
            new BookmarkSyncDialog2.SyncActionListener()
            {
                @Override
                public void onMerge() {
                    BookmarkSync.syncBookmarks(
                        getActivity(),
                        true,
                        new Runnable()

                        {
                            @Override
                            public void run() {
                                refreshCurrentPage();
                            }
                        },
                        getFolderCallback());
                }

                @Override
                public void onToggleSync(boolean enabled) {
                    // Stores the preference and posts the sticky event first; turning sync on runs
                    // a sync with false as the second argument, unlike merge, while turning it off
                    // only refreshes the sync status shown on a top folder page.
                    SettingsStore.putBoolean(
                        "UserPreference_cbtonet",
                        enabled);
                    org.greenrobot.eventbus.EventBus.getDefault()
                    .postSticky(new SyncBookmarkEvent(3));
                    if (enabled) {
                        BookmarkSync.syncBookmarks(
                            getActivity(),
                            false,
                            new Runnable()

                            {
                                @Override
                                public void run() {
                                    refreshCurrentPage();
                                }
                            },
                            getFolderCallback());

                    } else {
                        if (!pageStack.isEmpty()) {
                            View topView = pageStack.get(pageStack.size() - 1);
                            if (topView instanceof FolderBookmarkView) {
                                ((FolderBookmarkView) topView).refreshSyncStatus();
                            }
                        }
                    }
                }

                @Override
                public void onLocalToCloud() {
                    BookmarkSync.uploadBookmarks(
                        getActivity(),
                        true,
                        new Runnable()

                        {
                            @Override
                            public void run() {
                                org.greenrobot.eventbus.EventBus.getDefault()
                                .postSticky(new SyncBookmarkEvent(3));
                                refreshCurrentPage();
                            }
                        },
                        getFolderCallback());
                }

                @Override
                public void onCloudToLocal() {
                    BookmarkSync.restoreBookmarks(
                        getActivity(),
                        new Runnable()

                        {
                            @Override
                            public void run() {
                                refreshCurrentPage();
                            }
                        },
                        getFolderCallback());
                }

                @Override
                public void onClearCloud() {
                    BookmarkSync.clearCloudBookmarks(
                        getActivity(),
                        new Runnable()

                        {
                            @Override
                            public void run() {
                                org.greenrobot.eventbus.EventBus.getDefault()
                                .postSticky(new SyncBookmarkEvent(3));
                                refreshCurrentPage();
                            }
                        },
                        getFolderCallback());
                }
            }).show();
    }

    /**
     * Returns the top folder page cast to the sync listener type, or null when the top is a
     * desktop page or nothing is stacked; sync calls then get no progress callbacks.
     */
    final BookmarkSync.SyncListener getFolderCallback() {
        if (!pageStack.isEmpty()) {
            View top = pageStack.get(pageStack.size() - 1);
            if (top instanceof FolderBookmarkView) {
                return (BookmarkSync.SyncListener) top;
            }
        }
        return null;
    }

    /**
     * Serialized on this object so results arriving together update the map, list and persisted
     * JSON one at a time. Only the top page receives setNetArr again; the others already share the
     * same map instance.
     */
    private synchronized void addNetBookmark(BookNetItem item) {
        try {
            netBookmarks.put(item.getId(), item);
            netBookmarkList.add(item);
            SettingsStore.putString("LIANTONGLVXINXI", GlobalConfig.getInstance().getGson().toJson(netBookmarkList));
            BookmarkLayer host = this;
            getActivity().runOnUiThread(() -> {
                if (host.adapter != null) {
                    host.adapter.setBookNetItems(host.netBookmarks);
                }
                if (!host.pageStack.isEmpty()) {
                    View top = host.pageStack.get(host.pageStack.size() - 1);
                    if (top instanceof FolderBookmarkView) {
                        ((FolderBookmarkView) top).setNetArr(host.netBookmarks);
                        return;
                    }
                    if (top instanceof DesktopBookmarkView) {
                        ((DesktopBookmarkView) top).setNetArr(host.netBookmarks);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks every URL bookmark and reports progress in whole percent. Example with 3 bookmarks:
     * results give 33, 66 and 100; each change reshows the wait dialog, and at 100 it closes and
     * toasts the success and failure counts. Status codes 200 to 399 count as success.
     */
    final void checkBookmarkLinks() {
        AppCompatActivity actualContext = (AppCompatActivity) getActivity();

        WaitDialog.show(actualContext,
                        getActivity().getString(R.string.bookmark_checking));
        final BookmarkLayer host = this;

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // 获取书签列表

                ArrayList<NewBookmarkBean> beans =
                    BookmarkStore.getUrlBookmarks();
                final int total = beans.size();
                // With no URL bookmarks the wait dialog is closed at once and the checker is never
                // started.
                if (total == 0) {
                    getActivity().runOnUiThread(() -> TipDialog.dismiss());
                    return;
                }

                BookmarkLinkChecker linkChecker = new BookmarkLinkChecker();
                linkChecker.checkLinks(beans, new BookmarkLinkChecker.ResultCallback() {
                    // 当前已完成检查的数量和上次显示的百分比
                    int currentCount[] = {0};
                    int lastPercentage[] = { -1};

                    // 成功和失败的数量
                    int successCount[] = {0};
                    int failCount[] = {0};

                    @Override
                    public void onResult(BookNetItem item) {
                        host.addNetBookmark(item);
                        // 更新进度
                        currentCount[0]++;
                        if (item.getStatusCode() >= 200 && item.getStatusCode() < 400) {
                            successCount[0]++;
                        } else {
                            failCount[0]++;
                        }
                        try {
                            // Integer division floors the value, so the dialog is only reshown
                            // when the whole-percent figure changes; 100 is reached only when the
                            // last result arrives.
                            int percentage = (currentCount[0] * 100) / total;
                            if (percentage != lastPercentage[0]) {
                                lastPercentage[0] = percentage;

                                // UI更新必须在主线程
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            WaitDialog.show(
                                                (AppCompatActivity) getActivity(),
                                                getActivity()
                                                .getString(R.string.bookmark_checking_progress,
                                                           lastPercentage[0]));
                                            if (lastPercentage[0] == 100) {
                                                TipDialog.dismiss();
                                                ToastUtil.show(getActivity()
                                                        .getString(R.string.bookmark_check_complete, successCount[0], failCount[0]));

                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Wires the home list: vertical layout, link-check map, star haptics on scroll, and listeners
     * that route folder taps to pushes, "-2" taps to the password prompt and bookmark taps to
     * HomeActivityEvent posts.
     */
    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BookmarkAdapter2();
        adapter.setBookNetItems(netBookmarks);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                hapticOnVisibleStar();
            }
        });
        BookmarkAdapter.Listener l = new BookmarkAdapter.Listener() {
            @Override
            public void onFolderClick(NewBookmarkBean bean) {
                if (TextUtils.equals("-2", bean.getId())) {
                    openLockedFolder(bean);
                    return;
                }
                openFolder(TYPE_FOLDER, bean.getTitle(), bean.getId());
            }

            @Override
            public void onBookmarkClick(NewBookmarkBean bean) {
                // URLs starting with "javascript", in any case, are always posted as TOURLDECTIP;
                // other URLs use TOURLADDTAB only when the BOOKOPENTYPE setting is true. The layer
                // is hidden afterwards even when posting failed.
                try {
                    boolean openType = SettingsStore.getBoolean(
                        "BOOKOPENTYPE", false);
                    String url = bean.getUrl();
                    if (url.toLowerCase(Locale.ROOT)
                            .startsWith("javascript")) {
                        org.greenrobot.eventbus.EventBus.getDefault()
                        .post(new HomeActivityEvent(
                               HomeActivityEvent.Type.TOURLDECTIP, url));

                    } else if (openType) {
                        org.greenrobot.eventbus.EventBus.getDefault()
                        .post(new HomeActivityEvent(
                               HomeActivityEvent.Type.TOURLADDTAB, url));
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault()
                        .post(new HomeActivityEvent(
                               HomeActivityEvent.Type.TOURLDECTIP, url));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLayer();
            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder) {

            }

            @Override
            public void onStopDrag(RecyclerView.ViewHolder holder) {

            }

            @Override
            public void onSelectionChanged(int count) {
                updateSelectionCount();
            }

            @Override
            public void onIconLongClick(NewBookmarkBean bean) {
                Activity host = getActivity();
                if (host == null) return;
                // Long-pressing the icon toggles the star, then refreshAfterChange updates the
                // filter toggle and the visible list.
                BookmarkAdapter.toggleStar(host, bean);
                refreshAfterChange();
            }

            @Override
            public void onMoreClick(View anchor, NewBookmarkBean bean) {
                // The menu is anchored to the layer's content view rather than the tapped row; its
                // last argument lets the menu open a bookmark's folder chain through
                // openBookmarkPath.
                View anchorView = layer.getContentView();
                Activity host = getActivity();
                BookmarkMenu.ActionListener listener = new BookmarkMenu.ActionListener() {
                    @Override
                    public void onChanged(NewBookmarkBean bean) {
                        // Edits reload only what is visible: the home list, or the top folder
                        // page; a desktop page on top is not reloaded here.
                        if (pageMode == TYPE_HOME) loadHomeData();
                        else if (!pageStack.isEmpty()) {
                            View top = pageStack.get(pageStack.size() - 1);
                            if (top instanceof FolderBookmarkView) {
                                ((FolderBookmarkView) top).reloadCurrentFolder();
                            }
                        }
                    }

                    @Override
                    public void onDelete(NewBookmarkBean bean) {
                        deleteBookmark(bean);
                    }

                    @Override
                    public void onPreview(String url) {
                        ActivityLauncher.openUrl(getActivity(), url);
                    }
                };
                Runnable dismiss = () -> hideLayer();
                BookmarkMenu.showBookmarkMenu(
                    anchorView,
                    host,
                    bean,
                    listener,
                    false,
                    dismiss,
                    (b, ids) -> openBookmarkPath(b, ids));
            }
        };
        adapter.setListener(l);
        BookmarkLayer host = this;
        // Quick-access taps: "0" and "desktop" open with their localized titles and the matching
        // page type, "-2" goes through the password prompt, any other id opens as a folder.
        adapter.setFolderListener(bean -> {
            if ("0".equals(bean.getId())) {
                openFolder(TYPE_FOLDER, host.getActivity().getString(R.string.mobile_bookmarks), "0");
            } else if ("-2".equals(bean.getId())) {
                openLockedFolder(bean);
            } else if ("desktop".equals(bean.getId())) {
                openFolder(TYPE_DESKTOP, host.getActivity().getString(R.string.desktop_bookmarks), "desktop");
            } else {
                openFolder(TYPE_FOLDER, bean.getTitle(), bean.getId());
            }
        });
        adapter.setDeleteListener(new BookmarkAdapter2.DeleteListener() {
            @Override
            public void onDelete() {
                // Recent-saved reset stores the current time, which loadRecentSaved passes to the
                // store query on the reload that follows.
                SettingsStore.putLong(
                    "BOOKMARK_RECENT_SAVED_RESET_TIME", System.currentTimeMillis());
                host.loadHomeData();
                ToastUtil.show(host.getActivity().getString(R.string.reset_recent_saved));
            }

            @Override
            public void onClearAll() {
                SettingsStore.clearMostUsed();
                host.loadHomeData();
                ToastUtil.show(host.getActivity().getString(R.string.cleared_most_used));
            }
        });
        adapter.setManageFoldersListener(() -> {
            BookmarkEditDialog dlg = new BookmarkEditDialog(host.getActivity(), true, null);
            dlg.show();
            // The confirm listener is attached after show, to the dialog's underlying layer, so
            // closing the folder-management dialog goes through it.
            dlg.mBuild.addOnDismissListener(new CloseConfirmListener(host));
        });
    }

    /**
     * Clears the link-check results in place, so the adapter and every stacked page, which share
     * this map, lose them together. The map is handed out again and the current page refreshed.
     * Delivered on the main thread and only while registered between show and dismiss.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddLocalEvent bookmarkEvent) {
        if (netBookmarks != null) netBookmarks.clear();
        if (netBookmarkList != null) netBookmarkList.clear();
        BookmarkLayer host = this;
        getActivity().runOnUiThread(() -> {
            if (adapter != null) {
                adapter.setBookNetItems(host.netBookmarks);
            }

            // 通知所有活跃页面更新
            if (!host.pageStack.isEmpty()) {
                for (View page : host.pageStack) {
                    if (page instanceof FolderBookmarkView) {
                        ((FolderBookmarkView) page).setNetArr(host.netBookmarks);
                    } else if (page instanceof DesktopBookmarkView) {
                        ((DesktopBookmarkView) page).setNetArr(host.netBookmarks);
                    }
                }
            }
            host.refreshCurrentPage();
        });

    }

    public boolean handleBackPressed() {
        return handleBack();
    }

    /**
     * ------------------------------------------------------------------
     * 搜索功能：关键词匹配标题或网址
     * ------------------------------------------------------------------
     */
    private void searchBookmarks(String keyword) {
        BookmarkLayer host = this;
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            List<NewBookmarkBean> list =
                BookmarkStore.searchBookmarks(keyword);

            List<BookmarkAdapter2.BookmarkRow> rows = new ArrayList<>();
            for (NewBookmarkBean bean : list) {
                BookmarkAdapter2.BookmarkRow row = new BookmarkAdapter2.BookmarkRow(3);
                NewBookmarkBean newBookmarkBean = new NewBookmarkBean();
                newBookmarkBean.setId(bean.getId());
                newBookmarkBean.setUrl(bean.getUrl());
                newBookmarkBean.setParentId(bean.getParentId());
                newBookmarkBean.setDateAdded(bean.getDateAdded());
                newBookmarkBean.setIndex(bean.getIndex());
                String title = BrowserUtils.stripHtml(bean.getTitle());
                newBookmarkBean.setShowTitle(BrowserUtils.highlightRed(title, keyword));
                String url = bean.getUrl();
                newBookmarkBean.setShowUrl(BrowserUtils.highlightRed(url, keyword));
                String path = BookmarkStore.buildPath("", bean.getParentId(), 0);
                if (!"...".equals(path)) {
                    newBookmarkBean.setFilePathById(path);
                }
                newBookmarkBean.setTitle(title);
                newBookmarkBean.setUrl(url);
                row.bookmark = newBookmarkBean;
                rows.add(row);
            }
            if (host.getActivity() != null) {
                // Results of a search that a later edit replaced are dropped.
                host.getActivity().runOnUiThread(() -> {
                    if (keyword.equals(lastSearchText)) adapter.setItems(rows);
                });
            }
        });
    }

    /**
     * 点击搜索结果像正常一样打开并回到书签层级
     */
    private void openBookmarkPath(NewBookmarkBean bean, ArrayList<String> ids) {
        Context ctx = getActivity();
        if (ctx == null || ids == null || ids.isEmpty()) return;
        // The search text is cleared first; that fires the watcher, which reloads the home list
        // under the page being opened.
        if (searchInput != null && !TextUtils.isEmpty(searchInput.getText())) {
            searchInput.setText("");
            KeyboardUtils.hideKeyboard(searchInput);
        }
        String rootId = ids.get(0);
        if (!pageStack.isEmpty()) {
            View top = pageStack.get(pageStack.size() - 1);
            if (top instanceof FolderBookmarkView) {
                FolderBookmarkView folderView = (FolderBookmarkView) top;
                ArrayList<String> currentIds = folderView.getFolderPathIds();
                if (!currentIds.isEmpty() && TextUtils.equals(currentIds.get(0), rootId)) {
                    pageMode = TYPE_FOLDER;
                    folderView.restoreFolderPath(ids);
                    saveLayerState();
                    return;
                }
            }
        }
        if (TextUtils.equals("-2", rootId)) {
            NewBookmarkBean folder = BookmarkManager.createPasswordEntry();
            if (folder != null) {
                requireUnlock(folder, () ->
                        openFolderWithState(TYPE_FOLDER, folder.getTitle(), folder.getId(), ids, null));
                return;
            }
        } else {
            openFolderWithState(TYPE_FOLDER, ctx.getString(R.string.mobile_bookmarks), "0", ids, null);
        }
    }

    /**
     * Refreshes whatever is visible. If encryption has been turned off while a "-2" path is on
     * top, the page is replaced by the default home instead of being reloaded.
     */
    final void refreshCurrentPage() {
        if (!SettingsStore.hasBookmarkEncryption() && isLockedFolderOpen()) {
            showDefaultHome(false);
            return;
        }

        if (pageMode == TYPE_HOME) {
            loadHomeData();
            return;
        }

        if (!pageStack.isEmpty()) {
            View top = pageStack.get(pageStack.size() - 1);
            if (top instanceof FolderBookmarkView) {
                ((FolderBookmarkView) top).reloadCurrentFolder();
                return;
            }
            if (top instanceof DesktopBookmarkView) {
                ((DesktopBookmarkView) top).loadInitialData();
                return;
            }
        }
    }

    /**
     * Star changes: with no stars left the filter is switched off first. On the home list the
     * starred rows are rebuilt while the filter is on, otherwise the adapter just rebinds to
     * redraw star marks; stacked pages update themselves.
     */
    final void refreshAfterChange() {
        if (SettingsStore.getStarCount() == 0) {
            starFilterOn = false;
        }
        updateStarFilterVisibility();
        if (pageMode == TYPE_HOME) {
            if (starFilterOn) {
                loadStarredData();
            } else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if (!pageStack.isEmpty()) {
            View top = pageStack.get(pageStack.size() - 1);
            if (top instanceof DesktopBookmarkView) {
                ((DesktopBookmarkView) top).onStarChanged();
                return;
            }
            if (top instanceof FolderBookmarkView) {
                ((FolderBookmarkView) top).reloadCurrentFolder();
                return;
            }
        }
    }

    public void closeLayer() {
        if (layer != null) {
            layer.show();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isLayerShowing() {
        return layer != null && layer.isShown();
    }

    /**
     * Claims only its own request code and returns false for others so the activity can route them
     * elsewhere; a successful credential check clears the locked bookmarks.
     */
    public boolean onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_DEVICE_CREDENTIAL) return false;
        if (resultCode == Activity.RESULT_OK) {
            clearLockedBookmarks();
        }
        return true;
    }
    private static final int REQUEST_DEVICE_CREDENTIAL = 1102;

    /**
     * With a secure lock screen the user must pass it before the clear runs from
     * onActivityResultHandled; with no secure lock the clear runs at once. A null intent only
     * shows a toast and clears nothing.
     */
    private void confirmDeviceCredential() {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        KeyguardManager km = (KeyguardManager) host.getSystemService(
            Context.KEYGUARD_SERVICE);
        if (km != null && km.isDeviceSecure()) {
            Intent intent = km.createConfirmDeviceCredentialIntent(null, null);
            if (intent != null) {
                host.startActivityForResult(intent, REQUEST_DEVICE_CREDENTIAL);
            } else {
                ToastUtil.show(host.getString(R.string.please_set_pw));
            }
        } else {
            clearLockedBookmarks();
        }
    }

    /**
     * Opens the folder with an animated push only after the password matches.
     */
    private void openLockedFolder(NewBookmarkBean bean) {
        requireUnlock(bean, () -> openFolder(TYPE_FOLDER, bean.getTitle(), bean.getId()));
    }

    /**
     * With encryption off, any unlock request sends the user to the default home. With no stored
     * hash the dialog asks for a new password and stores its hash, but onSuccess is not run, so
     * the folder must be opened again. Otherwise the input's hash is compared with the stored one:
     * a match runs onSuccess, or opens the folder when it is null, and a mismatch goes to
     * showPasswordMismatch.
     */
    private void requireUnlock(NewBookmarkBean bean, Runnable onSuccess) {
        if (!SettingsStore.hasBookmarkEncryption()) {
            showDefaultHome(false);
            return;
        }

        SettingsStore.prepare(getActivity());
        String key = SettingsStore.getString("bookkey",
                                                     "");
        if (TextUtils.isEmpty(key)) {
            BookmarkLayer self = this;
            InputDialog.build((AppCompatActivity) getActivity())
                       .setTitle(R.string.tip)
                       .setMessage(getActivity()
                                           .getString(R.string
                                                      .encrypted_bookmark_set_password))
                       .setInputText(
                           "")
                       .setOkButton(R.string.sure,
                           (baseDialog, v, inputStr) -> {
                // An empty input stores nothing, so the next attempt asks again for a new
                // password.
                if (!TextUtils.isEmpty(inputStr)) {
                    SettingsStore.putString(
                        "bookkey",
                        HashUtils.hash(inputStr));
                    ToastUtil.show(self.getActivity()
                                    .getString(
                                        R.string
                                        .password_set_success));
                }
                return false;
            })
                       .setCancelButton(R.string.cancel)
                       .setHintText(getActivity()
                                            .getString(R.string.input_new_password))
                       .setCancelable(true)
                       .show();
        } else {
            InputInfo inputInfo = new InputInfo();
            // Only the entry branch masks input; the set-new-password branch shows it in plain
            // text.
            inputInfo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            BookmarkLayer self = this;
            InputDialog.build((AppCompatActivity) getActivity())
                       .setTitle(R.string.tip)
                       .setMessage(getActivity()
                                           .getString(R.string
                                                      .encrypted_bookmark_input_password))
                       .setInputText(
                           "")
                       .setInputInfo(inputInfo)
                       .setOkButton(R.string.sure,
                           (baseDialog, v, inputStr) -> {
                if (TextUtils.equals(key, HashUtils.hash(inputStr))) {
                    if (onSuccess != null) onSuccess.run();
                    else self.openFolder(TYPE_FOLDER, bean.getTitle(), bean.getId());
                } else {
                    showPasswordMismatch(bean);
                }
                return false;
            })
                       .setCancelButton(R.string.cancel)
                       .setHintText(getActivity()
                                            .getString(R.string.input_pw))
                       .setCancelable(true)
                       .show();
        }
    }

    /**
     * Pushes the folder page without animation and puts it into its restricted reset state, whose
     * action opens the reset confirmation and from there the device credential check.
     */
    private void showPasswordMismatch(NewBookmarkBean bean) {
        Context ctx = getActivity();
        if (ctx == null) return;
        pushLayer(TYPE_FOLDER, bean.getTitle(), bean.getId(), null, null, false);
        View top = pageStack.isEmpty() ? null : pageStack.get(pageStack.size() - 1);
        if (top instanceof FolderBookmarkView) {
            BookmarkLayer self = this;
            ((FolderBookmarkView) top).showRestrictedResetState("", "", () -> self.showResetPasswordDialog());
        }
    }

    /**
     * Uploads after a delete with no completion callback; the top folder page, if any, still
     * receives sync progress.
     */
    private void syncAfterDelete() {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        BookmarkSync.uploadBookmarks(host, false, null, getFolderCallback());
    }

    /**
     * Hands the bean to BookmarkManager.saveBookmark; its callback reloads the home list or the
     * top folder page, shows the delete toast and then uploads. A desktop page on top is not
     * reloaded.
     */
    private void deleteBookmark(NewBookmarkBean bean) {
        BookmarkLayer host = this;

        BookmarkManager.saveBookmark(bean, () -> {
            Context ctx = host.getActivity();
            if (ctx == null) return;
            if (host.pageMode == TYPE_HOME) {
                host.loadHomeData();
            } else if (!host.pageStack.isEmpty()) {
                View top = host.pageStack.get(host.pageStack.size() - 1);
                if (top instanceof FolderBookmarkView) {
                    ((FolderBookmarkView) top).reloadCurrentFolder();
                }
            }
            ToastUtil.toast(ctx,
                                ctx.getString(R.string.delete_success));
            host.syncAfterDelete();
        });
    }
}
