package com.norvanex.rainhome.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.util.BaseDialog;
import com.tencent.mmkv.MMKV;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeData;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;
import com.norvanex.rainhome.beans.IconConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ByteTable;
import unnamed.DismissClickListener;
import unnamed.DragDeleteCallback;
import unnamed.EditTextClickListener;
import app.web.FileUtils;
import unnamed.FolderEditor;
import unnamed.FolderItemClickListener;
import unnamed.GridSpanLookup;
import unnamed.HomeAdapter;
import unnamed.HomeEventBus;
import unnamed.HomeViewHost;
import unnamed.ImagePickDialog;
import unnamed.KeyValueStore2;
import unnamed.LogoPickCallback;
import unnamed.MiscUtils3;
import unnamed.PlugOrHomeClickListener;
import unnamed.RainHomeApi;
import unnamed.SaveClickListener;
import unnamed.TaggedClickListener2;
import unnamed.WeatherDialog;
import unnamed.WebPagePopup;
import app.browser.web.WebViewWrapper;

/**
 * RainHomeView - 核心控件
 * <p>
 * 这是一个完整的自定义 View，提供：
 * <ul>
 *   <li>网格布局</li>
 *   <li>拖拽排序</li>
 *   <li>Widget 卡片</li>
 *   <li>背景图管理</li>
 *   <li>PC 模式切换</li>
 * </ul>
 * </p>
 */
public class RainHomeView extends FrameLayout implements HomeViewHost {

    // region 成员变量
    private List<HomeItem> dataList = new ArrayList<>();
    private HomeAdapter adapter;
    private RecyclerView recyclerView;
    private ViewGroup flBackground;
    private ImageView ivBackground;
    private ImageView fabSettings;
    private LinearLayout llErrorPanel;
    private TextView tvErrorMessage;
    private Button btnRetry;
    private FrameLayout flPcHomeWeb;
    private WebViewWrapper pcHomeWebView;
    private EditText etSearch;
    private View fabPcHome;
    private GradientDrawable fabSettingsBackground;
    private GradientDrawable pcHomeEntryBackground;
    private GradientDrawable offlineBadgeBackground;
    private View llOfflineBadge;
    private TextView tvOfflineBadge;
    private View vOfflineDot;
    private TextView tvPcModeEntryLabel;

    private float mItemAspectRatio;
    private int currentIconSize = 46;

    private View menuView;
    private boolean isMenuShown;

    private boolean mNight;
    private float density;
    private int settingsTopOffsetPx;
    private int thinStrokeWidthPx;

    private boolean isPcHomeEntryShown;


    private int horizontalGestureTouchSlop;

    // 记录当前页面的背景图标识
    private String currentBackgroundUrl = "";
    // endregion

    public static final class IconOp {
        public final String label;
        public final String url;
        public final String actionUrl;
        public final boolean enabled;

        public IconOp(String label, String url, String actionUrl, boolean enabled) {
            this.label = label;
            this.url = url;
            this.actionUrl = actionUrl;
            this.enabled = enabled;
        }
    }

    /**
     * Before layout the view reports 0 height. The screen height is then used instead, and never
     * less than 1.
     */
    private int getBackgroundDecodeHeight() {
        if (ivBackground != null && ivBackground.getHeight() > 0) {
            return ivBackground.getHeight();
        }
        return Math.max(getResources().getDisplayMetrics().heightPixels, 1);
    }

    /**
     * Same fallback as the height: screen width before layout, never less than 1.
     */
    private int getBackgroundDecodeWidth() {
        if (ivBackground != null && ivBackground.getWidth() > 0) {
            return ivBackground.getWidth();
        }
        return Math.max(getResources().getDisplayMetrics().widthPixels, 1);
    }

    /**
     * The drawable is mutated once and cached, so colour changes affect only this view and not
     * others sharing the same drawable state. Returns null when the background is not a
     * GradientDrawable.
     */
    private GradientDrawable getFabSettingsBackground() {
        if (fabSettingsBackground == null && fabSettings != null && fabSettings.getBackground() instanceof GradientDrawable) {
            fabSettingsBackground = (GradientDrawable) fabSettings.getBackground().mutate();
            fabSettings.setBackground(fabSettingsBackground);
        }
        return fabSettingsBackground;
    }

