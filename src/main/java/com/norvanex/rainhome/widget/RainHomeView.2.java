package com.norvanex.rainhome.widget;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import unnamed.ActionRunnable3;
import unnamed.BackgroundCodec;
import unnamed.BackgroundResultRunnable;
import unnamed.CacheKeyUtils;
import unnamed.ErrorRunnable;
import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.HomeFragment2;
import unnamed.HomeFragment3;
import unnamed.HomeViewHost;
import unnamed.KeyValueStore2;
import unnamed.RainHomeApi;
import unnamed.StatusRunnable;
import unnamed.StringBuilders;
import app.browser.web.WebViewWrapper;

/**
 * 书签主页
 */

public class RainHomeView extends FrameLayout implements HomeViewHost {

    private static final int COLOR_PC_ENTRY_DAY_START = Color.parseColor("#F3F8FF");
    private static final int COLOR_PC_ENTRY_DAY_END = Color.parseColor("#EAF3FF");
    private static final int COLOR_PC_ENTRY_DAY_STROKE = Color.parseColor("#DCEBFF");
    private static final int COLOR_PC_ENTRY_NIGHT_START = Color.parseColor("#20293B");
    private static final int COLOR_PC_ENTRY_NIGHT_END = Color.parseColor("#1A2230");
    private static final int COLOR_PC_ENTRY_NIGHT_STROKE = Color.parseColor("#31415C");
    private static final int COLOR_PC_ENTRY_TEXT_DAY = Color.parseColor("#1677FF");
    private static final int COLOR_PC_ENTRY_TEXT_NIGHT = Color.parseColor("#5CA5FF");

    /**
     * The night download title shares the panel text color.
     */
    private static final int COLOR_PC_DOWNLOAD_TITLE_NIGHT = RainHomeView.COLOR_PANEL_TEXT_NIGHT;
    private static final int COLOR_PC_DOWNLOAD_TEXT_NIGHT = Color.parseColor("#A5B1C2");
    private static final int COLOR_PC_DOWNLOAD_HINT_NIGHT = Color.parseColor("#8C97A8");
    private static final int COLOR_PC_DOWNLOAD_CLOSE_ICON_NIGHT = Color.parseColor("#8C8C8C");

    // 解析
    private RainHomeApi.HomeDataCallback mParseListener;
    // Item拖拽工具
    private ItemTouchHelper mItemTouchHelper;
    // 父布局
    private HomeFragment3 mHomeFragment;

    private String mServiceApi;
    private String mUsername;
    private String mVersion;
    private String mCore;
    private String mProd;
    private String mLang;
    private boolean mNight;

    // 入参
    private String mCk;    //用于判断pc端是否曾登录
    private String mDevid;

    private boolean isMenuShown;
    private boolean isLongPressDetected;
    private int horizontalGestureMode;
    private boolean isHorizontalHomeGestureActive;
    private boolean horizontalParentReserved;
    private boolean isItemDragging;
    private float horizontalDownRawX;
    private float horizontalDownRawY;
    private boolean isCheckingPcHome;

    private TextView tvPcModeEntryLabel;
    private ImageView ivBackground;
    private int thinStrokeWidthPx;
    private GradientDrawable pcHomeEntryBackground;
    private FrameLayout flPcHomeWeb;
    boolean isDrag;
    private boolean isOfflineMode = false;
    private String lastErrorCode = null;
    private String lastErrorDetail = null;
    private long lastErrorTime = 0;
    private String currentBackgroundUrl = "";
    private boolean hasCustomBackgroundVisible = false;

    private RecyclerView.ViewHolder mergeTarget = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RecyclerView recyclerView;

    private void applyLocalBackgroundFile(String url, File imageFile, boolean showDefaultWhenDecodeFailed) {
        if (imageFile == null || !imageFile.exists()) {
            // A missing file falls back to the default only when nothing custom is showing, so a
            // failed load never hides an image already visible.
            if (showDefaultWhenDecodeFailed && canApplyBackground(url) && !hasCustomBackgroundVisible) {
                showDefaultBackground();
            }
            return;
        }
        // Drops a late result whose url no longer matches the current background, so a slower load
        // cannot overwrite a newer one.
        if (!canApplyBackground(url)) {
            return;
        }

        Bitmap imageBitmap = decodeLocalBackgroundBitmap(imageFile);
        if (imageBitmap != null) {
            showBackgroundBitmap(url, imageBitmap);
            persistBackgroundCache(url, imageFile);
            return;
        }
        if (showDefaultWhenDecodeFailed && !hasCustomBackgroundVisible) {
            showDefaultBackground();
        }
    }

