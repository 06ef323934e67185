/*
 * Builds and runs a dialog layer that shows browsing history on two pages of a ViewPager2: a web
 * list of grouped entries and a video list of single entries. The constructor creates the layer
 * once. Its onShow callback wires every view and listener on the first show, and on a later show
 * of the same content view it only resizes, re-themes, leaves edit mode and reloads. Loading,
 * searching, syncing, clearing and dedup run on a shared thread pool as task objects that hold
 * this panel, and setWebHistory and setVideoHistory fill the adapters and the empty state. The
 * webTab flag picks which list each load, search and empty-state check works on.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import androidx.constraintlayout.widget.Group;
import app.web.ThemeColors;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import browser.ui.activities.MuctiFuncBaseActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 仅历史panel
 */
public final class HistoryPanel {

    /**
     * Picks the tab-style layout, centred gravity, the fixed-size panel from adjustPanelSize and
     * the compact drawables; it is final, and the Context constructor always sets it false.
     */
    public final boolean compact;
    /**
     * Created by createLayer from the constructor; setEditMode and the long-click handler read its
     * content view, so they only work once the layer has been shown.
     */
    public per.goweii.anylayer.dialog.DialogLayer layer;
    /**
     * Stays null when the Context constructor gets a non-Activity context; adjustPanelSize,
     * syncHistory and onSyncButtonClick check for null before using it.
     */
    public Activity activity;

    /**
     * The content view that got full setup in onShow; a later show compares against it to pick the
     * refresh path, and onDismiss removes pending callbacks from it.
     */
    public View anchorView;

    /**
     * Set true on the first full setup; together with a matching anchorView it makes later shows
     * refresh only.
     */
    public boolean shown = false;

    /**
     * Only an Activity context is kept, so a plain Context leaves activity null while the layer is
     * still built from it; createLayer runs here so that layer exists before any show.
     */
    public HistoryPanel(Context activity) {
        compact = false;
        if (activity instanceof Activity) {
            this.activity = (Activity) activity;
        }
        createLayer();
    }

    /**
     * Compact-capable variant; it takes the activity type directly, so activity is never left null
     * by this path.
     */
    public HistoryPanel(MuctiFuncBaseActivity activity, boolean compact) {
        this.compact = compact;
        this.activity = activity;
        createLayer();
    }

    /**
     * Both lists are built in code during the first onShow, not inflated, so they stay null until
     * the layer has been shown once.
     */
    public RecyclerView webList;
    public RecyclerView videoList;

    // 底部导航栏状态切换
    public LinearLayout navNormal, navEdit;

    /**
     * Works only on the first child and only if that child is an ImageView. With clear true the
     * colour is ignored and any filter is removed; applyTheme passes clear as !night, so day mode
     * clears the icon and night mode tints it white.
     */
    public static void tintNavIcon(View btnGroup, int color, boolean clear) {
        if (btnGroup instanceof ViewGroup) {
            View child = ((ViewGroup) btnGroup).getChildAt(0);
            if (child instanceof ImageView) {
                if (clear) {
                    ((ImageView) child).clearColorFilter();
                } else {
                    ((ImageView) child).setColorFilter(color);
                }
            }
        }
    }

    /**
     * Only direct children are tinted: ImageViews get a colour filter and TextViews a text colour,
     * and nested groups are left alone; a null or non-group view returns at once, because
     * instanceof is false for null.
     */
    public static void tintChildren(int color, View container) {
        if (!(container instanceof ViewGroup)) return;
        ViewGroup vg = (ViewGroup) container;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(color);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * These views are looked up on the first show and stay null before it; syncIcon is set only
     * when ll_sync is a LinearLayout whose first child is an ImageView.
     */
    public ViewPager2 pager;
    public View syncView;
    public ImageView syncIcon;
    public TextView syncStatus;

    /**
     * Empty-state views found on the first show; updateEmptyState does nothing until both
     * emptyState and emptyMessage are set.
     */
    public View emptyState;
    public TextView emptyMessage;
    public ImageView emptyIcon;

    /**
     * Colour for the inactive tab; night mode is read again on each call, so a theme switch shows
     * up the next time the tabs are coloured.
     */
    public static int getTextColor() {
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        return night ? ThemeColors.textSecondary : Color.parseColor("#991C1F4A");
    }

    /**
     * Sizes the panel only in compact mode, inside a margin of 16 dp on each side. Example with a
     * 1080 x 2340 screen and dpToPx scaling by 3: available is 984 x 2244. Width: min 960, max
     * 984, preferred 944 (984 x 0.96), so the result is 960 because the minimum wins. Height: 2244
     * is above dpToPx(600) = 1800, so preferred is max(1800, 1840) = 1840, which lies inside
     * 1260..2244, giving 1840.
     */
    public void adjustPanelSize(View root) {
        if (!compact || activity == null) return;
        View container = root.findViewById(R.id.ll_history_panel);
        if (container == null) return;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Point size = new Point(metrics.widthPixels, metrics.heightPixels);
        // Returns early on a zero or negative display size, so no layout params are written from
        // bad metrics.
        if (size.x <= 0 || size.y <= 0) return;
        int margin = ScreenUtils.dpToPx(16f);
        int availableWidth = Math.max(0, size.x - margin * 2);
        int availableHeight = Math.max(0, size.y - margin * 2);
        // A screen no wider or taller than the two margins together gives zero space, and the
        // panel is then left at its layout size.
        if (availableWidth <= 0 || availableHeight <= 0) return;

        int minWidth = Math.min(availableWidth, ScreenUtils.dpToPx(320f));
        int maxWidth = Math.min(availableWidth, ScreenUtils.dpToPx(560f));
        // Up to 560 dp of space the panel takes 96% of it; beyond that it takes half, but at least
        // 420 dp, before maxWidth clamps it.
        int preferredWidth = availableWidth <= ScreenUtils.dpToPx(560f)
                ? (int) (availableWidth * 0.96f)
                : Math.max(ScreenUtils.dpToPx(420f), (int) (availableWidth * 0.50f));
        // When the clamps cross, maxWidth is used as it stands instead of the preferred value.
        int panelWidth = maxWidth >= minWidth ? Math.max(minWidth, Math.min(preferredWidth, maxWidth)) : maxWidth;

        int minHeight = Math.min(availableHeight, ScreenUtils.dpToPx(420f));
        int maxHeight = Math.min(availableHeight, ScreenUtils.dpToPx(760f));
        // Same scheme as the width: 96% of the space up to 600 dp, and above that 82%, but at
        // least 600 dp, clamped to 420..760 dp.
        int preferredHeight = availableHeight <= ScreenUtils.dpToPx(600f)
                ? (int) (availableHeight * 0.96f)
                : Math.max(ScreenUtils.dpToPx(600f), (int) (availableHeight * 0.82f));
        int panelHeight = maxHeight >= minHeight ? Math.max(minHeight, Math.min(preferredHeight, maxHeight)) : maxHeight;

        android.view.ViewGroup.LayoutParams params = container.getLayoutParams();
        android.view.ViewGroup.MarginLayoutParams marginParams;
        // Parameters that are not margin-aware are copied into a new MarginLayoutParams, so the
        // margins below have a place to go.
        if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
            marginParams = (android.view.ViewGroup.MarginLayoutParams) params;
        } else {
            marginParams = new android.view.ViewGroup.MarginLayoutParams(params);
        }

        // Layout params are written back only when a size or margin differs, so repeated shows at
        // the same size do not request a new layout.
        if (marginParams.width != panelWidth
                || marginParams.height != panelHeight
                || marginParams.leftMargin != margin
                || marginParams.topMargin != margin
                || marginParams.rightMargin != margin
                || marginParams.bottomMargin != margin) {
            marginParams.width = panelWidth;
            marginParams.height = panelHeight;
            marginParams.leftMargin = margin;
            marginParams.topMargin = margin;
            marginParams.rightMargin = margin;
            marginParams.bottomMargin = margin;
            container.setLayoutParams(marginParams);
        }
    }