    /**
     * The file name is the MD5 hex of the URL, so the same URL always maps to the same file in the
     * home cache directory.
     */
    private File getLegacyBackgroundCacheFile(String url) {
        return new File(FileUtils.getHomeCacheDir(), MiscUtils3.md5Hex(url));
    }

    /**
     * A stored path that no longer points to a regular file clears both the URL and path keys.
     * This stops a stale URL/path pair from being matched again later. In that case it returns
     * null.
     */
    private File getPersistedBackgroundFile() {
        String persistedPath = KeyValueStore2.mmkv.decodeString("KEY_LAST_BACKGROUND_PATH", "");
        if (TextUtils.isEmpty(persistedPath)) {
            return null;
        }
        File file = new File(persistedPath);
        if (file.exists() && file.isFile()) {
            return file;
        }
        KeyValueStore2.putString("KEY_LAST_BACKGROUND_URL", "");
        KeyValueStore2.putString("KEY_LAST_BACKGROUND_PATH", "");
        return null;
    }

    /**
     * Returns the cached file only when backgroundUrl equals the last persisted URL exactly. Any
     * other URL, or an empty one, gives null.
     */
    private File getPersistedBackgroundFileForUrl(String backgroundUrl) {
        if (TextUtils.isEmpty(backgroundUrl)) {
            return null;
        }
        String persistedUrl = KeyValueStore2.mmkv.decodeString("KEY_LAST_BACKGROUND_URL", "");
        if (!TextUtils.equals(backgroundUrl, persistedUrl)) {
            return null;
        }
        return getPersistedBackgroundFile();
    }

    /**
     * Prefers backgroundv2 and falls back to background. As a side effect it sets
     * currentBackgroundUrl, with null turned into "". With no home data, the last persisted URL is
     * used instead.
     */
    private File getStartupBackgroundFile() {
        HomeData homeData = KeyValueStore2.getHomeData();
        if (homeData != null) {
            String startupBackgroundUrl = homeData.getBackgroundv2();
            String fallbackBackgroundUrl = homeData.getBackground();
            byte[] bytes = ByteTable.DATA;
            if (TextUtils.isEmpty(startupBackgroundUrl)) {
                startupBackgroundUrl = fallbackBackgroundUrl;
            }
            currentBackgroundUrl = startupBackgroundUrl != null ? startupBackgroundUrl : "";
            if (TextUtils.isEmpty(currentBackgroundUrl)) {
                return null;
            }
            return resolvePersistedBackgroundFile(currentBackgroundUrl, false);
        }

        String persistedUrl = KeyValueStore2.mmkv.decodeString("KEY_LAST_BACKGROUND_URL", "");
        currentBackgroundUrl = persistedUrl != null ? persistedUrl : "";
        return resolvePersistedBackgroundFile(currentBackgroundUrl, true);
    }

    // region 拖拽状态
    private RecyclerView.ViewHolder potentialMergeTarget = null;

    // endregion

    public static boolean invokePcLoginDialogButtonClick(RainHomeView view, BaseDialog dialog, View clickedView) {
        return view.onPcLoginDialogButtonClick(dialog, clickedView);
    }

    public static RecyclerView.ViewHolder getPotentialMergeTarget(RainHomeView view) {
        return view.potentialMergeTarget;
    }

    public static void invokeShowUpdateConfirmDialog(RainHomeView view, String first, String second) {
        view.showUpdateConfirmDialog(first, second);
    }