    private void applyPcDownloadNightMode(@NonNull View layout) {
        if (!mNight) {
            return;
        }
        layout.setBackgroundResource(R.drawable.bg_pc_download_dialog_night);

        TextView title = layout.findViewById(R.id.tv_pc_download_title);
        if (title != null) {
            title.setTextColor(COLOR_PC_DOWNLOAD_TITLE_NIGHT);
        }

        ImageView close = layout.findViewById(R.id.iv_pc_download_close);
        if (close != null) {
            close.setColorFilter(COLOR_PC_DOWNLOAD_CLOSE_ICON_NIGHT);
        }

        TextView message = layout.findViewById(R.id.tv_pc_download_message);
        if (message != null) {
            message.setTextColor(COLOR_PC_DOWNLOAD_TEXT_NIGHT);
        }

        FrameLayout preview = layout.findViewById(R.id.fl_pc_download_preview);
        if (preview != null) {
            preview.setBackgroundResource(R.drawable.bg_pc_download_preview_night);
        }

        TextView hint = layout.findViewById(R.id.tv_pc_download_hint);
        if (hint != null) {
            hint.setTextColor(COLOR_PC_DOWNLOAD_HINT_NIGHT);
        }

        TextView gotIt = layout.findViewById(R.id.btn_pc_download_close_entry);
        if (gotIt != null) {
            gotIt.setTextColor(COLOR_PC_DOWNLOAD_HINT_NIGHT);
        }
    }

    private void applyPcHomeEntryTheme() {
        if (pcHomeEntryBackground != null) {
            if (mNight) {
                pcHomeEntryBackground.setColors(
                        new int[]{COLOR_PC_ENTRY_NIGHT_START, COLOR_PC_ENTRY_NIGHT_END});
                pcHomeEntryBackground.setStroke(thinStrokeWidthPx, COLOR_PC_ENTRY_NIGHT_STROKE);
            } else {
                pcHomeEntryBackground.setColors(
                        new int[]{COLOR_PC_ENTRY_DAY_START, COLOR_PC_ENTRY_DAY_END});
                pcHomeEntryBackground.setStroke(thinStrokeWidthPx, COLOR_PC_ENTRY_DAY_STROKE);
            }
        }
        if (tvPcModeEntryLabel != null) {
            tvPcModeEntryLabel.setTextColor(mNight ? COLOR_PC_ENTRY_TEXT_NIGHT : COLOR_PC_ENTRY_TEXT_DAY);
        }
    }

