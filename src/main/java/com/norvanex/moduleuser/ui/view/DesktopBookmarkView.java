/*
 * Shows bookmarks synced from other devices, plus an optional Firefox entry, inside a FrameLayout:
 * the user browses folders by breadcrumb, searches across all devices, filters to starred items,
 * sorts, and merges a device's bookmarks into local storage. loadInitialData reads the cached
 * device list and per-device bookmark JSON on a worker thread into md5Cache, keyed by device MD5,
 * then posts the list to the UI thread, selects the first device, and starts downloads and a
 * server refresh. Navigation lives in two parallel stacks, mFolderStack and mScrollStateStack,
 * whose bottom entry is a synthetic root. Every list change goes through setAdapterData, then
 * applyStarFilter, which updates the adapter and the empty panel and applies any scroll that
 * requestScrollRestore recorded beforehand. A host can save the page through getCurrentDeviceMd5,
 * getFolderPathIds and the saved-scroll getters, and bring it back with restorePageState.
 */
package com.norvanex.moduleuser.ui.view;

import prefs.PrefKeys;
import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.moduleuser.R;

import custom.FirefoxSyncManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import app.web.BrowserUtils;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.HashUtils;
import app.web.KeyboardUtils;
import app.web.ThemeColors;
import app.web.ToastUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import per.goweii.anylayer.widget.SwipeLayout;

import app.bookmarks2.BookmarkAdapter;
import app.bookmarks2.BookmarkSortDialog;

import app.bookmark.BookmarkManager;
import app.bookmark.BookmarkSync;

import app.browse.BookmarkStore;

/**
 * 桌面书签视图，以 FrameLayout 形式直接嵌入页面
 */
public class DesktopBookmarkView extends FrameLayout {
    /**
     * Outer and inner swipe layouts; refreshSwipeDirection gives a non-zero direction to only one
     * of them at a time, chosen by folder depth.
     */
    private SwipeLayout swipeLayoutOuter;
    private SwipeLayout swipeLayoutInner;

    /**
     * Context given to the constructor; handleSyncLocal and saveToLocal cast it to
     * AppCompatActivity, so those paths need the view to live in one.
     */
    Context mContext;
    /**
     * Devices shown in the selector; currentDeviceIndex indexes into it, and loadInitialData
     * replaces its contents inside a post to the UI thread.
     */
    List<HuLianListBean.DataBean> mDeviceData = new ArrayList<>();
    /**
     * Root bookmark list per device, keyed by device MD5; downloadDeviceData skips any device that
     * already has a key here.
     */
    HashMap<String, ArrayList<NewBookmarkBean>> md5Cache = new HashMap<>();
    /**
     * Folder path being browsed. Index 0 is a synthetic root bean with only a title, so size 1
     * means the device root; higher entries are real folder beans whose children are listed.
     */
    Stack<NewBookmarkBean> mFolderStack = new Stack<>();
    /**
     * One ScrollState per entry of mFolderStack; ensureScrollStateStack pads or trims it whenever
     * the two sizes drift apart.
     */
    Stack<ScrollState> mScrollStateStack = new Stack<>();
    /**
     * Index into mDeviceData of the device on screen; methods range-check it before use because
     * the list can be empty.
     */
    int currentDeviceIndex = 0;
    private RecyclerView rvDesktopList;
    private LinearLayout llBreadcrumb;
    private TextView tvCurrentDeviceName, tvCurrentDeviceTime, tvDesktopTitle;
    private View llSearchBar, llEmptyState, flEmptyIconBg;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle, tvEmptySubtitle;
    private EditText etSearch;
    private BookmarkAdapter mAdapter;
    /**
     * Set by requestScrollRestore and cleared by the second pass of applyPendingScrollRestore;
     * while set, the saved-scroll getters return the pending values instead of measuring the list.
     */
    private boolean hasPendingScrollRestore = false;
    private int pendingScrollPosition = 0;
    private int pendingScrollOffset = 0;
    /**
     * Last anchor measured by captureScrollAnchor: adapter position of the first visible row and
     * that row's top in pixels.
     */
    private int savedScrollPosition = 0;
    private int savedScrollOffset = 0;
    /**
     * Page to reach once data is available, stored by restorePageState; tryRestorePendingState
     * consumes it and sets both fields to null only after it succeeds.
     */
    private String mPendingRestoreDeviceMd5;
    private ArrayList<String> mPendingRestoreFolderPathIds;

    /** 底部收藏筛选浮动按钮 */
    private TextView mFabStarFilter;
    /**
     * When true, applyStarFilter shows only items whose ids appear in SettingsStore's starred ids.
     */
    private boolean mStarFilterOn = false;
    /** 收藏筛选前保存的完整数据（用于开关切换复原） */
    private java.util.List<NewBookmarkBean> mLastFullData = new java.util.ArrayList<>();
    /** 星标震动去重：只在滚到"新的已收藏项"时震一次 */
    private String mLastVibratedStarId = null;