    /**
     * The ready flag sets full or half opacity and the colours, but the button stays enabled and
     * clickable either way, so taps in the not-ready state still reach its click listener.
     */
    public void updateSyncButton(boolean ready, boolean night) {
        syncView.setAlpha(ready ? 1f : 0.5f);
        syncView.setEnabled(true);
        syncView.setClickable(true);

        // At night, compact uses a drawable resource when ready and an unstroked rounded fill when
        // not; the full layout always uses a rounded fill with radius 16 and a 1-wide stroke.
        if (night) {
            if (ready) {
                if (compact) {
                    syncView.setBackgroundResource(R.drawable.bg_history_tab_action_night);
                } else {
                    syncView.setBackground(ThemeColors.roundedDrawable(
                            ThemeColors.actionFill, 16, 1, ThemeColors.strokeColor));
                }
                if (syncStatus != null) syncStatus.setTextColor(ThemeColors.accentNight);
                if (syncIcon != null) syncIcon.setColorFilter(ThemeColors.accentNight);
            } else {
                if (compact) {
                    syncView.setBackground(ThemeColors.roundedDrawable(
                            ThemeColors.actionFill, 16, 0, 0));
                } else {
                    syncView.setBackground(ThemeColors.roundedDrawable(
                            ThemeColors.actionFill, 16, 1, ThemeColors.strokeColor));
                }
                if (syncStatus != null) syncStatus.setTextColor(ThemeColors.textSecondary);
                if (syncIcon != null) syncIcon.setColorFilter(ThemeColors.textSecondary);
            }
        } else {
            // In day mode the background depends only on compact; a ready icon has its filter
            // cleared and keeps its own drawable colours, while a not-ready icon gets the muted
            // filter.
            syncView.setBackgroundResource(compact
                    ? R.drawable.shape_rounded_xl_white
                    : R.drawable.bg_history_sync);
            if (syncStatus != null) {
                syncStatus.setTextColor(ready
                        ? Color.parseColor("#3148D9")
                        : Color.parseColor("#9CA3AF"));
            }
            if (syncIcon != null) {
                if (ready) {
                    syncIcon.clearColorFilter();
                } else {
                    syncIcon.setColorFilter(Color.parseColor("#9CA3AF"));
                }
            }
        }
    }

    /**
     * Null-safe. At night it tints the icon, sets a rounded fill and zero elevation, then returns.
     * In day mode it clears the tint and uses a resource background, with 4 dp elevation only in
     * the full layout.
     */
    public void updateIconButton(ImageView button, boolean night) {
        if (button == null) return;
        if (night) {
            button.setColorFilter(ThemeColors.textPrimary);
            button.setBackground(ThemeColors.roundedDrawable(
                    ThemeColors.cardFill, 20, 0, 0));
            button.setElevation(0f);
            return;
        }

        button.clearColorFilter();
        button.setBackgroundResource(compact
                ? R.drawable.shape_circle_gray_100
                : R.drawable.bg_history_icon_btn);
        button.setElevation(compact ? 0f : ScreenUtils.dpToPx(4f));
    }