    private void attachPcHomeWebView(@NonNull WebViewWrapper webViewWrapper) {
        View webView = webViewWrapper.getView();
        if (webView == null || flPcHomeWeb == null) {
            return;
        }
        // A view can have only one parent, so it is removed from any other container first. If it
        // is already in flPcHomeWeb, it is left in place and not added twice.
        if (webView.getParent() instanceof ViewGroup && webView.getParent() != flPcHomeWeb) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (webView.getParent() == null) {
            flPcHomeWeb.addView(webView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView.setVisibility(View.VISIBLE);
        webView.bringToFront();
        webView.setFocusableInTouchMode(true);
        // Focus is needed so key events reach the listener set below.
        webView.requestFocus();
        webView.setOnKeyListener((v, keyCode, event) -> onPcHomeKey(v, keyCode, event));
    }

    private void beginHorizontalHomeGesture(@NonNull MotionEvent event) {
        horizontalDownRawX = event.getRawX();
        horizontalDownRawY = event.getRawY();
        // -1 means no direction has been chosen yet. The cancel path handles only modes 0 and 1.
        horizontalGestureMode = -1;
        isHorizontalHomeGestureActive = false;
        horizontalParentReserved = shouldReserveHorizontalHomeGesture(event);
        requestParentDisallowInterceptTouchEvent(horizontalParentReserved);
    }

    @NonNull
    private String buildBackgroundRefreshUrl(@NonNull String url) {
        // Adds a timestamp parameter so each refresh requests a new URL. It uses & when a query
        // already exists: "bg.png?x=1" becomes "bg.png?x=1&t=<millis>".
        return StringBuilders.of(url)
                .append(url.contains("?") ? "&" : "?")
                .append("t=")
                .append(System.currentTimeMillis())
                .toString();
    }

    @NonNull
    private String buildPcHomeUrl() {
        return Uri.parse("https://tab.homepage.example/")
                .buildUpon()
                .appendQueryParameter("ck", mCk == null ? "" : mCk)
                .appendQueryParameter("devid", mDevid == null ? "" : mDevid)
                .appendQueryParameter("night", String.valueOf(mNight))
                .appendQueryParameter("version", mVersion)
                .appendQueryParameter("core", mCore == null ? "" : mCore)
                .appendQueryParameter("prod", TextUtils.isEmpty(mProd) ? "android" : mProd)
                .appendQueryParameter("lang", mLang)
                .appendQueryParameter("mobile", "true")
                .appendQueryParameter("from", "rainhome")
                .build()
                .toString();
    }

    private void cacheBackgroundFromUri(@NonNull String url, @NonNull Uri uri) {
        try {
            File localFile = BackgroundCodec.resolveFile(uri);
            if (localFile == null || !localFile.exists()) {
                return;
            }
            File cacheFile = getBackgroundCacheFile(url);
            // Decoded without sampling and saved again as the cache file. Any failure is
            // swallowed, leaving the cache as it was.
            Bitmap imageBitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
            if (imageBitmap == null) {
                throw new IOException("Failed to decode picked background: " + localFile.getAbsolutePath());
            }
            saveBitmapToFile(cacheFile, imageBitmap);
            persistBackgroundCache(url, cacheFile);
        } catch (Exception ignored) {
        }
    }

    // Halves the sample size until the image would fit the requested bounds
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            // Doubles while both halves still reach the target, so the result is a power of two
            // and the decoded image stays at least the requested size. For example, a 4000x3000
            // image with a 1000x750 target gives half 2000x1500, then sizes 2 and 4, and stops at
            // 8, returning 4 (1000x750).
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return Math.max(inSampleSize, 1);
    }

    private boolean canApplyBackground(@Nullable String requestedUrl) {
        // A null url skips the match check, so it always applies while the image view exists.
        return ivBackground != null && (requestedUrl == null || TextUtils.equals(requestedUrl, currentBackgroundUrl));
    }

    private boolean canUseHorizontalHomeGesture() {
        // Sliding is allowed only in slide mode 1, with no drag, long press or menu active, and
        // the list not shifted vertically.
        return mHomeFragment != null
                && GsonProvider.getInstance().homeSlideMode == 1
                && !isDrag
                && !isItemDragging
                && !isLongPressDetected
                && !isMenuShown
                && (recyclerView == null || recyclerView.getTranslationY() == 0f);
    }

    private void cancelHorizontalHomeGesture() {
        try {
            if (mHomeFragment != null) {
                // Mode 0 slides the edge back with 1.0 and mode 1 with -1.0. Mode -1 only resets.
                if (horizontalGestureMode == 0) {
                    ((HomeFragment2) mHomeFragment).slideEdge(1.0F);
                    ((HomeFragment2) mHomeFragment).hideEdgeView();
                } else if (horizontalGestureMode == 1) {
                    ((HomeFragment2) mHomeFragment).slideEdge(-1.0F);
                    ((HomeFragment2) mHomeFragment).hideEdgeView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the fragment calls throw, so gesture state never stays half-set.
            resetHorizontalHomeGesture();
        }
    }

    private void checkAndOpenPcHome() {
        // Ignores taps while a check is in flight, so only one request runs at a time.
        if (isCheckingPcHome) {
            return;
        }
        // Marks the entry as clicked and hides the rays before the login check, so the indicator
        // goes away even when the login dialog is shown instead.
        KeyValueStore2.store.encode("PCHOMECLOCKED", true);
        findViewById(R.id.iv_pc_mode_rays).setVisibility(View.GONE);
        if (TextUtils.isEmpty(mCk)) {
            showPcLoginDialog();
            return;
        }

        setPcHomeChecking(true);
        RainHomeApi.pullHomeMeta(mCk, new RainHomeApi.HomeCheckCallback() {
            @Override
            public void onStatus(boolean isNew) {
                // Result handling is posted to the main handler so the UI work runs on the main
                // thread.
                mainHandler.post(new StatusRunnable(this, isNew));
            }

            @Override
            public void onUnauthorized() {
                mainHandler.post(new ActionRunnable3(this, 1));
            }

            @Override
            public void onError() {
                mainHandler.post(new ErrorRunnable(this, 0));
            }
        }, false);
    }

    private boolean checkAndSetId(@Nullable HomeItem item, @NonNull Set<String> usedIds) {
        if (item == null) {
            return false;
        }

        boolean changed = false;
        String itemId = item.getId();
        // The first item holding an id keeps it. Only an empty id or a later duplicate is replaced
        // with a fresh UUID that is not already used.
        if (TextUtils.isEmpty(itemId) || usedIds.contains(itemId)) {
            itemId = UUID.randomUUID().toString();
            while (usedIds.contains(itemId)) {
                itemId = UUID.randomUUID().toString();
            }
            item.setId(itemId);
            changed = true;
        }
        usedIds.add(itemId);

        if (item.getChild() != null) {
            for (HomeItem child : item.getChild()) {
                // The non-short-circuit |= always runs the recursive call, so every child is
                // visited even after a change is found. The shared set keeps ids unique across the
                // whole tree, not just among siblings.
                changed |= checkAndSetId(child, usedIds);
            }
        }
        return changed;
    }

    private float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private int clampPercentage(int value) {
        // Keeps the value within 0..100.
        return Math.max(0, Math.min(100, value));
    }

    @Nullable
    private HomeItem copyHomeItem(@Nullable HomeItem source) {
        if (source == null) {
            return null;
        }

        HomeItem target = new HomeItem();
        // A copy always gets a new id, and its children are re-pointed to it. The copy's own
        // parent is kept from the source.
        target.setId(UUID.randomUUID().toString());
        target.setTitle(source.getTitle());
        target.setUrl(source.getUrl());
        target.setType(source.getType());
        target.setWidget(source.getWidget());
        target.setParent(source.getParent());
        target.setIconUri(source.getIconUri());
        target.setExtra(copyHomeItemExtra(source.getExtra()));

        if (source.getChild() != null) {
            ArrayList<HomeItem> childList = new ArrayList<>(source.getChild().size());
            for (HomeItem child : source.getChild()) {
                HomeItem childCopy = copyHomeItem(child);
                // Null children are dropped, so the copied list can be shorter than the source.
                if (childCopy != null) {
                    childCopy.setParent(target.getId());
                    childList.add(childCopy);
                }
            }
            target.setChild(childList);
        }
        return target;
    }

    @Nullable
    private HomeItemExtra copyHomeItemExtra(@Nullable HomeItemExtra source) {
        if (source == null) {
            return null;
        }

        HomeItemExtra target = new HomeItemExtra();
        target.setFullWidth(source.isFullWidth());
        target.setGridWidth(source.getGridWidth());
        target.setGridHeight(source.getGridHeight());
        target.setBgColor(source.getBgColor());
        target.setDefaultMark(source.getDefaultMark());
        target.setLogoSrc(source.getLogoSrc());
        target.setPlaceholder(source.getPlaceholder());
        target.setModalMode(source.isModalMode());
        target.setTextColor(source.getTextColor());
        target.setBlurBackground(source.isBlurBackground());
        if (source.getThumbnail() != null) {
            ArrayList<HomeItemExtra.ThumbnailItem> thumbnails = new ArrayList<>(source.getThumbnail().size());
            for (HomeItemExtra.ThumbnailItem thumbnail : source.getThumbnail()) {
                // Null thumbnails are skipped, so the copied list can be shorter.
                if (thumbnail == null) {
                    continue;
                }
                HomeItemExtra.ThumbnailItem thumbnailCopy = new HomeItemExtra.ThumbnailItem();
                thumbnailCopy.setBackground(thumbnail.getBackground());
                thumbnailCopy.setDefaultMark(thumbnail.getDefaultMark());
                thumbnails.add(thumbnailCopy);
            }
            target.setThumbnail(thumbnails);
        }
        return target;
    }

    @NonNull
    private static Map<String, String[]> createHomeIconUrlReplacements() {
        Map<String, String[]> replacements = new HashMap<>();
        // Short ids and full URLs map to the same pairs, so either form of an entry resolves
        // alike.
        replacements.put("1", new String[]{"icon_youhuiv2", "youhui"});
        replacements.put("2", new String[]{"icon_fanyiv2", "fanyi"});
        replacements.put("9", new String[]{"icon_vips", "gaoji"});
        replacements.put("7", new String[]{"icon_500pxv2", "news"});
        replacements.put("12", new String[]{"icon_jxv2", "jingxuan"});
        replacements.put("13", new String[]{"icon_olov2", "extension"});
        replacements.put("523", new String[]{"icon_chat", "aihelp"});
        replacements.put("https://api.norvanex.com/youhuihome?from=app", new String[]{"icon_youhuiv2", "youhui"});
        replacements.put("https://admin.yujianpay.com/h5/pages/translate/translate?from=ios", new String[]{"icon_fanyiv2", "fanyi"});
        replacements.put("https://admin.yujianpay.com/h5/pages/donate/donate?from=ios", new String[]{"icon_vips", "gaoji"});
        replacements.put("https://api.norvanex.com/api/Index/choice?theme=1&from=ios", new String[]{"icon_jxv2", "jingxuan"});
        replacements.put("https://admin.yujianpay.com/h5/pages/scripts/scripts?from=ios", new String[]{"icon_olov2", "extension"});
        replacements.put("https://third.norvanex.com/h5/pages/translate/translate?lang=zh", new String[]{"icon_fanyiv2", "fanyi"});
        replacements.put("https://third.norvanex.com/h5/pages/scripts/scripts?lang=zh", new String[]{"icon_olov2", "extension"});
        replacements.put("https://third.norvanex.com/h5/pages/youhui/youhui?lang=zh", new String[]{"icon_youhuiv2", "youhui"});
        return replacements;
    }

    // Reads the bounds first, then decodes with a sample size fitting the decode target
    @Nullable
    private Bitmap decodeLocalBackgroundBitmap(@Nullable File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
            // returned.
            BitmapFactory.decodeFile(file.getAbsolutePath(), boundsOptions);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = calculateInSampleSize(boundsOptions, getBackgroundDecodeWidth(),
                    getBackgroundDecodeHeight());
            // Returns null when the file cannot be decoded as an image.
            return BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
        } catch (Exception e) {
            return null;
        }
    }

    private void dispatchLocalBackgroundResult(@Nullable String url, @Nullable File file, boolean fallbackToDefault) {
        Runnable task = new BackgroundResultRunnable(this, url, file, fallbackToDefault);
        // Runs inline when already on the main thread. Otherwise it posts, so background views are
        // only touched from the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * One set for the whole list makes ids unique across top-level items and all nested children.
     * Returns true if any id was changed, and false for a null list.
     */
    private boolean ensureUniqueIds(@Nullable List<HomeItem> items) {
        if (items == null) {
            return false;
        }
        boolean changed = false;
        Set<String> usedIds = new HashSet<>();
        for (HomeItem item : items) {
            changed |= checkAndSetId(item, usedIds);
        }
        return changed;
    }

    private void enterOfflineMode(@Nullable Exception e) {
        isOfflineMode = true;
        // The last error is recorded before the badge updates, so the badge can read it.
        recordLastError(e);
        updateOfflineBadge();
    }

    private void exitOfflineMode() {
        isOfflineMode = false;
        // Clears every error field so no stale details remain once back online.
        lastErrorCode = null;
        lastErrorDetail = null;
        lastErrorTime = 0;
        updateOfflineBadge();
    }

    private void finishHorizontalHomeGesture() {
        try {
            if (mHomeFragment != null) {
                ((HomeFragment2) mHomeFragment).hideEdgeView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Same as the cancel path: state is reset whether or not hiding the edge view fails.
            resetHorizontalHomeGesture();
        }
    }

    private File getBackgroundCacheFile(String url) {
        // The same url always maps to the same cache file, via its key plus ".png".
        return new File(FileUtils.getBackgroundDir(), CacheKeyUtils.toKey(url) + ".png");
    }
}