    /**
     * The order matters: views are looked up first, setupRecyclerView creates mAdapter before
     * anything fills it, and loadInitialData only posts its selectDevice call, so the adapter
     * exists by the time data arrives.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_desktop_bookmark, this, true);

        // 初始化视图
        rvDesktopList = findViewById(R.id.rv_desktop_list);
        swipeLayoutOuter = findViewById(R.id.swipe_layout_outer);
        swipeLayoutInner = findViewById(R.id.swipe_layout_inner);

        llBreadcrumb = findViewById(R.id.ll_desktop_breadcrumb);
        tvCurrentDeviceName = findViewById(R.id.tv_current_device_name);
        tvCurrentDeviceTime = findViewById(R.id.tv_current_device_time);
        llSearchBar = findViewById(R.id.ll_desktop_search_bar);
        etSearch = findViewById(R.id.et_desktop_search);
        tvDesktopTitle = findViewById(R.id.tv_desktop_title);
        llEmptyState = findViewById(R.id.ll_empty_state);
        flEmptyIconBg = findViewById(R.id.fl_empty_icon_bg);
        ivEmptyIcon = findViewById(R.id.iv_empty_icon);
        tvEmptyTitle = findViewById(R.id.tv_empty_title);
        tvEmptySubtitle = findViewById(R.id.tv_empty_subtitle);

        // 后退按钮
        findViewById(R.id.iv_desktop_back).setOnClickListener(v -> {
            if (mBackListener != null) {
                mBackListener.onDismiss();
            }
        });

        // 搜索按钮
        findViewById(R.id.iv_desktop_search).setOnClickListener(v -> {
            llSearchBar.setVisibility(VISIBLE);
            etSearch.requestFocus();
            KeyboardUtils.showKeyboard(etSearch);
        });

        // 关闭搜索
        findViewById(R.id.iv_desktop_search_close).setOnClickListener(v -> {
            llSearchBar.setVisibility(GONE);
            etSearch.setText("");
            KeyboardUtils.hideKeyboard(etSearch);
            ScrollState scrollState = getCurrentFolderScrollState();
            requestScrollRestore(scrollState.position, scrollState.offset);
            // A stack deeper than the root shows the top folder's children; otherwise the current
            // device's root is shown if the index is valid, else the empty state.
            if (mFolderStack.size() > 1) {
                setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(
                        mFolderStack.peek().getChildrenList())));
            } else if (currentDeviceIndex >= 0 && currentDeviceIndex < mDeviceData.size()) {
                ArrayList<NewBookmarkBean> rootData = getCurrentDeviceBookmarks();
                setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(rootData)));
            } else {
                showEmptyDeviceState();
            }
        });

        // 搜索
        etSearch.addTextChangedListener(new SearchTextWatcher(this));

        // 设备切换
        findViewById(R.id.btn_device_selector).setOnClickListener(v -> showDeviceSelector());

        // 底部按钮
        // 同步到本地
        findViewById(R.id.btn_desktop_sync).setOnClickListener(v -> handleSyncLocal());

        // 排序
        findViewById(R.id.btn_desktop_sort).setOnClickListener(v -> handleSort());

        // 显示链接
        findViewById(R.id.btn_desktop_links).setOnClickListener(v -> handleToggleLinks());

        // 底部收藏筛选浮动按钮
        mFabStarFilter = findViewById(R.id.fab_star_filter);
        // Toggling only re-filters mLastFullData; no data is reloaded, so the full list comes back
        // when the filter is switched off.
        if (mFabStarFilter != null) {
            mFabStarFilter.setOnClickListener(v -> {
                mStarFilterOn = !mStarFilterOn;
                updateFabUi();
                applyStarFilter();
            });
        }
        // Runs before any data loads so the button starts hidden when nothing is starred.
        updateStarFabVisibility();

        // 设置滑动监听器
        setupSwipeLayout();

        // 设置RecyclerView
        setupRecyclerView();

        // 根据当前层级动态设置滑动方向
        refreshSwipeDirection();

        // 加载初始数据
        loadInitialData();

        // 应用夜间模式
        setupNightMode();
        updateBottomBarUI();
    }

    /**
     * Adds the Firefox bookmark set as a device at index 0 when a sync code and the synced
     * bookmarks file both exist. The file is parsed into a list and cached under the MD5 of the
     * localized Firefox name, which is also the device's md5. An entry with that md5 already in
     * the list is removed and reused, so it appears once, at the front. A read or parse failure is
     * printed and returns before the list is touched.
     */
    final void addFirefoxBookmarkDeviceIfAvailable(List<HuLianListBean.DataBean> deviceList) {
        if (deviceList == null || !hasFirefoxBookmarkCache()) return;

        try {
            String json = FileUtils.readFileToString(new File(FileUtils.getSyncDataDir() + "/bookmarks"));
            if (TextUtils.isEmpty(json)) return;

            ArrayList<NewBookmarkBean> firefoxBookmarks = GlobalConfig.getInstance().getGson()
                    .fromJson(json, new TypeToken<ArrayList<NewBookmarkBean>>() {
                    }.getType());
            // A JSON null still yields an empty list, so the Firefox device appears even without
            // bookmarks.
            if (firefoxBookmarks == null) {
                firefoxBookmarks = new ArrayList<>();
            }

            String firefoxName = getContext().getString(R.string.from_firefox);
            String firefoxMd5 = HashUtils.md5(firefoxName);
            md5Cache.put(firefoxMd5, firefoxBookmarks);

            HuLianListBean.DataBean firefoxDevice = null;
            for (HuLianListBean.DataBean dataBean : deviceList) {
                if (dataBean != null && TextUtils.equals(firefoxMd5, dataBean.getMd5())) {
                    firefoxDevice = dataBean;
                    break;
                }
            }
            if (firefoxDevice != null) {
                deviceList.remove(firefoxDevice);
            } else {
                firefoxDevice = new HuLianListBean.DataBean();
            }

            firefoxDevice.setName(firefoxName);
            firefoxDevice.setMd5(firefoxMd5);
            // FIREFOXSYNCTIME is stored in milliseconds but device times are seconds, which
            // selectDevice multiplies back by 1000; for example 5,000 ms becomes 5.
            firefoxDevice.setUpdatetime((int) (SettingsStore.getLong("FIREFOXSYNCTIME", 0L) / 1000));
            firefoxDevice.setFirefoxTabBean(new ArrayList<>());
            deviceList.add(0, firefoxDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both conditions are needed: the sync code alone does not mean bookmarks were ever written to
     * disk.
     */
    private boolean hasFirefoxBookmarkCache() {
        return FirefoxSyncManager.hasSyncCode()
                && new File(FileUtils.getSyncDataDir() + "/bookmarks").exists();
    }

    /**
     * Fills md5Cache from preferences saved per device under DEVICE_CACHE_PREFIX + "_" + device
     * name, but keys the cache by device MD5; devices with no saved JSON get no entry and stay
     * eligible for download.
     */
    private void primeCachedBookmarks(List<HuLianListBean.DataBean> deviceList) {
        for (HuLianListBean.DataBean device : deviceList) {
            String json = SettingsStore.getString(PrefKeys.DEVICE_CACHE_PREFIX + "_" + device.getName(), "");
            if (!TextUtils.isEmpty(json)) {
                ArrayList<NewBookmarkBean> cached = GlobalConfig.getInstance().getGson()
                        .fromJson(json, new TypeToken<ArrayList<NewBookmarkBean>>() {
                        }.getType());
                md5Cache.put(device.getMd5(), cached);
            }
        }
    }

    /**
     * Runs on a worker thread and shows cached data first: the device list and per-device
     * bookmarks from preferences, plus the Firefox entry. Then it starts downloads and a server
     * refresh. mDeviceData is replaced on the main thread, and other UI work is posted back too.
     */
    public void loadInitialData() {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            // Read up front because the empty state is shown only when the cache is empty and this
            // service is off.
            boolean isOpen = SettingsStore.getBoolean("HULIANSERVICE", false);

            //先从本地预览下
            String json = SettingsStore.getString(PrefKeys.DEVICE_CACHE_PREFIX + "_type_1", "");
            // The list is built on the worker and only copied into mDeviceData inside the post, so
            // the UI thread never sees a half-filled list.
            ArrayList<HuLianListBean.DataBean> workList = new ArrayList<>();
            if (!TextUtils.isEmpty(json)) {
                HuLianListBean huLianListBean = GlobalConfig.getInstance().getGson().fromJson(json, HuLianListBean.class);
                if (huLianListBean != null && huLianListBean.getData() != null) {
                    workList.addAll(huLianListBean.getData());
                    primeCachedBookmarks(workList);
                }
            }

            // Runs after the cached list is loaded so the Firefox entry lands at index 0 and
            // selectDevice(0) picks it when present.
            addFirefoxBookmarkDeviceIfAvailable(workList);

            if (!workList.isEmpty()) {
                //先 设置默认的
                post(() -> {
                    mDeviceData.clear();
                    mDeviceData.addAll(workList);
                    // Clearing mAllList makes the next search rebuild its combined list from the
                    // new devices.
                    mAllList = null;
                    // 默认选中第一个设备
                    selectDevice(0);
                    // Runs after the default selection, so a pending restore overrides device 0 as
                    // soon as its data is cached.
                    tryRestorePendingState();
                });

                // Each device gets its index; downloadDeviceData returns at once for devices
                // primed from preferences or for Firefox.
                for (int i = 0; i < workList.size(); i++) {
                    downloadDeviceData(workList.get(i), i);
                }
            } else {
                // With the service on, the view is left as it is and waits for the server result
                // instead of showing the empty state.
                if (!isOpen) {
                    post(this::showEmptyDeviceState);
                }
            }

            //这里再去后方检测
            AddonListFetcher.getInstance().loadHuLianList(unnamed.TabsUploader.uploadToken, "1", new DeviceLoadCallback(this), true);
        });
    }

    /**
     * Starts an asynchronous GET of the device's bookmark download URL unless the device is
     * already cached or has no URL; DeviceBookmarkDownloadCallback receives the device and its
     * list position with the response.
     */
    final void downloadDeviceData(HuLianListBean.DataBean dataBean, int position) {
        // 若该设备已在本地缓存中，跳过网络下载
        if (md5Cache.containsKey(dataBean.getMd5())) return;

        String zipdownloadurl = dataBean.getDownloadurl();
        if (TextUtils.isEmpty(zipdownloadurl)) return;

        OkHttpClient client = new OkHttpClient().newBuilder().build();
        Request request = new Request.Builder()
                .url(zipdownloadurl)
                .get()
                .build();
        client.newCall(request).enqueue(new DeviceBookmarkDownloadCallback(this, dataBean, position));
    }

    /**
     * Strips single-item wrappers from a bookmark tree. A one-item list whose item has a title
     * yields that item's children; a one-item list with an untitled item recurses into its
     * children; any other non-null list is returned as is. For example [untitled{[Bar{[a,b]}]}]
     * recurses once and returns [a,b]. Null input or any exception gives an empty list.
     */
    final ArrayList<NewBookmarkBean> findFirstBook(ArrayList<NewBookmarkBean> list) {
        try {
            if (list != null && list.size() == 1) {
                if (!TextUtils.isEmpty(list.get(0).getTitle())) {
                    return list.get(0).getChildrenList();
                }
                return findFirstBook(list.get(0).getChildrenList());
            }
            if (list != null) {
                return list;
            }
            return new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the cached list object itself rather than a copy, and a fresh empty list when the
     * index is out of range or the device is not cached yet; callers wrap the sorted result in a
     * new list before showing it.
     */
    final ArrayList<NewBookmarkBean> getCurrentDeviceBookmarks() {
        if (currentDeviceIndex >= 0 && currentDeviceIndex < mDeviceData.size()) {
            ArrayList<NewBookmarkBean> currentDeviceBookmarks =
                    md5Cache.get(mDeviceData.get(currentDeviceIndex).getMd5());
            return (currentDeviceBookmarks == null)
                    ? new ArrayList<>()
                    : currentDeviceBookmarks;
        }
        return new ArrayList<>();
    }

    /**
     * Switches to the device at position, ignoring out-of-range values, and resets navigation to
     * that device's root.
     */
    final void selectDevice(int position) {
        if (position < 0 || position >= mDeviceData.size()) return;

        currentDeviceIndex = position;
        HuLianListBean.DataBean device = mDeviceData.get(position);

        tvCurrentDeviceName.setText(device.getName());

        // 格式化更新时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // The multiplication is done in long: 3,000,000 seconds times 1000 is 3,000,000,000, which
        // would overflow an int.
        String timeStr = sdf.format(new Date(device.getUpdatetime() * 1000L));
        tvCurrentDeviceTime.setText(getContext().getString(R.string.desktop_bookmark_updated_at, timeStr));

        // 重置到根目录
        mFolderStack.clear();
        mScrollStateStack.clear();
        NewBookmarkBean rootFolder = new NewBookmarkBean();
        rootFolder.setTitle(getContext().getString(R.string.desktop_bookmarks));
        mFolderStack.push(rootFolder);
        mScrollStateStack.push(new ScrollState());
        // A pending page restore keeps the scroll that restorePageState requested; otherwise the
        // new device starts at the top.
        if (TextUtils.isEmpty(mPendingRestoreDeviceMd5)) {
            requestScrollRestore(0, 0);
        }

        ArrayList<NewBookmarkBean> currentDeviceBookmarks =
                md5Cache.get(device.getMd5());

        if (currentDeviceBookmarks != null) {
            setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(currentDeviceBookmarks)));
        } else {
            // With no cached data yet, mLastFullData is cleared so the star filter cannot bring
            // back the previous device's items, and the empty panel stays hidden.
            mLastFullData = new java.util.ArrayList<>();
            mAdapter.setItems(new ArrayList<>());
            updateEmptyState(false);
        }
        refreshSwipeDirection();

        updateBreadcrumb();
        notifyPageStateChanged();
    }

    /**
     * Single entry point for list content: it copies the data into mLastFullData so that sorting
     * and the star filter start from it, then shows it through applyStarFilter.
     */
    final void setAdapterData(List<NewBookmarkBean> data) {
        // 缓存完整数据，再按开关决定展示
        mLastFullData = (data == null) ? new java.util.ArrayList<>() : new java.util.ArrayList<>(data);
        applyStarFilter();
    }

    /**
     * Rebuilds every crumb from scratch: a fixed root crumb that calls the host's onRootClick,
     * then one crumb per stack entry including the synthetic root. The last crumb is highlighted
     * and not clickable. Tapping an earlier crumb pops the stack back to it; with [root, A, B],
     * tapping A (index 1) pops until size 2 and lists A's children.
     */
    final void updateBreadcrumb() {
        llBreadcrumb.removeAllViews();
        boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();

        // 设置根目录（书签根）
        TextView rootCrumb = new TextView(mContext);
        rootCrumb.setText(R.string.bookmark_settle);
        rootCrumb.setTextSize(13);
        rootCrumb.setTypeface(null, Typeface.BOLD);
        rootCrumb.setTextColor(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));
        rootCrumb.setOnClickListener(v -> {
            if (mBackListener != null) {
                mBackListener.onRootClick();
            }
        });
        llBreadcrumb.addView(rootCrumb);

        if (!mFolderStack.isEmpty()) {
            addBreadcrumbDivider();
        }

        for (int i = 0; i < mFolderStack.size(); i++) {
            NewBookmarkBean folder = mFolderStack.get(i);

            TextView crumb = new TextView(mContext);
            crumb.setText(folder.getTitle());
            crumb.setTextSize(13);
            crumb.setTypeface(null, Typeface.BOLD);

            if (i == mFolderStack.size() - 1) {
                // 当前文件夹（高亮）
                crumb.setTextColor(isDarkMode ? ThemeColors.colorBlue : Color.parseColor("#9333EA"));
            } else {
                crumb.setTextColor(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));
                final int targetIndex = i;
                crumb.setOnClickListener(v -> {
                    // The top folder's anchor is recorded before the stack is cut, so its
                    // ScrollState is current when it is popped.
                    saveCurrentFolderScrollState();

                    while (mFolderStack.size() > targetIndex + 1) {
                        mFolderStack.pop();
                        if (!mScrollStateStack.isEmpty()) {
                            mScrollStateStack.pop();
                        }
                    }

                    // The kept folder's own stored anchor is requested before its data is set, so
                    // the list returns to where the user left that folder.
                    ScrollState targetState = getCurrentFolderScrollState();
                    requestScrollRestore(targetState.position, targetState.offset);

                    if (mFolderStack.size() == 1) {
                        ArrayList<NewBookmarkBean> rootData = getCurrentDeviceBookmarks();
                        setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(rootData)));
                    } else {
                        setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(
                                mFolderStack.peek().getChildrenList())));
                    }
                    refreshSwipeDirection();
                    updateBreadcrumb();
                    notifyPageStateChanged();
                });
            }

            llBreadcrumb.addView(crumb);

            if (i < mFolderStack.size() - 1) {
                addBreadcrumbDivider();
            }
        }
    }

    /**
     * Icon size is 14 dp converted by screen density (42 px at density 3); setMargins takes raw
     * pixels, so the 8 px side gaps are not scaled.
     */
    private void addBreadcrumbDivider() {
        boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();
        ImageView arrow = new ImageView(mContext);
        arrow.setImageResource(R.drawable.ic_collect_chevron_right);
        arrow.setColorFilter(isDarkMode ? ThemeColors.colorDivider : Color.parseColor("#D1D5DB"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (14 * getResources().getDisplayMetrics().density),
                (int) (14 * getResources().getDisplayMetrics().density));
        params.setMargins(8, 0, 8, 0);
        llBreadcrumb.addView(arrow, params);
    }

    /**
     * Restores a device and folder path scrolled to the top.
     */
    public void restorePageState(String deviceMd5, List<String> folderPathIds) {
        restorePageState(deviceMd5, folderPathIds, 0, 0);
    }

    /**
     * The path is copied so later changes by the caller do not affect it. The attempt made here
     * succeeds only if the device is already listed and cached; otherwise the pending fields stay
     * set, and the post in loadInitialData tries again.
     */
    public void restorePageState(String deviceMd5, List<String> folderPathIds, int scrollPosition, int scrollOffset) {
        mPendingRestoreDeviceMd5 = deviceMd5;
        mPendingRestoreFolderPathIds = folderPathIds == null
                ? new ArrayList<>()
                : new ArrayList<>(folderPathIds);
        requestScrollRestore(scrollPosition, scrollOffset);
        tryRestorePendingState();
    }

    /**
     * 根据当前层级设置内外两层的滑动方向：
     * - 根目录 (mFolderStack.size() == 1)：仅外层可滑动
     * - 子文件夹：仅内层可滑动
     */
    final void refreshSwipeDirection() {
        // Directions 4 and 0 are passed to SwipeLayout as they stand; which layout gets 4 depends
        // only on whether the stack is at the root.
        if (mFolderStack.size() == 1) {
            // 根目录：仅外层可滑动
            if (swipeLayoutOuter != null) swipeLayoutOuter.setSwipeDirection(4);
            if (swipeLayoutInner != null) swipeLayoutInner.setSwipeDirection(0);
        } else {
            // 子文件夹：仅内层可滑动
            if (swipeLayoutOuter != null) swipeLayoutOuter.setSwipeDirection(0);
            if (swipeLayoutInner != null) swipeLayoutInner.setSwipeDirection(4);
        }
    }

    /**
     * Only onEnd acts: an outer swipe ending in direction 4 hands control to the host's onBack,
     * and an inner one pops a folder through handleBack.
     */
    private void setupSwipeLayout() {
        if (swipeLayoutOuter != null) {
            swipeLayoutOuter.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onEnd(int swipeDirection, float percentage) {
                    // 外层：方向为 4 时通知 onBack
                    if (swipeDirection == 4
                            && mBackListener != null) {
                        mBackListener.onBack();
                    }
                }

                @Override
                public void onStart(int swipeDirection, float percentage) {
                }

                @Override
                public void onSwiping(int swipeDirection, float percentage) {
                }
            });
        }

        if (swipeLayoutInner != null) {
            swipeLayoutInner.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onEnd(int swipeDirection, float percentage) {
                    // 内层：方向为 4 时返回上一级
                    if (swipeDirection == 4) {
                        handleBack();
                    }
                }

                @Override
                public void onStart(int swipeDirection, float percentage) {
                }

                @Override
                public void onSwiping(int swipeDirection, float percentage) {
                }
            });
        }
    }

    /**
     * 处理返回逻辑（搜索返回或文件夹返回）
     * @return true 表示已消费返回事件，false 表示无可返回的层级
     */
    public boolean handleBack() {
        // An open search bar takes priority even with an empty query: it closes and the current
        // folder is shown again before any folder is popped.
        if (llSearchBar.getVisibility() == VISIBLE) {
            llSearchBar.setVisibility(GONE);
            etSearch.setText("");
            KeyboardUtils.hideKeyboard(etSearch);
            ScrollState scrollState = getCurrentFolderScrollState();
            requestScrollRestore(scrollState.position, scrollState.offset);
            // 恢复当前文件夹的数据
            if (mFolderStack.size() > 1) {
                setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(
                        mFolderStack.peek().getChildrenList())));
            } else if (currentDeviceIndex >= 0 && currentDeviceIndex < mDeviceData.size()) {
                ArrayList<NewBookmarkBean> rootData = getCurrentDeviceBookmarks();
                setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(rootData)));
            } else {
                showEmptyDeviceState();
            }
            return true;
        } else if (mFolderStack.size() > 1) {
            // The order is save, pop, request the parent's stored anchor, then set data, so
            // applyStarFilter scrolls to the parent's saved place.
            saveCurrentFolderScrollState();
            mFolderStack.pop();
            if (!mScrollStateStack.isEmpty()) {
                mScrollStateStack.pop();
            }
            ScrollState scrollState = getCurrentFolderScrollState();
            requestScrollRestore(scrollState.position, scrollState.offset);
            if (mFolderStack.size() == 1) {
                ArrayList<NewBookmarkBean> rootData = getCurrentDeviceBookmarks();
                setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(rootData)));
                notifyPageStateChanged();
            } else {
                setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(
                        mFolderStack.peek().getChildrenList())));
                notifyPageStateChanged();
            }
            refreshSwipeDirection();
            updateBreadcrumb();
            return true;
        }
        return false;
    }

    /**
     * Scroll events keep the current folder's ScrollState up to date on every move; when scrolling
     * settles the host is notified so it can persist the position.
     */
    private void setupRecyclerView() {
        rvDesktopList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BookmarkAdapter();
        rvDesktopList.setAdapter(mAdapter);
        rvDesktopList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    captureScrollAnchor();
                    notifyPageStateChanged();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                captureScrollAnchor();
                maybeStarHaptic();
            }
        });

        // Item events go to BookmarkItemListener, which receives this view.
        mAdapter.setListener(new BookmarkItemListener(this));
    }

    /**
     * 顶部可见项若为已收藏书签，在首次滚到时震动一次（受 BOOKMARK_STAR_HAPTIC 开关控制）。
     */
    private void maybeStarHaptic() {
        if (!SettingsStore.getBoolean("BOOKMARK_STAR_HAPTIC", false)) return;
        if (rvDesktopList == null) return;
        if (!(rvDesktopList.getLayoutManager() instanceof LinearLayoutManager)) return;
        int pos = ((LinearLayoutManager) rvDesktopList.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos == RecyclerView.NO_POSITION || mAdapter == null) return;
        java.util.List<NewBookmarkBean> items = mAdapter.getItems();
        // The bounds check guards against a first-visible position that is out of range for the
        // current items.
        if (pos < 0 || pos >= items.size()) return;
        NewBookmarkBean b = items.get(pos);
        // Only URL entries count; folders have empty URLs and never vibrate.
        if (b == null || TextUtils.isEmpty(b.getUrl())) return;
        String id = b.getId();
        if (SettingsStore.isStarred(id)) {
            // mLastVibratedStarId remembers the starred item already signalled. If starred X
            // reaches the top it vibrates once; further scrolling while X stays on top does
            // nothing; an unstarred top item resets the id, so reaching X again vibrates again.
            if (!TextUtils.equals(id, mLastVibratedStarId)) {
                mLastVibratedStarId = id;
                vibrateLight();
            }
        } else {
            mLastVibratedStarId = null;
        }
    }

    /**
     * One 18 ms pulse at default amplitude; it returns quietly without a vibrator, and exceptions
     * are printed rather than thrown.
     */
    private void vibrateLight() {
        try {
            Vibrator v = (Vibrator) getContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            if (v == null || !v.hasVibrator()) return;
            v.vibrate(VibrationEffect.createOneShot(
                    18, VibrationEffect.DEFAULT_AMPLITUDE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteSelected() {
    }

    /**
     * After BookmarkManager.saveBookmark calls back, a subfolder is re-rendered from its own
     * children list, while at the root the whole device list is reloaded through loadInitialData.
     */
    final void deleteBookmarkAsync(NewBookmarkBean bookmark) {
        BookmarkManager.saveBookmark(bookmark, () -> {
            if (mFolderStack.size() > 1) {
                setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(mFolderStack.peek().getChildrenList())));
            } else {
                loadInitialData();
            }
            Context context = getContext();
            if (context != null) {
                ToastUtil.show(context, context.getString(R.string.msg_deleted));
            }
        });
    }

    /**
     * Selection state lives in the adapter; these public methods only forward to it.
     */
    public void setEditMode(boolean isEdit) {
        mAdapter.setSelectionMode(isEdit);
    }

    public void selectAll() {
        mAdapter.toggleSelectAll();
    }

    /**
     * Counts selected URLs as reported by the adapter.
     */
    public int getSelectedCount() {
        return mAdapter.getSelectedUrls().size();
    }

    /**
     * 刷新夜间模式
     */
    public void applyNightMode() {
        setupNightMode();
    }

    /**
     * Recolors every part of the page for the current night flag. Each view is null-checked, so
     * missing views are skipped. It ends by rebinding the adapter and rebuilding the breadcrumb,
     * bottom bar and FAB text, which pick their own colors.
     */
    private void setupNightMode() {
        boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();
        int bgColor = isDarkMode ? ThemeColors.colorBlack : Color.parseColor("#F5F3FF");

        View container = findViewById(R.id.desktop_container);
        if (container != null) container.setBackgroundColor(bgColor);
        if (rvDesktopList != null) rvDesktopList.setBackgroundColor(bgColor);

        // header
        if (tvDesktopTitle != null) {
            tvDesktopTitle.setTextColor(isDarkMode ? ThemeColors.colorLightText : Color.parseColor("#111827"));
        }
        bindHeaderActionIcon(findViewById(R.id.iv_desktop_back), isDarkMode);
        bindHeaderActionIcon(findViewById(R.id.iv_desktop_search), isDarkMode);

        // search bar
        if (llSearchBar != null) {
            if (isDarkMode) {
                llSearchBar.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkPanel, 24));
            } else {
                llSearchBar.setBackgroundResource(R.drawable.shape_search_bar);
            }
            // Only the first ImageView directly inside the search bar is tinted.
            ImageView searchIcon = getChildImageView(llSearchBar);
            if (searchIcon != null) {
                searchIcon.setColorFilter(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#9CA3AF"));
            }
        }
        if (etSearch != null) {
            etSearch.setTextColor(isDarkMode ? ThemeColors.colorLightText : Color.parseColor("#1F2937"));
            etSearch.setHintTextColor(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#9CA3AF"));
        }
        ImageView closeIcon = findViewById(R.id.iv_desktop_search_close);
        if (closeIcon != null) {
            closeIcon.setColorFilter(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#9CA3AF"));
        }

        // device selector
        View deviceSelector = findViewById(R.id.btn_device_selector);
        if (deviceSelector != null) {
            if (isDarkMode) {
                deviceSelector.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkBg, 16));
            } else {
                deviceSelector.setBackgroundResource(R.drawable.bg_bookmark_item);
            }
            // The selector is expected to hold an icon FrameLayout as its first child and an arrow
            // ImageView as its last; every cast is preceded by a type check, so another layout
            // just skips the tinting.
            if (deviceSelector instanceof ViewGroup) {
                ViewGroup selector = (ViewGroup) deviceSelector;
                if (selector.getChildCount() > 0 && selector.getChildAt(0) instanceof FrameLayout) {
                    FrameLayout iconWrap = (FrameLayout) selector.getChildAt(0);
                    if (isDarkMode) {
                        iconWrap.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorBlue));
                    } else {
                        iconWrap.setBackgroundResource(R.drawable.shape_circle_purple_50);
                    }
                    if (iconWrap.getChildCount() > 0 && iconWrap.getChildAt(0) instanceof ImageView) {
                        ImageView deviceIcon = (ImageView) iconWrap.getChildAt(0);
                        deviceIcon.setColorFilter(isDarkMode ? Color.WHITE : Color.parseColor("#9333EA"));
                    }
                }
                if (selector.getChildCount() > 0) {
                    View arrow = selector.getChildAt(selector.getChildCount() - 1);
                    if (arrow instanceof ImageView) {
                        ((ImageView) arrow).setColorFilter(isDarkMode ? ThemeColors.colorDivider : Color.parseColor("#9CA3AF"));
                    }
                }
            }
        }
        if (tvCurrentDeviceName != null) {
            tvCurrentDeviceName.setTextColor(isDarkMode ? ThemeColors.colorLightText : Color.parseColor("#111827"));
        }
        if (tvCurrentDeviceTime != null) {
            tvCurrentDeviceTime.setTextColor(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));
        }

        // empty state
        if (llEmptyState != null) {
            if (isDarkMode) {
                llEmptyState.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkBg, 12));
            } else {
                llEmptyState.setBackgroundResource(R.drawable.shape_empty_state_bg);
            }
        }
        if (flEmptyIconBg != null) {
            if (isDarkMode) {
                flEmptyIconBg.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
            } else {
                flEmptyIconBg.setBackgroundResource(R.drawable.shape_empty_icon_bg);
            }
        }
        if (ivEmptyIcon != null) {
            if (isDarkMode) {
                ivEmptyIcon.setColorFilter(ThemeColors.colorLightText);
            } else {
                ivEmptyIcon.clearColorFilter();
            }
        }
        if (tvEmptyTitle != null) {
            tvEmptyTitle.setTextColor(isDarkMode ? ThemeColors.colorLightText : Color.parseColor("#111827"));
        }
        if (tvEmptySubtitle != null) {
            tvEmptySubtitle.setTextColor(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));
        }

        // bottom bar
        View bottomRoot = findViewById(R.id.cl_bottom_root);
        if (bottomRoot != null) {
            bottomRoot.setBackgroundResource(isDarkMode ? R.drawable.shape_bottom_nav_dark : R.drawable.shape_bottom_nav);
        }

        // adapter
        if (mAdapter != null) mAdapter.notifyDataSetChanged();

        // breadcrumb
        updateBreadcrumb();

        // bottom actions
        updateBottomBarUI();
        updateFabUi();
    }

    /**
     * Tints a header icon and gives it a circular background, drawn for dark mode or taken from a
     * resource in light mode.
     */
    private void bindHeaderActionIcon(ImageView icon, boolean isDarkMode) {
        if (icon == null) return;
        icon.setColorFilter(isDarkMode ? ThemeColors.colorLightText : Color.parseColor("#111827"));
        if (isDarkMode) {
            icon.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkBg));
        } else {
            icon.setBackgroundResource(R.drawable.shape_circle_white);
        }
    }

    /**
     * Applies one color to the first icon and first label directly inside a bottom action.
     */
    private void bindBottomAction(LinearLayout action, int color) {
        if (action == null) return;
        ImageView icon = getChildImageView(action);
        TextView label = getChildTextView(action);
        if (icon != null) icon.setColorFilter(color);
        if (label != null) label.setTextColor(color);
    }

    /**
     * Searches only direct children and returns the first ImageView, or null for a non-ViewGroup
     * or when none is found.
     */
    private ImageView getChildImageView(View parent) {
        if (!(parent instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) return (ImageView) child;
        }
        return null;
    }

    /**
     * Same single-level search as getChildImageView, returning the first TextView.
     */
    private TextView getChildTextView(View parent) {
        if (!(parent instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) return (TextView) child;
        }
        return null;
    }

    /**
     * 根据筛选状态更新 FAB 文案
     */
    private void updateFabUi() {
        if (mFabStarFilter == null) return;
        // The label tells what a tap will do: cancel the starred view when it is on, show starred
        // items when it is off.
        mFabStarFilter.setText(mStarFilterOn ? R.string.bookmark_cancel_view : R.string.bookmark_view_starred);
    }

    /** 显隐控制：无收藏时隐藏并关闭筛选 */
    final void updateStarFabVisibility() {
        // When the star count drops to zero the button hides and the filter turns off so the list
        // cannot stay filtered to nothing; applyStarFilter still has to run afterwards, as
        // onStarChanged does.
        if (mFabStarFilter == null) return;
        boolean show = SettingsStore.getStarCount() > 0;
        mFabStarFilter.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show && mStarFilterOn) mStarFilterOn = false;
        updateFabUi();
    }

    /** 按收藏开关筛选要展示的数据 */
    final void applyStarFilter() {
        // Filtering keeps the order of mLastFullData: full [a,b,c] with starred ids {c,a} shows
        // [a,c]. With the filter off the adapter receives mLastFullData itself.
        java.util.List<NewBookmarkBean> shown;
        if (mStarFilterOn) {
            java.util.ArrayList<String> stars = SettingsStore.getStarIds();
            shown = new java.util.ArrayList<>();
            if (mLastFullData != null) {
                for (NewBookmarkBean b : mLastFullData) {
                    if (b != null && stars.contains(b.getId())) shown.add(b);
                }
            }
        } else {
            shown = mLastFullData;
        }
        if (mAdapter != null) mAdapter.setItems(shown);
        // The empty panel follows what is shown, so a filter that matches nothing shows it even
        // when the folder has items.
        updateEmptyState(shown == null || shown.isEmpty());
        applyPendingScrollRestore();
    }

    /**
     * Reads the first visible row and its pixel top, for example row 5 with top -40 when partly
     * scrolled off, and stores them both globally and in the current folder's ScrollState. It is
     * skipped during an active search so result scrolling does not overwrite the folder's
     * position.
     */
    private void captureScrollAnchor() {
        if (rvDesktopList == null || isSearchActive()) return;
        if (!(rvDesktopList.getLayoutManager() instanceof LinearLayoutManager)) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDesktopList.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION) return;

        View firstChild = layoutManager.findViewByPosition(firstVisible);
        savedScrollPosition = Math.max(firstVisible, 0);
        savedScrollOffset = firstChild == null ? 0 : firstChild.getTop();
        updateCurrentFolderScrollState(savedScrollPosition, savedScrollOffset);
    }

    /**
     * Negative positions are clamped to 0; the offset is kept as given. The request is consumed by
     * the next applyStarFilter, so it must be made before the data is set.
     */
    final void requestScrollRestore(int position, int offset) {
        hasPendingScrollRestore = true;
        pendingScrollPosition = Math.max(position, 0);
        pendingScrollOffset = offset;
    }

    final void saveCurrentFolderScrollState() {
        // While a query is active nothing is saved, which keeps the folder's pre-search anchor.
        if (isSearchActive()) return;
        captureScrollAnchor();
        updateCurrentFolderScrollState(savedScrollPosition, savedScrollOffset);
    }

    /**
     * Returns and keeps the pending state when no restore is set, the device is not in
     * mDeviceData, or its bookmarks are not cached. Otherwise it rebuilds the path from the root
     * by matching folder ids level by level and stops at the first id not found, so [f1, f2] with
     * f2 missing under f1 leaves [root, f1]. The requested scroll is given to the deepest folder
     * reached, and the pending fields are cleared at the end.
     */
    final void tryRestorePendingState() {
        if (TextUtils.isEmpty(mPendingRestoreDeviceMd5)) return;

        int targetIndex = findDeviceIndexByMd5(mPendingRestoreDeviceMd5);
        if (targetIndex < 0) return;
        if (currentDeviceIndex != targetIndex) {
            selectDevice(targetIndex);
        }

        ArrayList<NewBookmarkBean> currentDeviceRoot = md5Cache.get(mPendingRestoreDeviceMd5);
        if (currentDeviceRoot == null) return;

        // When the device was already selected, selectDevice did not run, so a stack left in a
        // subfolder is reset to the root here before the walk.
        if (mFolderStack.size() != 1) {
            mFolderStack.clear();
            mScrollStateStack.clear();
            NewBookmarkBean rootFolder = new NewBookmarkBean();
            rootFolder.setTitle(getContext().getString(R.string.desktop_bookmarks));
            mFolderStack.push(rootFolder);
            mScrollStateStack.push(new ScrollState());
        }
        ensureScrollStateStack();

        ArrayList<NewBookmarkBean> level = currentDeviceRoot;
        for (String folderId : mPendingRestoreFolderPathIds) {
            NewBookmarkBean folder = findFolderById(level, folderId);
            if (folder == null) break;
            mFolderStack.push(folder);
            mScrollStateStack.push(new ScrollState());
            level = folder.getChildrenList() == null ? new ArrayList<>() : folder.getChildrenList();
        }
        // The pending anchor belongs to the innermost restored folder, not to the root.
        updateCurrentFolderScrollState(pendingScrollPosition, pendingScrollOffset);

        if (mFolderStack.size() > 1) {
            setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(
                    mFolderStack.peek().getChildrenList())));
        } else {
            setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(currentDeviceRoot)));
        }
        refreshSwipeDirection();
        updateBreadcrumb();
        notifyPageStateChanged();

        mPendingRestoreDeviceMd5 = null;
        mPendingRestoreFolderPathIds = null;
    }

    /**
     * Scrolls in a post and then again in a post from inside it, so the position is set a second
     * time after the first pass has run. Only after the second pass is the request cleared, the
     * anchor saved and the host notified.
     */
    private void applyPendingScrollRestore() {
        if (!hasPendingScrollRestore || rvDesktopList == null) return;
        rvDesktopList.post(() -> {
            restoreScrollAnchor();
            rvDesktopList.post(() -> {
                restoreScrollAnchor();
                hasPendingScrollRestore = false;
                savedScrollPosition = pendingScrollPosition;
                savedScrollOffset = pendingScrollOffset;
                notifyPageStateChanged();
            });
        });
    }

    /**
     * The target is clamped to the last row: a pending position 30 with 10 items scrolls to 9. An
     * empty adapter is skipped, leaving the request for the second pass.
     */
    private void restoreScrollAnchor() {
        if (!(rvDesktopList.getLayoutManager() instanceof LinearLayoutManager)) return;
        if (mAdapter == null || mAdapter.getItemCount() <= 0) return;

        int targetPosition = Math.min(Math.max(pendingScrollPosition, 0), mAdapter.getItemCount() - 1);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDesktopList.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(targetPosition, pendingScrollOffset);
    }

    /**
     * A visible bar with only whitespace counts as inactive, so folder scroll capture goes on.
     */
    private boolean isSearchActive() {
        return llSearchBar != null
                && llSearchBar.getVisibility() == VISIBLE
                && etSearch != null
                && !TextUtils.isEmpty(etSearch.getText().toString().trim());
    }

    /**
     * Pads with zeroed states or pops from the top until the scroll stack is the same size as the
     * folder stack.
     */
    private void ensureScrollStateStack() {
        while (mScrollStateStack.size() < mFolderStack.size()) {
            mScrollStateStack.push(new ScrollState());
        }
        while (mScrollStateStack.size() > mFolderStack.size()) {
            mScrollStateStack.pop();
        }
    }

    /**
     * Returns the live ScrollState on the stack, so changing its fields changes the stored state;
     * a detached zero state is returned only when the folder stack is empty.
     */
    final ScrollState getCurrentFolderScrollState() {
        ensureScrollStateStack();
        if (mScrollStateStack.isEmpty()) {
            return new ScrollState();
        }
        return mScrollStateStack.peek();
    }

    /**
     * Writes into the top state after resyncing sizes; negative positions become 0.
     */
    private void updateCurrentFolderScrollState(int position, int offset) {
        ensureScrollStateStack();
        if (mScrollStateStack.isEmpty()) return;
        ScrollState scrollState = mScrollStateStack.peek();
        scrollState.position = Math.max(position, 0);
        scrollState.offset = offset;
    }

    /**
     * Returns the first device whose md5 matches, or -1.
     */
    private int findDeviceIndexByMd5(String md5) {
        for (int i = 0; i < mDeviceData.size(); i++) {
            if (TextUtils.equals(md5, mDeviceData.get(i).getMd5())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks only at the direct children of one level and matches only folders (entries with an
     * empty URL); a URL entry sharing the id is ignored.
     */
    private NewBookmarkBean findFolderById(List<NewBookmarkBean> bookmarks, String targetId) {
        if (bookmarks == null || TextUtils.isEmpty(targetId)) return null;
        for (NewBookmarkBean bookmark : bookmarks) {
            if (bookmark == null) continue;
            if (TextUtils.equals(targetId, bookmark.getId()) && TextUtils.isEmpty(bookmark.getUrl())) {
                return bookmark;
            }
        }
        return null;
    }

    /**
     * Skips index 0, the synthetic root, and any folder without an id; the result is the path that
     * restorePageState walks.
     */
    public ArrayList<String> getFolderPathIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 1; i < mFolderStack.size(); i++) {
            NewBookmarkBean folder = mFolderStack.get(i);
            if (folder != null && !TextUtils.isEmpty(folder.getId())) {
                ids.add(folder.getId());
            }
        }
        return ids;
    }

    /**
     * While a restore is pending the list has not moved yet, so the requested value is returned;
     * otherwise a fresh measurement is taken first.
     */
    public int getSavedScrollPosition() {
        if (hasPendingScrollRestore) return pendingScrollPosition;
        captureScrollAnchor();
        return savedScrollPosition;
    }

    public int getSavedScrollOffset() {
        if (hasPendingScrollRestore) return pendingScrollOffset;
        captureScrollAnchor();
        return savedScrollOffset;
    }

    /**
     * Empty string when no device is selected.
     */
    public String getCurrentDeviceMd5() {
        if (currentDeviceIndex >= 0 && currentDeviceIndex < mDeviceData.size()) {
            return mDeviceData.get(currentDeviceIndex).getMd5();
        }
        return "";
    }

    /**
     * Does nothing without devices; the dialog gets the list and current index and calls
     * selectDevice with the chosen position.
     */
    private void showDeviceSelector() {
        if (mDeviceData.isEmpty()) return;

        SyncDeviceSelectorDialog dialog = new SyncDeviceSelectorDialog(
                mContext,
                mDeviceData,
                currentDeviceIndex,
                this::selectDevice
        );
        dialog.show();
    }

    /**
     * The new order applies only to the current list. The full data in mLastFullData is sorted and
     * the star filter is applied again afterwards. Sort types outside 1 to 4 keep the current order.
     */
    private void handleSort() {
        // The preference is saved under a key used only by this view; sorting works on a copy of
        // mLastFullData, and setAdapterData stores the sorted copy as the new full list.
        new BookmarkSortDialog(mContext).setOnSortChangedListener(sortType -> {
            // 保存排序偏好（Pc 版专用 key）
            SettingsStore.putInt("BOOKMARKSORTTYPEPC", sortType);
            // 获取当前列表并重新排序
            List<NewBookmarkBean> items = mLastFullData;
            if (items != null) {
                ArrayList<NewBookmarkBean> sorted = new ArrayList<>(items);
                switch (sortType) {
                    case 1:
                        sorted = (ArrayList<NewBookmarkBean>) BookmarkManager.sortByTimeAscending(sorted);
                        break;
                    case 2:
                        sorted = (ArrayList<NewBookmarkBean>) BookmarkManager.sortByTimeDescending(sorted);
                        break;
                    case 3:
                        sorted = (ArrayList<NewBookmarkBean>) BookmarkManager.sortByNameCollator(sorted);
                        break;
                    case 4:
                        sorted = (ArrayList<NewBookmarkBean>) BookmarkManager.sortByNameDescending(sorted);
                        break;
                }
                setAdapterData(sorted);
            }
        }).show();
    }

    /**
     * 将当前设备的书签合并到本地
     */
    private void handleSyncLocal() {
        // Without cached bookmarks for the device only a loading toast is shown; the merge runs
        // only after the user confirms the dialog.
        if (!mDeviceData.isEmpty() && currentDeviceIndex < mDeviceData.size()) {
            HuLianListBean.DataBean device = mDeviceData.get(currentDeviceIndex);
            String name = device.getName();
            String md5 = device.getMd5();
            ArrayList<NewBookmarkBean> bookmarks = md5Cache.get(md5);
            if (bookmarks == null) {
                ToastUtil.show(getContext(), getContext().getString(R.string.desktop_bookmark_loading_bookmarks));
                return;
            }
            MessageDialog.show((AppCompatActivity) mContext, mContext.getString(R.string.tip),
                    mContext.getString(R.string.desktop_bookmark_merge_to_local_message, name))
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            saveToLocal(bookmarks);
                            return false;
                        }
                    }).setCancelButton(mContext.getString(R.string.cancel))
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            return false;
                        }
                    });
        }
    }

    private void handleToggleLinks() {
        SettingsStore.putBoolean("bookurls", !SettingsStore.getBoolean("bookurls", false));
        mAdapter.notifyDataSetChanged();
        updateBottomBarUI();
    }

    /**
     * Counts local bookmarks and folders before and after the import on a worker thread and
     * reports the differences: folders 10 to 13 and bookmarks 100 to 142 give 3 and 42. The result
     * dialog is posted back to the UI thread.
     */
    private void saveToLocal(ArrayList<NewBookmarkBean> bookmarks) {
        WaitDialog.show((AppCompatActivity) mContext, mContext.getString(R.string.desktop_bookmark_merging));
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            ArrayList<NewBookmarkBean> bookmarksBefore = BookmarkStore.getUrlBookmarks();
            ArrayList<NewBookmarkBean> foldersBefore = BookmarkStore.getFolders();
            int bookmarkCountBefore = bookmarksBefore.size();
            int folderCountBefore = foldersBefore.size();
            BookmarkStore.importBookmarks(tranNewBookmarkBeanToBookGeckoBean(bookmarks), "0", true,
                    foldersBefore, bookmarksBefore);
            ArrayList<NewBookmarkBean> bookmarksAfter = BookmarkStore.getUrlBookmarks();
            ArrayList<NewBookmarkBean> foldersAfter = BookmarkStore.getFolders();
            int bookmarkCountAfter = bookmarksAfter.size();
            int folderCountAfter = foldersAfter.size();
            // 合并结果：新增数量
            String message = mContext.getString(R.string.desktop_bookmark_merge_result,
                    folderCountAfter - folderCountBefore, bookmarkCountAfter - bookmarkCountBefore);
            post(() -> {
                TipDialog.dismiss();
                MessageDialog.show((AppCompatActivity) mContext, mContext.getString(R.string.tip), message);
            });
        });
    }

    /**
     * Copies the tree recursively into BookGeckoBean, keeping URL, title, date added, id and
     * children. A null list gives an empty result, and an entry that throws is printed and skipped
     * while its siblings are still copied.
     */
    private ArrayList<BookGeckoBean> tranNewBookmarkBeanToBookGeckoBean(ArrayList<NewBookmarkBean> list) {
        ArrayList<BookGeckoBean> result = new ArrayList<>();
        if (list != null) {
            for (NewBookmarkBean bookmark : list) {
                try {
                    BookGeckoBean geckoBean = new BookGeckoBean();
                    geckoBean.setUrl(bookmark.getUrl());
                    geckoBean.setChildren(tranNewBookmarkBeanToBookGeckoBean(bookmark.getChildrenList()));
                    geckoBean.setTitle(bookmark.getTitle());
                    geckoBean.setDateAdded(bookmark.getDateAdded());
                    geckoBean.setId(bookmark.getId());
                    result.add(geckoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 在所有设备的书签中按关键字搜索
     */
    final void startSearchList(String text) {
        // The combined list of every device's cached roots is built once and reused; in this view
        // only loadInitialData resets it, so devices cached later are searched only after that
        // reset.
        if (mAllList == null) {
            mAllList = new ArrayList<>();
            for (HuLianListBean.DataBean deviceInfo : mDeviceData) {
                try {
                    ArrayList<NewBookmarkBean> data = md5Cache.get(deviceInfo.getMd5());
                    if (data != null) {
                        mAllList.addAll(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ArrayList<NewBookmarkBean> arr = new ArrayList<>();
        findKwFromList(text.toLowerCase(), mAllList, arr);
        // The adapter update is posted to the UI thread, and results from all devices are sorted
        // together.
        post(() -> setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(arr))));
    }

    ArrayList<NewBookmarkBean> mAllList;

    /**
     * Matches URL entries whose URL or title contains the lowercase keyword ignoring case; title
     * "Daily News" matches "news". Folders are searched recursively. Each match is copied into a
     * new bean with a stripped title and highlighted display title and URL, so cached beans are
     * left unchanged.
     */
    private void findKwFromList(String kw, ArrayList<NewBookmarkBean> list, ArrayList<NewBookmarkBean> arr) {
        if (list == null) return;
        for (NewBookmarkBean bookmark : list) {
            if (!TextUtils.isEmpty(bookmark.getUrl())) {
                if (bookmark.getUrl().toLowerCase().contains(kw)
                        || (!TextUtils.isEmpty(bookmark.getTitle()) && bookmark.getTitle().toLowerCase().contains(kw))) {
                    NewBookmarkBean netBook = new NewBookmarkBean();
                    netBook.setId(bookmark.getId());
                    netBook.setUrl(bookmark.getUrl());
                    netBook.setDateAdded(bookmark.getDateAdded());
                    netBook.setParentId(bookmark.getParentId());
                    netBook.setIndex(bookmark.getIndex());
                    String titleHtml = BrowserUtils.stripHtml(bookmark.getTitle());
                    netBook.setShowTitle(BrowserUtils.highlightRed(titleHtml, kw));
                    String urlHtml = bookmark.getUrl();
                    netBook.setShowUrl(BrowserUtils.highlightRed(urlHtml, kw));
                    netBook.setTitle(titleHtml);
                    netBook.setUrl(urlHtml);
                    arr.add(netBook);
                }
            } else if (bookmark.getChildrenList() != null && bookmark.getChildrenList().size() > 0) {
                findKwFromList(kw.toLowerCase(), bookmark.getChildrenList(), arr);
            }
        }
    }

    /**
     * Resets navigation to a bare root and shows an empty list. The device label uses the string
     * "unopne" only when the service is off and no Firefox cache exists.
     */
    final void showEmptyDeviceState() {
        mFolderStack.clear();
        mScrollStateStack.clear();
        NewBookmarkBean rootFolder = new NewBookmarkBean();
        rootFolder.setTitle(getContext().getString(R.string.desktop_bookmarks));
        mFolderStack.push(rootFolder);
        mScrollStateStack.push(new ScrollState());
        requestScrollRestore(0, 0);

        if (tvCurrentDeviceName != null) {
            boolean isOpen = SettingsStore.getBoolean("HULIANSERVICE", false);
            if (!isOpen && !hasFirefoxBookmarkCache()) {
                tvCurrentDeviceName.setText(getContext().getString(R.string.unopne));
            } else {
                tvCurrentDeviceName.setText(getContext().getString(R.string.desktop_bookmarks));
            }
        }
        if (tvCurrentDeviceTime != null) {
            tvCurrentDeviceTime.setText("");
        }

        setAdapterData(new ArrayList<>());
        refreshSwipeDirection();
        updateBreadcrumb();
        notifyPageStateChanged();
    }

    /**
     * The subtitle asks the user to turn the service on only when there are no devices, the
     * service is off and there is no Firefox cache; otherwise it is the generic empty-folder text.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (llEmptyState != null) {
            llEmptyState.setVisibility(isEmpty ? VISIBLE : GONE);
        }
        if (tvEmptyTitle != null) {
            tvEmptyTitle.setText(R.string.folder_bookmark_empty_title);
        }
        if (tvEmptySubtitle != null) {
            boolean isOpen = SettingsStore.getBoolean("HULIANSERVICE", false);
            if (mDeviceData.isEmpty() && !isOpen && !hasFirefoxBookmarkCache()) {
                tvEmptySubtitle.setText(R.string.please_open_hulian);
            } else {
                tvEmptySubtitle.setText(R.string.folder_bookmark_empty_subtitle);
            }
        }
    }

    /**
     * 触发收藏夹上传
     * 调用BookmarkSync的上传方法
     */
    private void triggerBookmarkUpload() {
        // 获取Activity引用
        if (!(mContext instanceof Activity)) return;

        Activity activity = (Activity) mContext;

        // 调用BookmarkSync上传方法
        BookmarkSync.uploadBookmarks(activity, false, null, null);
    }

    /**
     * 更新底部栏UI状态
     */
    private void updateBottomBarUI() {
        // The links button is tinted and labelled from the same bookurls flag that
        // handleToggleLinks flips; the sync and sort buttons always use the idle color.
        boolean showUrls = SettingsStore.getBoolean("bookurls", false);
        boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();
        int tintColor = isDarkMode ? ThemeColors.colorBlue : Color.parseColor("#3148D9");
        int idleColor = isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280");

        bindBottomAction(findViewById(R.id.btn_desktop_sync), idleColor);
        bindBottomAction(findViewById(R.id.btn_desktop_sort), idleColor);

        LinearLayout btnLinks = findViewById(R.id.btn_desktop_links);
        if (btnLinks != null) {
            ImageView icon = getChildImageView(btnLinks);
            TextView label = getChildTextView(btnLinks);
            int color = showUrls ? tintColor : idleColor;
            if (icon != null) icon.setColorFilter(color);

            if (label != null) {
                label.setTextColor(color);
                label.setText(showUrls ? R.string.hide_url : R.string.show_url);
            }
        }
    }

    /**
     * The host is told after navigation, device changes, scroll settling and restores, so it can
     * read the getters and persist the page.
     */
    public void setOnPageStateChangeListener(PageStateChangeListener listener) {
        mPageStateChangeListener = listener;
    }

    final void notifyPageStateChanged() {
        if (mPageStateChangeListener != null) {
            mPageStateChangeListener.onPageStateChanged();
        }
    }

    /**
     * Both constructors run the same init, which inflates the layout and starts loading data.
     */
    public DesktopBookmarkView(Context context) {
        super(context);
        init(context);
    }

    public DesktopBookmarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Anchor of one folder: adapter position of the first visible row, never negative, and that
     * row's top in pixels, which is negative when partly scrolled off.
     */
    static class ScrollState {
        int position;
        int offset;

        ScrollState() {
            this(0, 0);
        }

        ScrollState(int position, int offset) {
            this.position = Math.max(position, 0);
            this.offset = offset;
        }
    }

    public interface PageStateChangeListener {
        void onPageStateChanged();
    }

    /**
     * 收藏状态变化后刷新 FAB 与列表
     */
    public void onStarChanged() {
        updateStarFabVisibility();
        applyStarFilter();
    }

    public interface BackListener {
        /** 一级页外层滑动时回调 */
        void onBack();

        /** 点击面包屑根节点时回调 */
        void onRootClick();

        /** 点击后退按钮时回调 */
        void onDismiss();
    }

    BackListener mBackListener;

    public void setOnBackClickListener(BackListener listener) {
        this.mBackListener = listener;
    }

    private PageStateChangeListener mPageStateChangeListener;

    /** 将网络信息设置到 Adapter */
    public void setNetArr(HashMap<String, BookNetItem> arr) {
        if (mAdapter != null) {
            mAdapter.setBookNetItems(arr);
        }
    }
}