    /**
     * Type 0 opens the URL, type 1 opens the folder editor, and type 2 dispatches on the widget
     * name. Any other type does nothing.
     */
    private void handleItemClick(HomeItem item) {
        if (item.getType() == 0) {
            openUrl(item.getUrl());
            return;
        }
        if (item.getType() == 1) {
            Context context = getContext();
            FolderEditor folderEditor = new FolderEditor(context, mItemAspectRatio, item, mNight,
                    new FolderEditor.Callback() {
                        @Override
                        public final void onFolderChanged() {
                            // A folder whose child list is null or empty is removed from the home
                            // list. The whole grid is then refreshed and listeners are notified.
                            List<HomeItem> child = item.getChild();
                            // 文件夹已清空时从首页移除
                            if (child == null || item.getChild().isEmpty()) {
                                getDataList(RainHomeView.this).remove(item);
                            }
                            if (getAdapter(RainHomeView.this) != null) {
                                getAdapter(RainHomeView.this).notifyDataSetChanged();
                            }
                            notifyHomeItemsChanged(RainHomeView.this);
                        }
                    });
            // Guarantees a non-null child list before it is handed to the folder adapter below.
            if (item.getChild() == null) {
                item.setChild(new ArrayList<>());
            }
            per.goweii.anylayer.dialog.DialogLayer folderDialog = new per.goweii.anylayer.dialog.DialogLayer(context);
            folderDialog.setContentView(R.layout.dialog_folder);
            folderDialog.setBackgroundColorInt(Color.parseColor("#370C0C0C"));
            // 17 = Gravity.CENTER
            folderDialog.setGravity(17);
            folderDialog.setCancelableOnClickKeyBack(true);
            folderDialog.setCancelableOnTouchOutside(true);
            folderDialog.show();
            View dialogView = folderDialog.getContentView();

            // 夜间模式配色
            if (mNight) {
                if (dialogView instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) dialogView;
                    if (group.getChildCount() > 0) {
                        View firstChild = group.getChildAt(0);
                        if (firstChild instanceof CardView) {
                            ((CardView) firstChild).setCardBackgroundColor(Color.parseColor("#1E1E1E"));
                        }
                    }
                }
                EditText nightNameInput = (EditText) dialogView.findViewById(R.id.et_folder_name);
                if (nightNameInput != null) {
                    // -1 is 0xFFFFFFFF, which is opaque white.
                    nightNameInput.setTextColor(-1);
                    nightNameInput.setHintTextColor(Color.parseColor("#888888"));
                }
                ImageView nightEditIcon = (ImageView) dialogView.findViewById(R.id.iv_edit_folder_name);
                if (nightEditIcon != null) {
                    nightEditIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#BBBBBB")));
                }
                Button nightCancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
                if (nightCancelButton != null) {
                    nightCancelButton.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }

            EditText etFolderName = (EditText) dialogView.findViewById(R.id.et_folder_name);
            ImageView ivEditFolderName = (ImageView) dialogView.findViewById(R.id.iv_edit_folder_name);
            RecyclerView rvFolderItems = (RecyclerView) dialogView.findViewById(R.id.rv_folder_items);
            TextView tvDeleteZone = (TextView) dialogView.findViewById(R.id.tv_delete_zone);
            TextView tvRemoveZone = (TextView) dialogView.findViewById(R.id.tv_remove_zone);
            Button btnSave = (Button) dialogView.findViewById(R.id.btn_save);
            Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
            etFolderName.setText(item.getTitle());
            if (ivEditFolderName != null) {
                ivEditFolderName.setOnClickListener(new EditTextClickListener(etFolderName, 0));
            }
            HomeAdapter folderAdapter = new HomeAdapter(context, item.getChild(), 64, 37.5F, "#333333", 93, null, null,
                    mNight, mNight);
            // Folder contents use a vertical grid with 4 columns.
            SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(SpannedGridLayoutManager.b.VERTICAL, 4);
            layoutManager.z = mItemAspectRatio;
            layoutManager.E0();
            layoutManager.A = new SpannedGridLayoutManager.c(new GridSpanLookup());
            layoutManager.E0();
            rvFolderItems.setLayoutManager(layoutManager);
            rvFolderItems.setAdapter(folderAdapter);
            rvFolderItems.setClipChildren(false);
            rvFolderItems.setClipToPadding(false);
            folderAdapter.setOnItemClickListener(new FolderItemClickListener(folderEditor, folderDialog));
            if (btnCancel != null) {
                btnCancel.setOnClickListener(new DismissClickListener(folderDialog));
            }
            new ItemTouchHelper(new DragDeleteCallback(folderEditor, folderAdapter, tvDeleteZone, tvRemoveZone,
                    folderDialog)).attachToRecyclerView(rvFolderItems);
            btnSave.setOnClickListener(new SaveClickListener(folderEditor, etFolderName, folderDialog));
            return;
        }
        if (item.getType() == 2) {
            if ("search".equals(item.getWidget())) {
                performSearch();
                return;
            }
            if ("weather".equals(item.getWidget())) {
                new WeatherDialog().show(getContext());
                return;
            }
            if ("clock".equals(item.getWidget())) {
                // The calendar page needs an Activity. With any other context the click does
                // nothing. The night flag is passed as 1 or 0.
                if (getContext() instanceof Activity) {
                    String calendarUrl = "https://third.example/h5/pages/calendar/calendar?night=" + (mNight ? 1 : 0);
                    new WebPagePopup((Activity) getContext(), calendarUrl).show();
                    return;
                }
            } else if ("logo".equals(item.getWidget()) && getContext() instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) getContext();
                LogoPickCallback pickCallback = new LogoPickCallback(this, item);
                ImagePickDialog pickDialog = new ImagePickDialog();
                pickDialog.callback = pickCallback;
                pickDialog.show(activity.getSupportFragmentManager(), "ImagePickDialog");
            }
        }
    }

    private void handleMerge(int fromPosition, int toPosition) {
        // Both positions must fall inside dataList. Otherwise nothing is merged and nothing is
        // uploaded.
        if (fromPosition < dataList.size() && toPosition < dataList.size()) {
            HomeItem dragged = dataList.get(fromPosition);
            HomeItem target = dataList.get(toPosition);
            if (target.getType() == 1) {
                // 拖入已有文件夹
                dragged.setParent(target.getId());
                if (target.getChild() == null) {
                    target.setChild(new ArrayList<>());
                }
                target.getChild().add(dragged);
                updateFolderThumbnails(target);
                // The dragged item leaves the top-level list only after it has been added to the
                // folder.
                dataList.remove(fromPosition);
                adapter.notifyItemRemoved(fromPosition);
                // 移除后文件夹位置可能前移一位
                int folderPosition = fromPosition < toPosition ? toPosition - 1 : toPosition;
                adapter.notifyItemChanged(folderPosition);
            } else if (target.getType() == 0) {
                // 两个图标合并为新文件夹
                HomeItem folder = new HomeItem();
                folder.setType(1);
                folder.setTitle(getContext().getString(R.string.label_folder));
                // The "folder-" prefix plus a random UUID gives each new folder a distinct id.
                folder.setId("folder-" + UUID.randomUUID().toString());
                folder.setChild(new ArrayList<>());
                // Both icons are re-parented to the new folder. The target goes first, so it comes
                // first in the folder.
                target.setParent(folder.getId());
                folder.getChild().add(target);
                dragged.setParent(folder.getId());
                folder.getChild().add(dragged);
                updateFolderThumbnails(folder);
                // The folder replaces the target before the dragged item is removed, so toPosition
                // is still the right index here. The change notice goes out first to match this
                // order.
                dataList.set(toPosition, folder);
                adapter.notifyItemChanged(toPosition);
                dataList.remove(fromPosition);
                adapter.notifyItemRemoved(fromPosition);
            }
            uploadData();
        }
    }

    /**
     * Safe to call repeatedly: with no menu it only resets the flag.
     */
    private void hideMenu() {
        if (menuView != null) {
            removeView(menuView);
            menuView = null;
        }
        isMenuShown = false;
    }

    private void hidePcHome() {
        // Visibility is read before hiding, so the hide event is posted only on a real
        // visible-to-gone change. Repeated calls do not post it twice.
        boolean wasShown = flPcHomeWeb != null && flPcHomeWeb.getVisibility() == View.VISIBLE;
        if (flPcHomeWeb != null) {
            flPcHomeWeb.setVisibility(View.GONE);
        }
        if (pcHomeWebView != null) {
            pcHomeWebView.pause();
            pcHomeWebView.setWebVisibility(View.GONE);
        }
        if (wasShown) {
            HomeEventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RAINHOME_PC_WEBVIEW_HIDE));
        }
        // Returns focus to this view once the web container is gone.
        requestFocus();
    }

    /**
     * Scales the view to 110% over 100 ms and dims it to 70% opacity.
     */
    private void highlightView(View view) {
        view.animate().scaleX(1.1F).scaleY(1.1F).setDuration(100L).start();
        view.setAlpha(0.7F);
    }


    /**
     * On a JSONException the fields written so far are still returned.
     */
    private String iconConfigToJson(IconConfig config) {
        JSONObject json = new JSONObject();
        try {
            json.put("size", config.getSize());
            json.put("borderRadius", config.getBorderRadius());
            json.put("innerPadding", config.getInnerPadding());
            json.put("backgroundOpacity", config.getBackgroundOpacity());
            json.put("textColor", config.getTextColor());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * A null list serializes as an empty JSON array.
     */
    private String homeItemListToJson(List<HomeItem> items) {
        if (items == null) {
            return "[]";
        }
        JSONArray array = new JSONArray();
        for (HomeItem item : items) {
            JSONObject itemJson = homeItemToJsonObject(item);
            array.put(itemJson);
        }
        return array.toString();
    }

    /**
     * Builds the item recursively, with child items nested under "child". org.json removes a key
     * when put is given null, so null fields are left out of the output rather than written as
     * null. On a JSONException the keys written so far are still returned.
     */
    private JSONObject homeItemToJsonObject(HomeItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", item.getId());
            json.put("title", item.getTitle());
            json.put("url", item.getUrl());
            json.put("type", item.getType());
            json.put("widget", item.getWidget());
            json.put("parent", item.getParent());
            json.put("icon_uri", item.getIconUri());

            if (item.getExtra() != null) {
                JSONObject extraJson = new JSONObject();
                HomeItemExtra extra = item.getExtra();
                extraJson.put("fullWidth", extra.isFullWidth());
                extraJson.put("gridWidth", extra.getGridWidth());
                extraJson.put("gridHeight", extra.getGridHeight());
                extraJson.put("bgColor", extra.getBgColor());
                extraJson.put("default_mark", extra.getDefaultMark());
                extraJson.put("logoSrc", extra.getLogoSrc());
                extraJson.put("placeholder", extra.getPlaceholder());
                extraJson.put("modalMode", extra.isModalMode());
                extraJson.put("textColor", extra.getTextColor());
                extraJson.put("blurBackground", extra.isBlurBackground());

                if (extra.getThumbnail() != null) {
                    JSONArray thumbnailArray = new JSONArray();
                    for (HomeItemExtra.ThumbnailItem thumbnail : extra.getThumbnail()) {
                        JSONObject thumbnailJson = new JSONObject();
                        thumbnailJson.put("background", thumbnail.getBackground());
                        thumbnailJson.put("default_mark", thumbnail.getDefaultMark());
                        thumbnailArray.put(thumbnailJson);
                    }
                    extraJson.put("thumbnail", thumbnailArray);
                }
                json.put("extra", extraJson);
            }

            if (item.getChild() != null) {
                JSONArray childArray = new JSONArray();
                for (HomeItem child : item.getChild()) {
                    JSONObject childJson = homeItemToJsonObject(child);
                    childArray.put(childJson);
                }
                json.put("child", childArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static RecyclerView getRecyclerView(RainHomeView view) {
        return view.recyclerView;
    }

    public static void invokeUpdateSpanCount(RainHomeView view) {
        view.updateSpanCount();
    }

    /**
     * Returns -1 for a null list or an empty URL. Null entries are skipped, and the first matching
     * index wins.
     */
    private int indexOfUrlIn(List<HomeItem> list, String url) {
        if (list == null || TextUtils.isEmpty(url)) return -1;
        for (int i = 0; i < list.size(); i++) {
            HomeItem item = list.get(i);
            if (item != null && url.equals(item.getUrl())) return i;
        }
        return -1;
    }


    // region 初始化
    private void init(Context context) {
        density = getResources().getDisplayMetrics().density;
        settingsTopOffsetPx = dp2px(30.0F);
        // Keeps the thin stroke at least 1 px on low-density screens.
        thinStrokeWidthPx = Math.max(1, dp2px(1));
        horizontalGestureTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The store is static and created only once. It must exist before the preference reads
        // below.
        if (KeyValueStore2.mmkv == null)
            KeyValueStore2.mmkv = MMKV.mmkvWithID("preference_home");

        // The home metadata pull runs on a background pool, off the UI thread.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                RainHomeApi.pullHomeMeta(getCk(RainHomeView.this), new RainHomeApi.LoadCallback() {
                    @Override
                    public void onSuccess(HomeData data, String rawJson) {

                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                }, true);
            }
        });

        // -1 means no saved size, so the default of 46 stays.
        int savedIconSize = KeyValueStore2.mmkv.decodeInt("ICONSIZE", -1);
        if (savedIconSize != -1) {
            currentIconSize = savedIconSize;
        }
        LayoutInflater.from(context).inflate(R.layout.view_rain_home, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setItemViewCacheSize(100);

        // 初始化背景和其他视图
        flBackground = findViewById(R.id.fl_background);

        // 初始化 PC 端 WebView 容器
        flPcHomeWeb = findViewById(R.id.fl_pc_home_web);
        ivBackground = findViewById(R.id.iv_background);

        // Runs after the background views have been looked up.
        restoreStartupBackground();

        llErrorPanel = findViewById(R.id.ll_error_panel);
        tvErrorMessage = findViewById(R.id.tv_error_message);
        btnRetry = findViewById(R.id.btn_retry);
        etSearch = findViewById(R.id.et_search);

        btnRetry.setOnClickListener(new PlugOrHomeClickListener(this, 1));

        etSearch.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));

        fabPcHome = findViewById(R.id.fab_pc_home);
        if (fabPcHome != null) {
            fabPcHome.setOnClickListener(new TaggedClickListener2(this, 1));
            fabPcHome.setOnLongClickListener(v -> onPcHomeLongClick(v));
            // The PC home entry is shown unless the user has turned it off. The default is true.
            isPcHomeEntryShown = KeyValueStore2.mmkv.decodeBool("SHOW_DESKTOP_ENTRY", true);
            fabPcHome.setVisibility(isPcHomeEntryShown ? View.VISIBLE : View.GONE);
            View pcModeEntry = findViewById(R.id.ll_pc_mode_entry);
            if (pcModeEntry != null && pcModeEntry.getBackground() instanceof GradientDrawable) {
                pcHomeEntryBackground = (GradientDrawable) pcModeEntry.getBackground().mutate();
                pcModeEntry.setBackground(pcHomeEntryBackground);
            }
            tvPcModeEntryLabel = findViewById(R.id.tv_pc_mode_label);
            View pcModeRays = findViewById(R.id.iv_pc_mode_rays);
            // The rays stay at their layout visibility once PCHOMECLOCKED is true. Until then they
            // are made visible.
            if (!KeyValueStore2.mmkv.decodeBool("PCHOMECLOCKED", false))
                pcModeRays.setVisibility(View.VISIBLE);

        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The preference is read on every scroll, so a change takes effect without
                // re-initialising. The entry shows only when the list is at its top.
                boolean pcModeEnable = KeyValueStore2.mmkv.decodeBool("SHOW_DESKTOP_ENTRY", true);
                boolean shouldShow = pcModeEnable && !recyclerView.canScrollVertically(-1);
                invokeSetPcHomeEntryShown(RainHomeView.this, shouldShow);
            }
        });


        fabSettings = findViewById(R.id.fab_settings);
        if (fabSettings != null && fabSettings.getBackground() instanceof GradientDrawable) {
            // Mutated for the same reason as the getter: tinting must not leak into other views.
            fabSettingsBackground = (GradientDrawable) fabSettings.getBackground().mutate();
            fabSettings.setBackground(fabSettingsBackground);
        }
        fabSettings.setOnClickListener(v -> onSettingsClick(v));

        // 初始化离线徽章
        llOfflineBadge = findViewById(R.id.ll_offline_badge);
        tvOfflineBadge = findViewById(R.id.tv_offline_badge);
        vOfflineDot = findViewById(R.id.v_offline_dot);
        if (llOfflineBadge != null && llOfflineBadge.getBackground() instanceof GradientDrawable) {
            // Mutated so badge colour changes stay local to this view.
            offlineBadgeBackground = (GradientDrawable) llOfflineBadge.getBackground().mutate();
            llOfflineBadge.setBackground(offlineBadgeBackground);
        }
        if (llOfflineBadge != null) {
            llOfflineBadge.setOnClickListener(v -> onOfflineBadgeClick(v));
        }

        // Runs last, after all backgrounds are mutated and cached, so theming reaches every view.
        updateThemeColor(false);
    }
    // endregion


}