    /**
     * Night mode is read once here for the initial layer background; applyTheme sets it again on
     * each show. Compact picks the tab layout centred on screen, and the full layout combines TOP,
     * BOTTOM and FILL_HORIZONTAL, so it takes the whole height and width.
     */
    public void createLayer() {
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        per.goweii.anylayer.dialog.DialogLayer tempLayer = new per.goweii.anylayer.dialog.DialogLayer(activity);
        tempLayer.setContentView((compact ? R.layout.layer_history_tab : R.layout.layer_history));
        tempLayer.setCompatSoftInput(false);
        tempLayer.setAvoidStatusBar(true);
        tempLayer.setGravity((compact
                ? Gravity.CENTER
                : (Gravity.TOP | Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM | Gravity.FILL_HORIZONTAL)));
        tempLayer.setBackgroundColorInt((night ? ThemeColors.surfaceNight : Color.parseColor("#F9FAFF")));
        // Setup happens lazily in onShow because the content view is only available once the layer
        // shows; a null content view aborts that show's setup.
        per.goweii.anylayer.Layer.OnVisibleChangedListener listener = new per.goweii.anylayer.Layer.OnVisibleChangedListener() {
            @Override
            public void onShow(per.goweii.anylayer.Layer dialogLayer) {
                View layerView = layer.getContentView();
                if (layerView == null) return;
                // Read again on every show, so a changed auto-clear setting applies the next time
                // the panel opens.
                autoClear = MmkvPrefs.getBoolean("AUTOCLEARHISTORY", false);
                // Refresh path for a repeated show of the same content view: no views or listeners
                // are rebuilt, and only size, theme, edit mode, auto-clear and data are updated.
                if (shown && anchorView == layerView) {
                    // 重新调整panel大小
                    adjustPanelSize(layerView);
                    applyTheme(layerView);
                    // 已初始化，仅刷新状态
                    if (navNormal != null && navEdit != null) {
                        // setEditMode reads navNormal and navEdit without checks, hence the guard.
                        setEditMode(false);
                    }
                    // clearing is set before the task is submitted, so a show during a running
                    // clear does not start another one; this class never sets it back to false.
                    if (autoClear && !clearing) {
                        autoClear = false;
                        clearing = true;
                        GeekThreadPools.executeWithGeekThreadPool(new TaskRunner(new ClearHistoryTask(HistoryPanel.this), 3));
                    }
                    // Each show reloads the current tab's data, with tabStart true.
                    loadWebHistory(true);
                    return;
                }
                // From here on, a later show of this same view takes the refresh path above.
                anchorView = layerView;
                shown = true;
                // 设置panel大小
                adjustPanelSize(layerView);

                pager = layerView.findViewById(R.id.vp_history);
                // Swiping between the web and video pages is turned off.
                pager.setUserInputEnabled(false);
                // Built in code with MATCH_PARENT parameters, because ViewPager2 requires each
                // page view to fill the pager.
                webList = new RecyclerView(activity);
                webList.setLayoutParams(
                        new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.MATCH_PARENT));
                // With clip-to-padding off, rows scroll through the padding area instead of being
                // cut at it, and the bottom padding only adds scroll room at the end.
                webList.setClipToPadding(false);

                // RecycleView自己的padding
                int hPad = ScreenUtils.dpToPx(compact ? 16f : 24f);
                // Example: the full layout gives 24 dp side padding and 112 dp of end room, and
                // compact gives 16 dp and 24 dp; both lists share these values.
                int bottomPad = ScreenUtils.dpToPx(compact ? 24f : 112f);
                webList.setPadding(hPad, 0, hPad, bottomPad);
                // Both lists have fixed size and no item animator, since every update here goes
                // through notifyDataSetChanged.
                webList.setHasFixedSize(true);
                webList.setItemAnimator(null);
                webList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

                videoList = new RecyclerView(activity);
                videoList.setLayoutParams(
                        new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.MATCH_PARENT));
                videoList.setClipToPadding(false);
                videoList.setPadding(hPad, 0, hPad, bottomPad);

                videoList.setHasFixedSize(true);
                videoList.setItemAnimator(null);
                videoList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                // Both lists already exist when the adapter, built with this panel, is set.
                pager.setAdapter(new SectionAdapter(HistoryPanel.this));
                pager.c.a.add(new HistoryPageCallback(HistoryPanel.this, layerView));

                // Each listener gets this panel rather than the view, so it can reach the panel's
                // state and methods.
                layerView.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(HistoryPanel.this));

                EditText searchInput = layerView.findViewById(R.id.et_search);
                searchInput.addTextChangedListener(new SearchTextWatcher(HistoryPanel.this));

                layerView.findViewById(R.id.iv_settings).setOnClickListener(new SettingsClickListener(HistoryPanel.this));

                navNormal = layerView.findViewById(R.id.ll_nav_normal);
                navEdit = layerView.findViewById(R.id.ll_nav_edit);

                // The sync icon is taken from the button's first child instead of an id, so a
                // different child order leaves syncIcon null and the icon untinted.
                syncView = layerView.findViewById(R.id.ll_sync);
                if (syncView instanceof LinearLayout) {
                    View firstChild = ((LinearLayout) syncView).getChildAt(0);
                    if (firstChild instanceof ImageView) {
                        syncIcon = (ImageView) firstChild;
                    }
                }
                syncStatus = layerView.findViewById(R.id.tv_sync_status);

                emptyState = layerView.findViewById(R.id.ll_empty_state);
                emptyMessage = layerView.findViewById(R.id.tv_empty_msg);
                emptyIcon = layerView.findViewById(R.id.iv_empty_icon);

                // The sync click is wired only if the layout has ll_sync.
                if (syncView != null) {
                    syncView.setOnClickListener(new SyncClickListener(HistoryPanel.this, 1));
                }

                layerView.findViewById(R.id.ll_btn_clear).setOnClickListener(new ClearClickListener(HistoryPanel.this, 1));

                layerView.findViewById(R.id.ll_btn_edit).setOnClickListener(new EditClickListener(HistoryPanel.this, 1));

                layerView.findViewById(R.id.ll_btn_dedup).setOnClickListener(new DedupClickListener(HistoryPanel.this, 0));

                layerView.findViewById(R.id.ll_btn_select_all).setOnClickListener(new HistorySelectAllListener(HistoryPanel.this));

                layerView.findViewById(R.id.ll_btn_delete).setOnClickListener(new DeleteClickListener(HistoryPanel.this, 1));

                layerView.findViewById(R.id.ll_btn_done).setOnClickListener(new DoneClickListener(HistoryPanel.this, 0));

                // Tab colours are set from webTab before the listeners are wired, so the first
                // frame matches the selected page.
                TextView tabWebsites = layerView.findViewById(R.id.tv_tab_websites);
                TextView tabVideos = layerView.findViewById(R.id.tv_tab_videos);
                View tabIndicator = layerView.findViewById(R.id.v_tab_indicator);
                updateTabColors(tabWebsites, tabVideos);

                // Each tab listener gets the indicator and both tabs, with its own tab first.
                tabWebsites.setOnClickListener(new WebsitesTabClickListener(HistoryPanel.this, tabIndicator, tabWebsites, tabVideos));
                tabVideos.setOnClickListener(new VideosTabClickListener(HistoryPanel.this, tabIndicator, tabVideos, tabWebsites));

