/*
 * Shows the app's downloads screen: a phone storage usage card, a row of category tabs, a search
 * field, and a list of download records with a normal bar and a selection-and-delete bar. Records
 * are loaded by runnables submitted to a shared thread pool. filterDownloads narrows a list by the
 * current filterType and searchQuery and then sorts it. The destroyed flag, read through isActive
 * and runIfActive, stops background work from touching views after the screen goes away. An inner
 * EventBus subscriber, registered at the end of onCreate and unregistered in onDestroy, writes
 * progress events into the adapter's beans on the main thread and redraws the list.
 */
package browser.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.WaitDialog;
import com.pelmetra.blurview.widget.BlurViewv2;
import com.norvanex.modulebase.events.InJiexiInputEvent;
import com.norvanex.modulebase.events.PicInputEvent;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionClickListener;
import unnamed.ActionClickListener15;
import unnamed.ActionClickListener3;
import unnamed.ActionClickListener4;
import unnamed.ActionClickListener6;
import unnamed.ClickActionListener;
import unnamed.ClickDispatcher5;
import unnamed.ClickDispatcher6;
import unnamed.ClickRouter;
import unnamed.ClipboardUtil;
import unnamed.CloseToolboxClickListener;
import unnamed.ColorDrawableFactory;
import app.dialog2.DeleteConfirmDialog;
import unnamed.DownloadComparator;
import unnamed.DownloadDatabase2;
import unnamed.DownloadDialog;
import unnamed.DownloadMediaHelper;
import unnamed.DownloadTaskStarter;
import unnamed.DownloadV2Adapter;
import unnamed.DownloadedLoadRunnable;
import unnamed.FileOpener;
import unnamed.ScreenUtils;
import unnamed.SearchTextWatcher;
import unnamed.StatusBarUtil;
import unnamed.TabClickListener2;
import unnamed.TaskRunnable11;
import app.web.ThemeColors;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class Downloadedv2Activity extends BaseBackActivity implements View.OnClickListener {

    public final Downloadedv2Activity.DownloadEventHandler eventHandler = new Downloadedv2Activity.DownloadEventHandler();
    public FileOpener fileTypeUtil;
    /**
     * Holds the activity itself, set in onCreate; it is passed wherever a Context is needed,
     * including FileOpener and the dialogs.
     */
    public Downloadedv2Activity context;
    public DownloadDatabase2 dataHelper;
    public DownloadV2Adapter adapter;
    public boolean nightMode;
    /**
     * Volatile because isActive reads it, and isActive is called from work that ends on pool
     * threads as well as on the UI thread; onDestroy sets it before anything else.
     */
    public volatile boolean destroyed;
    public volatile boolean loading;
    public View backButton;
    public TextView titleView;
    public EditText searchInput;
    public ImageView searchButton;
    public ImageView settingsButton;
    public View storageCard;
    public TextView storageInfo;
    public ProgressBar storageBar;
    public LinearLayout categoryLayout;
    public RecyclerView downloadList;
    public TextView emptyView;


    // Search mode
    public boolean searchMode = false;
    public TextView searchCloseButton;
    public String searchQuery = "";

    // Filter type: 0=All, 1=Video, 2=Images, 3=APKs, 4=Archives, 5=Extensions, 6=Documents, 7=Audio
    public static final int DEFAULT_FILTER = 0;
    /**
     * Read by filterDownloads on every call; any value outside 1..7 takes the default branch and
     * keeps every item.
     */
    public int filterType = DEFAULT_FILTER;

    public ArrayList<DownloadV2Bean> items = new ArrayList<>();

    public View categoriesScroll;
    public LinearLayout navNormalLayout;
    public LinearLayout navEditLayout;
    public View addContainer;
    public View deleteContainer;

    /**
     * The corner radius is in pixels, so callers convert from dp with ScreenUtils.dpToPx. A null
     * view is ignored, which lets callers pass optional views straight from findViewById.
     */
    public static void applyRoundedBackground(View view, int color, int cornerRadius) {
        if (view == null) return;
        GradientDrawable bg = ColorDrawableFactory.createColorDrawable(color);
        bg.setCornerRadius(cornerRadius);
        view.setBackground(bg);
    }

    /**
     * Only ImageViews are changed; any other view is skipped without error. The tint list and
     * colour filter are cleared first so the new drawable shows its own colours instead of an
     * earlier tint.
     */
    public static void setTintedIcon(int iconRes, View container) {
        if (container instanceof ImageView) {
            ImageView img = (ImageView) container;
            img.setImageTintList(null);
            img.clearColorFilter();
            img.setImageResource(iconRes);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_v2);
        
        // Read once here and never reassigned, so every night-mode branch below only runs at
        // creation time.
        nightMode = BaseApplication.getAppContext().getNightModeParent();
        context = this;
        fileTypeUtil = new FileOpener(context);
        dataHelper = new DownloadDatabase2();

        // Status bar styling
        int statusBarColor = nightMode ? ThemeColors.background : Color.parseColor("#EEF2FF");
        applyStatusBarColor(statusBarColor, !nightMode);
        StatusBarUtil.setLowProfile(this, !nightMode);
        // The navigation bar colour is only set on Android 9 and later; older versions keep the
        // window's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setNavigationBarColor(nightMode ? ThemeColors.background : Color.WHITE);
        }

        // ===== Header Setup =====
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new ClickActionListener(this, 0));

        titleView = findViewById(R.id.tv_title);
        searchInput = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.btn_search);
        settingsButton = findViewById(R.id.btn_settings);
        searchCloseButton = findViewById(R.id.btn_search_close);

        settingsButton.setOnClickListener(new ClickRouter(this, 0));
        searchButton.setOnClickListener(new ActionClickListener3(this, 0));
        searchCloseButton.setOnClickListener(new ActionClickListener3(this, 0));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // ===== Local Storage Card =====
        storageCard = findViewById(R.id.cv_storage);
        storageInfo = findViewById(R.id.tv_storage_info);
        storageBar = findViewById(R.id.pb_storage);

        // Query phone storage
        long totalBytes = 0;
        // Total size is block size times block count. If the query throws, totalBytes stays 0 and
        // the storage card keeps its layout text.
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            android.os.StatFs stat = new android.os.StatFs(path);
            totalBytes = stat.getBlockSizeLong() * stat.getBlockCountLong();
        } catch (Exception ignored) {
        }
        long availBytes = 0;
        // Uses the count of blocks available to apps, so "used" also counts space that is free but
        // reserved.
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            android.os.StatFs stat = new android.os.StatFs(path);
            availBytes = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } catch (Exception ignored) {
        }
        // If the total query failed but this one did not, the difference is negative; the
        // totalBytes > 0 check below keeps that from being shown.
        long usedBytes = totalBytes - availBytes;

        // Example: total 68719476736 bytes (64 GiB) and available 17179869184 (16 GiB) give used
        // 48 GiB, the text "48.0G / 64.0G" and percent 48*100/64 = 75.
        if (totalBytes > 0) {
            String usedGb = String.format("%.1fG", usedBytes / (1024.0 * 1024 * 1024));
            String totalGb = String.format("%.1fG", totalBytes / (1024.0 * 1024 * 1024));
            storageInfo.setText(usedGb + " / " + totalGb);
            // Integer division truncates, so 33.9% shows as 33. Multiplying before dividing keeps
            // precision, and usedBytes * 100 is far from long overflow for real storage sizes.
            int percent = (int) (usedBytes * 100 / totalBytes);
            storageBar.setProgress(percent);
        }

        // ===== Category Tabs =====
        categoriesScroll = findViewById(R.id.hsv_categories);
        categoryLayout = findViewById(R.id.ll_categories);

        // Build category tabs programmatically
        String[] categoryLabels = {context.getString(R.string.all), context.getString(R.string.filetype_0), context.getString(R.string.filetype_6), context.getString(R.string.filetype_3),
                context.getString(R.string.filetype_4), context.getString(R.string.plug), context.getString(R.string.filetype_2), context.getString(R.string.filetype_1)};

        // Eight tabs are built; each one's position i is stored as its tag and passed to its click
        // listener, so the label order must stay in step with whatever index the listener and
        // filterType expect.
        for (int i = 0; i < categoryLabels.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(categoryLabels[i]);
            tab.setTextSize(13);
            tab.setPadding(
                    ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(8),
                    ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(8));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, ScreenUtils.dpToPx(12), 0);
            tab.setTag(i);

            // Tab 0 starts highlighted to match DEFAULT_FILTER; night mode paints rounded theme
            // colours in code, while day mode uses drawable resources.
            if (nightMode) {
                if (i == 0) {
                    applyRoundedBackground(tab, ThemeColors.textPrimary, ScreenUtils.dpToPx(20));
                    tab.setTextColor(Color.BLACK);
                } else {
                    applyRoundedBackground(tab, ThemeColors.surface, ScreenUtils.dpToPx(20));
                    tab.setTextColor(ThemeColors.textPrimary);
                }
            } else {
                tab.setBackgroundResource(i == 0 ? R.drawable.bg_black_rounded_20 : R.drawable.bg_white_rounded_20);
                tab.setTextColor(i == 0 ? Color.WHITE : Color.parseColor("#4B5563"));
            }

            tab.setOnClickListener(new TabClickListener2(this, i));
            categoryLayout.addView(tab, lp);
        }

        // ===== Downloads List =====
        downloadList = findViewById(R.id.rv_downloads);
        emptyView = findViewById(R.id.tv_no_results);
        // The vertical WrapContentLinearLayoutManager replaces the stock manager for this list.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(RecyclerView.VERTICAL);
        downloadList.setLayoutManager(layoutManager);
        adapter = new DownloadV2Adapter(this);
        downloadList.setAdapter(adapter);

        // The cast assumes the RecyclerView still has its default animator. Turning off change
        // animations lets the frequent notifyDataSetChanged calls from progress events redraw rows
        // without the change cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) downloadList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // ===== Floating Bar =====
        navNormalLayout = findViewById(R.id.ll_nav_normal);
        addContainer = findViewById(R.id.btn_add_container);

        findViewById(R.id.btn_cleanup).setOnClickListener(new ActionClickListener6(this, 0));
        addContainer.setOnClickListener(new ActionClickListener4(this, 0));
        findViewById(R.id.btn_add).setOnClickListener(new ClickDispatcher5(this, 1));
        findViewById(R.id.btn_select).setOnClickListener(new ClickDispatcher6(this, 1));

        // ===== Edit Mode Bar =====
        navEditLayout = findViewById(R.id.ll_nav_edit);
        deleteContainer = findViewById(R.id.btn_delete_container);

        findViewById(R.id.btn_select_all).setOnClickListener(new CloseToolboxClickListener(this, 1));
        deleteContainer.setOnClickListener(new ActionClickListener15(this, 3));
        findViewById(R.id.btn_delete).setOnClickListener(new ActionClickListener15(this, 3));
        findViewById(R.id.btn_done).setOnClickListener(new ActionClickListener(this, 0));

        // ===== Apply Night Mode =====
        if (nightMode) {
            // Background
            View content = findViewById(android.R.id.content);
            // The content frame is painted as well as the layout root, so no light background
            // shows around the inflated layout.
            if (content != null) {
                content.setBackgroundColor(ThemeColors.background);
            }

            // Root background (parent of the header)
            View parentLayout = findViewById(R.id.ll_header);
            // getParent returns a ViewParent, so it is checked as a View before the cast; the
            // header's parent is taken as the screen root.
            if (parentLayout != null && parentLayout.getParent() instanceof View) {
                View root = (View) parentLayout.getParent();
                if (root != null) root.setBackgroundColor(ThemeColors.background);
            }

            // Hide background blobs
            View blobBlue = findViewById(R.id.bg_blob_blue);
            if (blobBlue != null) blobBlue.setVisibility(View.GONE);
            View blobPurple = findViewById(R.id.bg_blob_purple);
            if (blobPurple != null) blobPurple.setVisibility(View.GONE);

            // Title
            titleView.setTextColor(ThemeColors.textPrimary);

            // Header buttons
            applyRoundedBackground(backButton, ThemeColors.surface, ScreenUtils.dpToPx(24));
            applyRoundedBackground(settingsButton, ThemeColors.surface, ScreenUtils.dpToPx(24));
            applyRoundedBackground(searchButton, ThemeColors.surface, ScreenUtils.dpToPx(24));

            // Night-mode icons
            setTintedIcon(R.drawable.ic_download_v2_signal_night, backButton);
            setTintedIcon(R.drawable.ic_download_settle_night, settingsButton);
            setTintedIcon(R.drawable.ic_download_search_night, searchButton);

            // Search input
            applyRoundedBackground(searchInput, ThemeColors.inputBackground, ScreenUtils.dpToPx(24));
            searchInput.setTextColor(ThemeColors.textPrimary);
            searchInput.setHintTextColor(ThemeColors.textSecondary);
            searchCloseButton.setTextColor(ThemeColors.textPrimary);

            // Storage card
            applyRoundedBackground(storageCard, ThemeColors.surface, ScreenUtils.dpToPx(24));

            TextView storageLabel = findViewById(R.id.tv_storage_label);
            if (storageLabel != null) storageLabel.setTextColor(ThemeColors.textPrimary);
            if (storageInfo != null) storageInfo.setTextColor(ThemeColors.textSecondary);
            if (storageBar != null) {
                storageBar.setProgressTintList(ColorStateList.valueOf(ThemeColors.accent));
                storageBar.setProgressBackgroundTintList(ColorStateList.valueOf(ThemeColors.surfaceVariant));
            }
            BlurViewv2 blurCard = findViewById(R.id.v_blur_bg);
            if (blurCard != null) blurCard.setNight();


            // Tint bottom action buttons (nav normal - 选择 button)
            View btnSelect = findViewById(R.id.btn_select);
            if (btnSelect != null) {
                // Assumes btn_select is a ViewGroup; only its direct TextView and ImageView
                // children are tinted, so deeper-nested views keep their colours.
                for (int i = 0; i < ((ViewGroup) btnSelect).getChildCount(); i++) {
                    View child = ((ViewGroup) btnSelect).getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setTextColor(ThemeColors.textPrimary);
                    }
                    if (child instanceof ImageView) {
                        ((ImageView) child).setColorFilter(ThemeColors.iconTint);
                    }
                }
            }

            // Tint edit mode buttons (完成 + 全选)
            View btnDone = findViewById(R.id.btn_done);
            if (btnDone != null) {
                for (int i = 0; i < ((ViewGroup) btnDone).getChildCount(); i++) {
                    View child = ((ViewGroup) btnDone).getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setTextColor(ThemeColors.textPrimary);
                    }
                    if (child instanceof ImageView) {
                        ((ImageView) child).setColorFilter(ThemeColors.iconTint);
                    }
                }
            }
            // The cleanup button gets the same direct-children tint as the select and done
            // buttons.
            View btnSelectAll = findViewById(R.id.btn_cleanup);
            if (btnSelectAll != null) {
                for (int i = 0; i < ((ViewGroup) btnSelectAll).getChildCount(); i++) {
                    View child = ((ViewGroup) btnSelectAll).getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setTextColor(ThemeColors.textPrimary);
                    }
                    if (child instanceof ImageView) {
                        ((ImageView) child).setColorFilter(ThemeColors.iconTint);
                    }
                }
            }
            View btnSelectAll2 = findViewById(R.id.btn_select_all);
            if (btnSelectAll2 != null) {
                for (int i = 0; i < ((ViewGroup) btnSelectAll2).getChildCount(); i++) {
                    View child = ((ViewGroup) btnSelectAll2).getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setTextColor(ThemeColors.textPrimary);
                    }
                    if (child instanceof ImageView) {
                        ((ImageView) child).setColorFilter(ThemeColors.iconTint);
                    }
                }
            }

            // Floating bar containers
            styleButtonGroup(R.id.btn_add_container, R.id.btn_add, ThemeColors.accent, Color.WHITE, ThemeColors.surface, true);
            styleButtonGroup(R.id.btn_delete_container, R.id.btn_delete, ThemeColors.surfaceVariant, ThemeColors.deleteForeground, ThemeColors.surface, false);

            // Empty view
            if (emptyView != null) {
                emptyView.setTextColor(ThemeColors.textPrimary);
            }
        }

        // Loading starts only after the adapter and list views exist, and loadDownloads itself
        // returns early if the activity is already finishing.
        loadDownloads();


        Intent intent = getIntent();
        if (intent != null) {
            // Any non-empty "from" extra opens the download dialog flow; a missing or empty extra
            // only shows the list.
            if (!TextUtils.isEmpty(intent.getStringExtra("from"))) {
                requestDownloadInfo();
            }
        }

        // Registration comes last, so no event reaches the handler before the adapter exists; the
        // handlers still check for a null adapter because onDestroy clears it.
        EventBus.getDefault().register(eventHandler);
    }

    @Override
    public final void onDestroy() {
        // The flag is set first so pending runIfActive posts and background loads see the screen
        // as inactive. Clearing adapter also makes the event handlers and refreshDownloads return
        // early.
        destroyed = true;
        adapter = null;
        // The registration check means unregister is only called while the handler is actually
        // registered.
        if (EventBus.getDefault().isRegistered(eventHandler)) {
            EventBus.getDefault().unregister(eventHandler);
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls see the new extras rather
        // than the launch intent. The list is reloaded on each new intent.
        setIntent(intent);
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("from"))) {
                requestDownloadInfo();
            }
        }
        loadDownloads();
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves selection mode, then search mode, and only when neither is active does
        // it close the screen.
        if (adapter != null && adapter.selectionMode) {
            exitSelectionMode();
            return;
        }
        if (searchMode) {
            toggleSearch();
            return;
        }
        super.onBackPressed();
    }

    // Clicks are handled by the per-view listeners set in onCreate
    @Override
    public void onClick(View view) {
    }

    /**
     * The dialog opens only when the clipboard has content. It gets the default download
     * directory, blank name, url and related strings, a zero size, and a DownloadTaskStarter bound
     * to this activity as its callback.
     */
    public final void requestDownloadInfo() {
        String defaultPath = DownloadMediaHelper.getDownloadDirectory();
        if (ClipboardUtil.hasContent(context)) {
            DownloadDialog.getInstance(context).bindDownloadInfo("", "",
                    defaultPath, "", new DownloadTaskStarter(this), 0L);
        }
    }

    public final void refreshDownloads() {
        // Both a live adapter and an active screen are needed; after onDestroy the adapter is
        // null, so no reload is queued.
        if (adapter != null && isActive()) {
            GeekThreadPools.executeWithGeekThreadPool(new DownloadedLoadRunnable(this));
        }
    }

    public final void loadDownloads() {
        if (!isActive()) return;
        GeekThreadPools.executeWithGeekThreadPool(new TaskRunnable11(this, 1));
    }

    /**
     * Checked twice: once before posting, and again on the UI thread, because the activity can be
     * destroyed between posting and running. A skipped task is dropped, not retried.
     */
    public final void runIfActive(Runnable task) {
        if (!isActive()) return;
        runOnUiThread(() -> {
            if (isActive()) task.run();
        });
    }

    public final boolean isActive() {
        // Combines the own flag set at the start of onDestroy with the framework's finishing and
        // destroyed states, so it turns false as soon as finishing begins.
        return !destroyed && !isFinishing() && !isDestroyed();
    }

    /**
     * Builds new lists and never changes the input. Items pass the type filter first, then the
     * search filter, then the survivors are sorted with DownloadComparator. Example: with
     * filterType 0 and searchQuery "Map", names "roadmap.pdf" and "Photo.jpg" give just
     * "roadmap.pdf".
     */
    public final ArrayList<DownloadV2Bean> filterDownloads(ArrayList<DownloadV2Bean> downloads) {
        // Filter by type
        ArrayList<DownloadV2Bean> typeFiltered = new ArrayList<>();
        for (DownloadV2Bean item : downloads) {
            boolean matches;
            String fileName = item.getName();
            // The extension comes from FileOpener, and each case below tests that same value.
            String extension = fileTypeUtil.getFileExtension(fileName);
            switch (filterType) {
                case 1:
                    matches = fileTypeUtil.isVideo(extension);
                    break;
                case 2:
                    matches = fileTypeUtil.isImage(extension);
                    break;
                case 3:
                    matches = "apk".equals(extension);
                    break;
                case 4:
                    // Besides whatever isArchive accepts, a "rar" extension is accepted
                    // explicitly.
                    matches = fileTypeUtil.isArchive(extension) || "rar".equals(extension);
                    break;
                case 5:
                    matches = fileTypeUtil.isBrowserExtension(extension);
                    break;
                case 6:
                    matches = fileTypeUtil.isDocument(extension);
                    break;
                case 7:
                    matches = fileTypeUtil.isAudio(extension);
                    break;
                default: // 0=All
                    matches = true;
                    break;
            }
            if (matches) typeFiltered.add(item);
        }

        // Filter by search query
        ArrayList<DownloadV2Bean> searchFiltered = new ArrayList<>();
        for (DownloadV2Bean item : typeFiltered) {
            // An empty query keeps every item, including ones with null names. A non-empty query
            // drops null names and compares case-insensitively using the default locale's
            // lowercasing.
            boolean searchMatch = TextUtils.isEmpty(searchQuery)
                    || (item.getName() != null && item.getName().toLowerCase().contains(searchQuery.toLowerCase()));
            if (searchMatch) {
                searchFiltered.add(item);
            }
        }

        // Sort
        searchFiltered.sort(new DownloadComparator());

        return searchFiltered;
    }

    public final void toggleSearch() {
        // The flag flips before the views change, so onBackPressed sees the new state straight
        // away.
        searchMode = !searchMode;

        if (searchMode) {
            // Enter search mode - hide title, show EditText
            backButton.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            settingsButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            storageCard.setVisibility(View.GONE);
            categoriesScroll.setVisibility(View.GONE);
            searchInput.setVisibility(View.VISIBLE);
            searchCloseButton.setVisibility(View.VISIBLE);
            // Focus is requested before showSoftInput, because the input method only shows for the
            // focused view; SHOW_IMPLICIT makes it a request rather than a forced keyboard.
            searchInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            // Exit search mode - restore original states
            backButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            storageCard.setVisibility(View.VISIBLE);
            categoriesScroll.setVisibility(View.VISIBLE);
            searchInput.setVisibility(View.GONE);
            searchCloseButton.setVisibility(View.GONE);
            // Clearing the text fires the attached SearchTextWatcher, so leaving search also
            // resets whatever that watcher updates.
            searchInput.setText("");

            // Hide the keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
        }
    }

    public final void updateEmptyState(boolean isEmpty) {
        if (!isActive()) return;
        // Visibility is derived from adapter.downloads, not from the argument. The method returns early
        // while the screen is inactive or before the list views exist.
        if (adapter == null || downloadList == null
                || emptyView == null) return;
        boolean hasItems = adapter.downloads != null && !adapter.downloads.isEmpty();
        downloadList.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    }

    /**
     * Assumes onCreate has run, since the bar views are used without null checks. The edit bar is
     * hidden and the normal bar restored whether or not the adapter is still alive.
     */
    public final void exitSelectionMode() {
        navEditLayout.setVisibility(View.GONE);
        deleteContainer.setVisibility(View.GONE);
        navNormalLayout.setVisibility(View.VISIBLE);
        addContainer.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.selectionMode = false;
            // The checked list is cleared in place rather than replaced, so its positions stay
            // aligned with adapter.downloads.
            java.util.Collections.fill(adapter.checkedStates, false);
            // A full redraw is needed because every visible row's checked look may have changed.
            adapter.notifyDataSetChanged();
        }
    }

    public final void deleteSelected() {
        // Assumes a live adapter; the checked flags and downloads are read by position. Example:
        // checkedStates [true, false, true] with two downloads collects only downloads[0], because
        // index 2 has no item.
        java.util.ArrayList<Boolean> checked = adapter.checkedStates;
        java.util.ArrayList<DownloadV2Bean> selectedItems = new java.util.ArrayList<>();
        for (int i = 0; i < checked.size(); i++) {
            // checked positions index into adapter.downloads. Any checked position beyond the current
            // data size is skipped.
            if (checked.get(i) && i < adapter.downloads.size()) {
                selectedItems.add(adapter.downloads.get(i));
            }
        }
        // With nothing selected a short toast is shown and no dialog opens.
        if (selectedItems.isEmpty()) {
            Toast.makeText(context, R.string.download_select_waring, Toast.LENGTH_SHORT).show();
            return;
        }

        // Show confirmation dialog
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context);
        // The callback gets the beans collected here, so later changes to adapter.downloads do not
        // change which items it receives.
        dialog.setListener(new DeleteAllCallback(this, selectedItems));
        dialog.show();
    }

    /** Helper to style nav container ViewGroups (tinted text and icons + oval bg) */
    public final void styleButtonGroup(int containerId, int childId, int bgColor, int textColor, int borderColor, boolean hasBorder) {
        // Only direct TextView children get the text colour, and only ImageViews one level down
        // inside a child ViewGroup get the colour filter. If the container is missing or not a
        // ViewGroup, the tinting is skipped but the oval below is still applied.
        View container = findViewById(containerId);
        if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(textColor);
                } else if (child instanceof ViewGroup) {
                    // Tint icons inside nested groups
                    ViewGroup inner = (ViewGroup) child;
                    for (int j = 0; j < inner.getChildCount(); j++) {
                        View innerChild = inner.getChildAt(j);
                        if (innerChild instanceof ImageView) {
                            ((ImageView) innerChild).setColorFilter(textColor);
                        }
                    }
                }
            }
        }

        // Oval background for the inner button
        View inner = findViewById(childId);
        if (inner != null) {
            android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
            bg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            bg.setColor(bgColor);
            // The ring is 4dp wide and drawn only when hasBorder is true; otherwise borderColor is
            // ignored.
            if (hasBorder) {
                bg.setStroke(ScreenUtils.dpToPx(4), borderColor);
            }
            inner.setBackground(bg);
        }
    }

    // ===== Event handlers =====
    public final class DownloadEventHandler {
        /**
         * Runs on the main thread, so changing beans and notifying the adapter needs no extra
         * posting. Every bean with a matching id is updated, so duplicate ids all change.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPic(PicInputEvent event) {
            if (adapter == null) return;
            boolean changed = false;
            for (DownloadV2Bean bean : adapter.downloads) {
                if (event.getId() != bean.getId()) continue;
                // A bean in "taskStop" ignores progress 0..99, but failure (negative) and
                // completion (100 or more) still apply. Examples: 100 sets "taskComplete", clears
                // speed and sets "100"; 42 on a running bean sets "running" and "42"; -1 sets
                // "taskFail" and "0".
                if (event.getProgress() < 0 || event.getProgress() >= 100 || !"taskStop".equals(bean.getStatus())) {
                    if (event.getProgress() == 100) {
                        bean.setStatus("taskComplete");
                        bean.setSpeed("");
                        bean.setPercent("100");
                        // The name is only replaced when the event carries a non-empty one, so
                        // completion keeps the existing name otherwise.
                        if (!TextUtils.isEmpty(event.getName())) {
                            bean.setName(event.getName());
                        }
                    } else if (event.getProgress() >= 0) {
                        bean.setStatus("running");
                        bean.setSpeed(event.getSpeed());
                        bean.setPercent("" + event.getProgress());
                    } else {
                        bean.setStatus("taskFail");
                        bean.setPercent("0");
                    }
                    // Sizes are only overwritten with non-empty values, so an event without size
                    // data keeps the last known sizes.
                    if (!TextUtils.isEmpty(event.getFileSize()))
                        bean.setLength(event.getFileSize());
                    if (!TextUtils.isEmpty(event.getDownloadedSize()))
                        bean.setDownloaded(event.getDownloadedSize());
                    changed = true;
                }
            }
            // One full redraw after the loop, and only when at least one bean changed.
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onJiexi(InJiexiInputEvent event) {
            if (adapter == null) return;
            boolean changed = false;
            for (DownloadV2Bean bean : adapter.downloads) {
                if (TextUtils.equals(event.getUrl(), bean.getUrl())) {
                    bean.setStatus("jiexi");
                    bean.setPercent("" + event.getProgress());
                    changed = true;
                }
            }
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }
    }


}