                // The theme is applied after all lookups, since applyTheme colours syncStatus,
                // emptyMessage, emptyIcon and both lists from the fields set above.
                applyTheme(layerView);
                refreshSyncStatus();

                // The same auto-clear guard as the refresh path, run once per show that finds the
                // setting on.
                if (autoClear && !clearing) {
                    autoClear = false;
                    clearing = true;
                    GeekThreadPools.executeWithGeekThreadPool(new TaskRunner(new ClearHistoryTask(HistoryPanel.this), 3));
                }
                loadWebHistory(true);
            }

            @Override
            public void onDismiss(per.goweii.anylayer.Layer layer) {
                // Posted work is removed from anchorView on dismiss, so a delayed search or
                // syncRunnable does not run after the panel is gone; before the first show
                // anchorView is null and nothing is removed.
                if (anchorView != null) {
                    if (pendingTask != null) anchorView.removeCallbacks(pendingTask);
                    anchorView.removeCallbacks(syncRunnable);
                }
            }
        };
        // Touching outside closes the layer, and swipe-to-dismiss is set only on the full layout.
        tempLayer.addOnVisibleChangeListener(listener);
        tempLayer.setCancelableOnTouchOutside(true);
        layer = tempLayer;
        if (!compact) {
            tempLayer.setSwipeDismiss(4);
        }
    }

    // ════════ 生命周期 ════════

    public boolean isShowing() {
        // Null-safe check on the layer's own shown state.
        return layer != null && layer.isShown();
    }

    // ════════ 数据加载 ════════

    public boolean webTab = true;

    /**
     * search hands these to its tasks as the source lists; nothing in this class assigns them.
     */
    public ArrayList<HistoryGroupBean> groups;
    public ArrayList<HistoryChildBean> videos;

    /**
     * volatile because pool tasks and the UI thread both read and write these flags; syncing is
     * set in syncHistory and reset elsewhere.
     */
    public volatile boolean clearing = false;
    public volatile boolean syncing = false;
    /**
     * Raised by loadWebHistory and search, and each task is built with the value current at
     * submission.
     */
    public volatile int requestId = 0;

    /**
     * Starts empty; syncRunnable syncs only while it is empty.
     */
    public String query = "";

    // 同步方法
    public void refreshSyncStatus() {
        // The first failing check picks the label: sync in progress, then no logged-in user, then
        // history sync off. Only when all of these pass is the button shown as ready.
        if (syncStatus == null || syncView == null) return;
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        if (syncing) {
            updateSyncButton(true, night);
            syncStatus.setText(R.string.history_syncing);
            return;
        }
        if (UserSession.getCurrentUser() == null) {
            updateSyncButton(false, night);
            syncStatus.setText(R.string.nologin);
            return;
        }
        if (!MmkvPrefs.isHistoryYunSynced()) {
            updateSyncButton(false, night);
            syncStatus.setText(R.string.unopne);
            return;
        }
        if (!MmkvPrefs.isHistoryYunSynced()) {
            updateSyncButton(false, night);
            syncStatus.setText(R.string.bookmark_sync_closed);
            return;
        }
        updateSyncButton(true, night);
        // The stored sync time defaults to 0, so a device that has never synced shows the
        // history_yun label, and any positive time shows history_synced.
        long time = MmkvPrefs.getLong(0L, "SYNCHISTORYTIMEv2");
        syncStatus.setText(time > 0 ? R.string.history_synced : R.string.history_yun);
    }

    /**
     * Dismisses the panel first, then on the pool uploads unsynced rows with the device id and
     * user id, but only for a logged-in user with history sync on; any exception is printed and
     * dropped.
     */
    public void pushToCloud() {
        if (layer != null) layer.dismiss(true);
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                UserMsgBean u = UserSession.getCurrentUser();
                if (u != null) {
                    if (MmkvPrefs.isHistoryYunSynced()) {
                        if (MmkvPrefs.isHistoryYunSynced()) {
                            HistorySyncClient upload = new HistorySyncClient(activity);
                            java.util.ArrayList<HistoryChildBean> items = SyncHistoryDao.getUnsyncedHistory();
                            int userId = u.getId();
                            upload.uploadHistory(items, AppPrefs.getDeviceId(), userId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Returns at once while a sync runs. If sync is off, only the label is refreshed. syncing is
     * set before submitting, so a second call returns early, and the label update goes to the UI
     * thread because syncHistory can be called from off it.
     */
    public void syncHistory() {
        if (syncing) return;
        if (!MmkvPrefs.isHistoryYunSynced()) {
            refreshSyncStatus();
            return;
        }
        syncing = true;
        if (activity != null) activity.runOnUiThread(this::refreshSyncStatus);
        GeekThreadPools.executeWithGeekThreadPool(new SyncHistoryTask(this));
    }

    /**
     * Branches on webTab: the web page uses WebHistoryLoader wrapped with priority 1 and gets
     * tabStart, and the video page uses WebHistoryFallback bound to the activity; both get the new
     * request id.
     */
    public void loadWebHistory(boolean tabStart) {
        int id = ++requestId;
        if (webTab) {
            GeekThreadPools.executeWithGeekThreadPool(new PriorityTask(new WebHistoryLoader(this, id, tabStart), 1));
        } else {
            GeekThreadPools.executeWithGeekThreadPool(new ActivityTask(
                    new WebHistoryFallback(HistoryPanel.this, id),
                    activity));
        }
    }

    /**
     * The parameter hides the query field, which this method does not update; the web tab searches
     * groups and the video tab searches videos, each with the new id.
     */
    public void search(String query) {
        int id = ++requestId;
        if (webTab) {
            GeekThreadPools.executeWithGeekThreadPool(new HistorySearchTask(groups, new SearchWebCallback(HistoryPanel.this, id), query));
        } else {
            GeekThreadPools.executeWithGeekThreadPool(new WallpaperLoadTask(videos, 1, new SearchVideoCallback(HistoryPanel.this, id), query));
        }
    }

    // ════════ 数据展示 ════════

    public WebHistoryAdapter webAdapter;
    /**
     * Created on the first setVideoHistory call and reused after it, like webAdapter.
     */
    public VideoHistoryAdapter videoAdapter;

    /**
     * Overwritten from preferences on every show, and reset to false once a clear is submitted.
     */
    public boolean autoClear = false;

    public void setWebHistory(java.util.ArrayList<HistoryGroupBean> data) {
        // This must be read before the adapter is created, as the branch below depends on it.
        boolean fullRefresh = webAdapter == null;

        // First call only: the adapter starts outside selection mode with empty selection sets and
        // the item listener, and is attached to webList, which must already exist.
        if (webAdapter == null) {
            webAdapter = new WebHistoryAdapter();
            webAdapter.selectionMode = false;
            webAdapter.selectedIds = new HashSet<>();
            webAdapter.selectedUrls = new HashSet<>();
            webAdapter.groups = data;
            webAdapter.applyThemeColors();
            webAdapter.setListener(new HistoryAdapter.Listener() {
                @Override
                public void onItemClick(HistoryAdapter.Group group, Object child) {
                    HistoryChildBean item = (HistoryChildBean) child;
                    // In selection mode a tap toggles the item's id and redraws instead of opening
                    // it; selectedUrls is not touched here.
                    if (webAdapter.selectionMode) {
                        if (webAdapter.selectedIds.contains(item.getId())) {
                            webAdapter.selectedIds.remove(item.getId());
                        } else {
                            webAdapter.selectedIds.add(item.getId());
                        }
                        webAdapter.notifyDataSetChanged();
                        return;
                    }
                    // HISTORYOPENTYPE defaults to true, which opens the URL in a new tab; false
                    // loads it in the current tab. Off the web tab the item opens as a video
                    // instead.
                    if (webTab) {
                        String url = item.getUrl();
                        if (MmkvPrefs.getBoolean("HISTORYOPENTYPE", true)) {
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
                        } else {
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
                        }
                    } else {
                        ActivityLauncher2.openVideo(activity, item.getUrl(), item.getTitle());
                    }
                    // Every opened item also dismisses the panel and starts an upload through
                    // pushToCloud.
                    HistoryPanel.this.pushToCloud();
                }

                @Override
                public boolean onItemLongClick(HistoryAdapter.Group group, Object child) {
                    HistoryChildBean item = (HistoryChildBean) child;
                    // The content view is captured so the sheet's dismiss listener can act on it.
                    View layerView = layer.getContentView();
                    Context context = activity;
                    // this is the anonymous listener here, not the panel, so the handler gets the
                    // listener object.
                    HistoryActionHandler handler = new HistoryActionHandler(this);
                    boolean night = BaseApplication.getAppContext().getNightModeParent();
                    ActionSheetDialog sheet = new ActionSheetDialog(context);
                    per.goweii.anylayer.dialog.DialogLayer sheetLayer = sheet.layer;
                    sheetLayer.setBackgroundBlurPercent(0.05F);
                    // The sheet gets a light background blur and the day or night surface colour.
                    sheetLayer.setBackgroundColorInt(night ? ThemeColors.surfaceNight : ThemeColors.surfaceDay);

                    // 操作面板头部：站点标题、网址和图标
                    View header = LayoutInflater.from(context).inflate(R.layout.layout_history_action_header, null);
                    TextView tvSiteTitle = header.findViewById(R.id.tv_site_title);
                    TextView tvSiteUrl = header.findViewById(R.id.tv_site_url);
                    ImageView ivSiteIcon = header.findViewById(R.id.iv_site_icon);
                    tvSiteTitle.setTextColor(night ? ThemeColors.textPrimary : Color.parseColor("#111827"));
                    tvSiteUrl.setTextColor(night ? ThemeColors.textSecondary : Color.parseColor("#6B7280"));
                    if (night) {
                        ivSiteIcon.setBackground(ThemeColors.solidDrawable(Color.parseColor("#1F2937")));
                    }
                    tvSiteTitle.setText(item.getTitle());
                    tvSiteUrl.setText(item.getUrl());
                    ImageLoader2.load(context, item.getIcon(), ivSiteIcon, 8);
                    // The header is attached before the actions are added.
                    sheet.header = header;

                    int textColor = night ? ThemeColors.textPrimary : Color.parseColor("#1F2937");
                    // Six actions in fixed order: open new, copy link, share link, open in
                    // background, add bookmark and delete; only delete uses the danger colour.
                    sheet.addAction(R.drawable.ic_history_open_new, R.drawable.shape_circle_indigo_50,
                            context.getString(R.string.newpageopen), textColor, false, new OpenNewTabAction(handler, item));
                    sheet.addAction(R.drawable.ic_history_copy_link, R.drawable.shape_circle_amber_50,
                            context.getString(R.string.Main_MenuCopyLinkUrl), textColor, false, new CopyLinkAction(context, item));
                    sheet.addAction(R.drawable.ic_history_analyze_link, R.drawable.shape_circle_blue_50,
                            context.getString(R.string.Main_MenuShareLinkUrl), textColor, false, new ShareLinkAction(context, item));
                    sheet.addAction(R.drawable.ic_history_open_back, R.drawable.shape_circle_purple_50,
                            context.getString(R.string.backopen), textColor, false, new OpenBackgroundAction(item));
                    sheet.addAction(R.drawable.ic_history_add_bookmark, R.drawable.shape_circle_teal_50,
                            context.getString(R.string.add_bookmark), textColor, true, new AddBookmarkAction(item, context, 2));
                    sheet.addAction(R.drawable.ic_history_delete, R.drawable.shape_circle_red_50,
                            context.getString(R.string.deletehistory), night ? ThemeColors.dangerNight : Color.parseColor("#EF4444"),
                            false, new DeleteHistoryAction(handler, item));
                    sheet.onDismissListener(new ActionDismissListener(layerView));
                    // Shown only if the sheet built a layer.
                    if (sheetLayer != null) {
                        sheetLayer.show();
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }

                @Override
                public void onGroupClick(HistoryAdapter.Group group) {
                }

                @Override
                public void onGroupToggle(HistoryAdapter.Group group, boolean expanded) {
                    // 不处理
                }

                @Override
                public void onGroupLongClick(HistoryAdapter.Group groupItem) {
                    // Nameless or null groups are ignored; otherwise a confirm dialog comes first
                    // and HistoryGroupDeleteListener acts on the group.
                    HistoryGroupBean group = (HistoryGroupBean) groupItem;
                    if (group == null || TextUtils.isEmpty(group.getName())) {
                        return;
                    }
                    if (activity != null) {
                        ClipboardUtil.confirm(activity, R.string.tip, R.string.clear_today,
                                new HistoryGroupDeleteListener(HistoryPanel.this, group));
                    }
                }
            });
            webList.setAdapter(webAdapter);
        } else {
            webAdapter.groups = data;
            webAdapter.applyThemeColors();
        }

        // Re-attaches the adapter if webList holds a different one.
        if (webList != null && webList.getAdapter() != webAdapter) {
            webList.setAdapter(webAdapter);
        }
        if (fullRefresh) {
            if (webAdapter != null) {
                webAdapter.items.clear();
                if (data != null && !data.isEmpty()) {
                    int totalCount = 0;
                    for (HistoryGroupBean group : data) {
                        if (group != null) totalCount += group.getChildCount();
                    }
                    // 数据量大时首次只渲染前几组
                    if (totalCount > 300) {
                        int groups = 0;
                        int rendered = 0;
                        for (HistoryGroupBean group : data) {
                            if (group == null || group.getChildCount() <= 0) {
                                continue;
                            }
                            if (groups > 0 && (groups >= 3 || rendered >= 200)) {
                                break;
                            }
                            webAdapter.items.add(group);
                            groups++;
                            rendered += group.getChildCount();
                        }
                    } else {
                        // At or below 300 the whole list goes in as it is, including null or
                        // childless groups, unlike the later-call path below.
                        webAdapter.items.addAll(data);
                    }
                }
            }
        } else if (webAdapter != null) {
            webAdapter.items.clear();
            // On a later call, every group that still has children is shown, including groups
            // new to this data.
            if (data != null && !data.isEmpty()) {
                for (HistoryGroupBean group : data) {
                    // Null groups and groups without children are skipped here.
                    if (group != null && group.getChildCount() > 0) {
                        webAdapter.items.add(group);
                    }
                }
            }
        }
        // Both paths end with one full redraw and an empty-state check.
        webAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Needs the first show to have run, since navNormal, navEdit and layer's content view are used
     * without null checks for the nav bars.
     */
    public void setEditMode(boolean editing) {
        navNormal.setVisibility(editing ? View.GONE : View.VISIBLE);
        navEdit.setVisibility(editing ? View.VISIBLE : View.GONE);

        View normalWeb = layer.getContentView().findViewById(R.id.ll_btn_edit_container);
        View editWeb = layer.getContentView().findViewById(R.id.ll_btn_delete_container);
        if (normalWeb != null) normalWeb.setVisibility(editing ? View.GONE : View.VISIBLE);
        if (editWeb != null) editWeb.setVisibility(editing ? View.VISIBLE : View.GONE);

        if (webAdapter != null) {
            webAdapter.selectionMode = editing;
            webAdapter.notifyDataSetChanged();
            // Leaving edit mode empties the selections, and entering keeps whatever is selected.
            if (!editing) {
                webAdapter.selectedIds.clear();
                webAdapter.selectedUrls.clear();
            }
        }
        if (videoAdapter != null) {
            videoAdapter.selectionMode = editing;
            videoAdapter.notifyDataSetChanged();
            if (!editing) videoAdapter.selectedIds.clear();
        }
    }

    /**
     * Both paths hand the list to the adapter and call initState; the first call also sets the
     * listener and attaches it to videoList, which must already exist.
     */
    public void setVideoHistory(ArrayList<HistoryChildBean> data) {
        if (videoAdapter == null) {
            videoAdapter = new VideoHistoryAdapter();
            videoAdapter.selectionMode = false;
            videoAdapter.selectedIds = new HashSet<>();
            videoAdapter.items = data;
            videoAdapter.initState();
            videoAdapter.setListener(new ImageUploadResultHandler(HistoryPanel.this));
            videoList.setAdapter(videoAdapter);
        } else {
            videoAdapter.items = data;
            videoAdapter.initState();
            videoAdapter.notifyDataSetChanged();
        }
        // Re-attaches if videoList holds a different adapter.
        if (videoList != null && videoList.getAdapter() != videoAdapter) {
            videoList.setAdapter(videoAdapter);
        }
        updateEmptyState();
    }

    // ════════ 主题切片 ════════
    public void applyTheme(View root) {

        // Night mode is read again on each call, so calling this after a theme switch recolours
        // the open panel.
        boolean night = BaseApplication.getAppContext().getNightModeParent();

        // 1. 弹窗底色
        if (layer != null) {
            layer.setBackgroundColorInt(night ? ThemeColors.surfaceNight : Color.parseColor("#F9FAFF"));
        }

        // 2. Panel容器背景，优先使用内容容器
        View panelContainer = root.findViewById(R.id.ll_history_panel);
        View panelContent = root.findViewById(R.id.fl_history_panel_content);
        // Compact keeps the root transparent and puts the sheet background on the content
        // container when it exists, otherwise on the panel container.
        if (compact) {
            root.setBackgroundColor(Color.TRANSPARENT);
            if (panelContent != null) {
                panelContainer = panelContent;
            }
            if (panelContainer != null) {
                panelContainer.setBackgroundResource(night
                        ? R.drawable.bg_collect_bottom_sheet_night_pad
                        : R.drawable.bg_collect_bottom_sheet_pad);
            }
        } else {
            // Full layout: the night colour goes on the root, and in the day a drawable replaces
            // the transparent colour just set.
            root.setBackgroundColor(night ? ThemeColors.panelBackground : Color.TRANSPARENT);
            // 白天用 drawable
            if (!night) {
                root.setBackgroundResource(R.drawable.bg_history_layer);
            }
        }

        // RecycleView背景也需要更新
        int recyclerBg = compact ? Color.TRANSPARENT : (night ? ThemeColors.panelBackground : Color.TRANSPARENT);
        if (webList != null) webList.setBackgroundColor(recyclerBg);
        if (videoList != null) videoList.setBackgroundColor(recyclerBg);
        if (pager != null) pager.setBackgroundColor(recyclerBg);

        // 3. 底部导航栏背景
        View navBar = root.findViewById(R.id.fl_bottom_nav);
        if (navBar != null) {
            navBar.setBackgroundResource(night ? R.drawable.shape_bottom_nav_dark : R.drawable.shape_bottom_nav);
        }

        // 4. 背景装饰圆形（白天可见，夜晚隐藏）
        View c1 = root.findViewById(R.id.iv_bg_circle1);
        if (c1 != null) c1.setVisibility(night ? View.GONE : View.VISIBLE);
        View c2 = root.findViewById(R.id.iv_bg_circle2);
        if (c2 != null) c2.setVisibility(night ? View.GONE : View.VISIBLE);

        // 5. 标题文字
        TextView tvTitle = root.findViewById(R.id.tv_title);
        if (tvTitle != null) tvTitle.setTextColor(night ? ThemeColors.textPrimary : Color.parseColor("#1C1F4A"));

        // 6. 搜索框
        View searchBar = root.findViewById(R.id.ll_search_bar);
        if (searchBar != null) {
            if (night) {
                searchBar.setBackground(ThemeColors.roundedDrawable(
                        ThemeColors.searchFill, 24, 0, 0));
            } else if (compact) {
                searchBar.setBackgroundResource(R.drawable.shape_search_bar);
            } else {
                searchBar.setBackgroundResource(R.drawable.bg_history_search);
            }
        }

        EditText etSearch = root.findViewById(R.id.et_search);
        if (etSearch != null) {
            etSearch.setTextColor(night ? ThemeColors.textPrimary : Color.parseColor("#1C1F4A"));
            etSearch.setHintTextColor(night ? ThemeColors.textSecondary : Color.parseColor("#801C1F4A"));
        }

        ImageView ivSearch = root.findViewById(R.id.iv_search_icon);
        if (ivSearch != null)
            ivSearch.setColorFilter(night ? ThemeColors.textSecondary : Color.parseColor("#801C1F4A"));

        ImageView ivBack = root.findViewById(R.id.iv_back);
        // ivBack is used without a null check, so both layouts must contain iv_back; compact shows
        // a close icon and the full layout a back arrow.
        updateIconButton(ivBack, night);
        if (compact) {
            ivBack.setImageResource(R.drawable.ic_ext_close);
        } else {
            ivBack.setImageResource(R.drawable.ic_history_back);
        }
        updateIconButton(root.findViewById(R.id.iv_settings), night);

        // 7. Tab栏
        View tabsBg = root.findViewById(R.id.cl_tabs);
        if (tabsBg != null) {
            if (night) {
                tabsBg.setBackground(ThemeColors.roundedDrawable(
                        ThemeColors.cardFill, 16, 0, 0));
            } else {
                tabsBg.setBackgroundResource(R.drawable.bg_history_tabs);
            }
        }

        View tabIndicator = root.findViewById(R.id.v_tab_indicator);
        if (tabIndicator != null) {
            if (night) {
                tabIndicator.setBackground(ThemeColors.roundedDrawable(
                        ThemeColors.borderColor, 12, 0, 0));
            } else {
                tabIndicator.setBackgroundResource(R.drawable.bg_history_tab_indicator);
            }
        }

        // Tab text colours follow webTab and the current night flag.
        updateTabColors(
                root.findViewById(R.id.tv_tab_websites),
                root.findViewById(R.id.tv_tab_videos)
        );

        // 9. 云同步按钮
        View syncBtn = root.findViewById(R.id.ll_sync);
        // Same backgrounds that updateSyncButton uses for the ready state.
        if (syncBtn != null) {
            if (night) {
                if (compact) {
                    syncBtn.setBackgroundResource(R.drawable.bg_history_tab_action_night);
                } else {
                    syncBtn.setBackground(ThemeColors.roundedDrawable(
                            ThemeColors.actionFill, 16, 1, ThemeColors.strokeColor));
                }
            } else if (compact) {
                syncBtn.setBackgroundResource(R.drawable.shape_rounded_xl_white);
            } else {
                syncBtn.setBackgroundResource(R.drawable.bg_history_sync);
            }
        }
        // This colour is replaced by the closing refreshSyncStatus whenever syncView is also set.
        if (syncStatus != null)
            syncStatus.setTextColor(night ? ThemeColors.accentNight : Color.parseColor("#3148D9"));

        // 10. 正常模式底部按钮
        View btnEdit = root.findViewById(R.id.ll_btn_edit);
        if (btnEdit != null) {
            if (night) {
                // At night the edit button is a solid fill with a 4 dp stroke, and its icon is
                // tinted white; in the day the icon's own colours are kept.
                GradientDrawable d = ThemeColors.solidDrawable(ThemeColors.accentNight);
                d.setStroke(ScreenUtils.dpToPx(4f), ThemeColors.borderColor);
                btnEdit.setBackground(d);
            } else {
                btnEdit.setBackgroundResource(R.drawable.bg_history_edit_btn);
            }
            tintNavIcon(btnEdit, night ? Color.WHITE : Color.TRANSPARENT, !night);
        }
        TextView tvEdit = root.findViewById(R.id.tv_btn_edit_label);
        if (tvEdit != null)
            tvEdit.setTextColor(night ? ThemeColors.accentNight : Color.parseColor("#3148D9"));

        View btnClear = root.findViewById(R.id.ll_btn_clear);
        // Clear and dedup share one muted tint, and select-all and done share another.
        tintChildren(night ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"), btnClear);
        View btnDedup = root.findViewById(R.id.ll_btn_dedup);
        tintChildren(night ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"), btnDedup);

        // 11. 编辑模式底部按钮
        View btnSelectAll = root.findViewById(R.id.ll_btn_select_all);
        tintChildren(night ? ThemeColors.textSecondary : Color.parseColor("#801C1F4A"), btnSelectAll);
        View btnDone = root.findViewById(R.id.ll_btn_done);
        tintChildren(night ? ThemeColors.textSecondary : Color.parseColor("#801C1F4A"), btnDone);

        View btnDel = root.findViewById(R.id.ll_btn_delete);
        if (btnDel != null) {
            if (night) {
                // The delete button follows the same scheme as edit, with the danger colour.
                GradientDrawable d = ThemeColors.solidDrawable(ThemeColors.dangerNight);
                d.setStroke(ScreenUtils.dpToPx(4f), ThemeColors.borderColor);
                btnDel.setBackground(d);
            } else {
                btnDel.setBackgroundResource(R.drawable.bg_history_delete_btn);
            }
            tintNavIcon(btnDel, night ? Color.WHITE : Color.TRANSPARENT, !night);
        }
        TextView tvDel = root.findViewById(R.id.tv_btn_delete_label);
        if (tvDel != null)
            tvDel.setTextColor(night ? ThemeColors.dangerNight : Color.parseColor("#EF4444"));

        // 12. 空态文字
        if (emptyMessage != null)
            emptyMessage.setTextColor(night ? ThemeColors.textSecondary : Color.parseColor("#801C1F4A"));
        if (emptyIcon != null)
            emptyIcon.setColorFilter(night ? ThemeColors.textSecondary : Color.parseColor("#801C1F4A"));

        // 13. 刷新适配器内部颜色
        if (webAdapter != null) {
            webAdapter.applyThemeColors();
            webAdapter.notifyDataSetChanged();
        }
        if (videoAdapter != null) {
            videoAdapter.initState();
            videoAdapter.notifyDataSetChanged();
        }

        // 14. 刷新同步按钮状态
        refreshSyncStatus();
    }

    /**
     * Does nothing until both views exist. The web check uses the adapter's full groups, not the
     * shown items, so a truncated first page still counts as not empty. The message always follows
     * the current tab, even when hidden.
     */
    public void updateEmptyState() {
        if (emptyState == null || emptyMessage == null) return;
        boolean empty;
        String msg;
        if (webTab) {
            empty = webAdapter == null || webAdapter.groups == null || webAdapter.groups.isEmpty();
            msg = activity.getString(R.string.history_empty_web);
        } else {
            empty = videoAdapter == null || videoAdapter.items == null || videoAdapter.items.isEmpty();
            msg = activity.getString(R.string.history_empty_video);
        }
        emptyState.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyMessage.setText(msg);
    }

    /**
     * Null-safe. The selected tab gets the active colour, which is white in the day, and the other
     * tab gets getTextColor.
     */
    public void updateTabColors(TextView tabWebsites, TextView tabVideos) {
        if (tabWebsites == null || tabVideos == null) return;
        boolean isDark = BaseApplication.getAppContext().getNightModeParent();
        int activeColor = isDark ? ThemeColors.textPrimary : Color.WHITE;
        int inactiveColor = getTextColor();
        tabWebsites.setTextColor(webTab ? activeColor : inactiveColor);
        tabVideos.setTextColor(webTab ? inactiveColor : activeColor);
    }

    /**
     * Removed from anchorView on dismiss.
     */
    public DelayedSearchTask pendingTask;
    /**
     * Syncs only when the web tab is showing and no search text is set.
     */
    public final Runnable syncRunnable = () -> {
        if (webTab && TextUtils.isEmpty(query)) {
            syncHistory();
        }
    };

    /** Clear-history button: asks first (moved here from ClickActionListener2, its case 1). */
    public final void confirmClearHistory() {
        // Only opens the confirm dialog; ClearHistoryAction does the clearing once it is
        // confirmed.
        HistoryPanel longClickListener = this;
        ClipboardUtil.showConfirmDialog(longClickListener.activity, R.string.ClearHistory, R.string.NoUndoMessage, new ClearHistoryAction(longClickListener));
    }

    /** Sync button (moved here from ButtonClickListener, its default case). */
    public final void onSyncButtonClick() {
        // Ignored while a sync runs or with no activity. No logged-in user opens openBookmarks
        // with -1, and sync switched off shows a dialog. Otherwise it posts a toast and calls
        // syncHistory.
        HistoryPanel historyPanel = this;
        if (!historyPanel.syncing && historyPanel.activity != null) {
            boolean isHistoryYunSynced = false;
            if (UserSession.getCurrentUser() == null) {
                ActivityLauncher2.openBookmarks(historyPanel.activity, -1);
                return;
            }
            if (!MmkvPrefs.isHistoryYunSynced()) {
                ClipboardUtil.showDialog(historyPanel.activity, R.string.tip, R.string.please_open_hulian, new SyncDialogListener(historyPanel));
                return;
            }
            if (MmkvPrefs.isHistoryYunSynced()) {
                isHistoryYunSynced = true;
            }
            if (!isHistoryYunSynced) {
                ActivityLauncher2.openBookmarks(historyPanel.activity, -1);
                return;
            }
            ToastUtils.postToast(historyPanel.activity.getString(R.string.history_syncing_records));
            historyPanel.syncHistory();
        }
    }


    /** Was ClickActionListener3 case 0 (no caller constructs it). */
    static void onDedupClick(Object target) {
                // The same action object, built with 2, runs on either tab; the web tab wraps it
                // in a TaskWrapper with 3 and the video tab in a HistoryDedupTask.
                HistoryPanelAction runnable = new HistoryPanelAction((HistoryPanel) target, 2);
                if (((HistoryPanel) target).webTab) {
                    com.pelvivel.thread.GeekThreadPools.executeWithGeekThreadPool(new TaskWrapper(runnable, 3));
                } else {
                    com.pelvivel.thread.GeekThreadPools.executeWithGeekThreadPool(new HistoryDedupTask(runnable));
                }
    }

    /** Was ActionClickListener9 case 1 (no caller constructs it). */
    static void onEditClick(Object target) {
                ((HistoryPanel) target).setEditMode(true);
    }
}
