package com.norvanex.rainhome.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeData;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import unnamed.BackgroundCodec;
import unnamed.BackgroundDecodeTask;
import unnamed.DefaultTaskListener;
import unnamed.DelayedRunnable;
import unnamed.DialogStateTask;
import unnamed.DialogViewHolder;
import unnamed.EventDispatcher;
import unnamed.HomeAdapter;
import unnamed.HomeViewHost;
import unnamed.ImageDecodeTask;
import unnamed.IntPair2;
import unnamed.KeyValueStore2;
import unnamed.NeverEqualPolicy;
import unnamed.RainHomeApi;
import unnamed.RainHomeRefresh;
import unnamed.ScriptRunnable;
import unnamed.StartCallback;
import unnamed.WebRequestInfo;
import app.browser.web.WebViewWrapper;

public class RainHomeView extends FrameLayout implements HomeViewHost {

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

    private final Set<String> refreshingBackgroundUrls;
    private RecyclerView.d0 currentTouchViewHolder;
    private EditText etSearch;
    private ImageView fabSettings;
    private View fabPcHome;
    private FrameLayout flPcHomeWeb;
    private LinearLayout llErrorPanel;
    private View menuView;
    private TextView tvErrorMessage;
    private WebViewWrapper pcHomeWebView;
    private boolean isPcHomeEntryShown;
    private int spanCount = -1;
    private HomeAdapter adapter;
    private String selectedEngine = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Touch callbacks share the main handler, so they run in order with other main-thread posts.
     */
    private final Handler touchHandler = mainHandler;
    private RainHomeApi.HomeDataCallback mParseListener;
    private boolean usingDefaultData = false;
    private List<HomeItem> dataList = new ArrayList<>();
    private boolean isMenuShown;
    private boolean isLongPressDetected;

    private String mServiceApi;
    private String mUsername;
    private boolean mNight;
    private int currentIconInnerPadding = 11;
    boolean isDrag;

    /**
     * Touches that start on any of these visible controls are not taken as horizontal gestures.
     */
    private boolean isHorizontalGestureExcludedStart(float x, float y) {
        return isPointInsideView(fabPcHome, x, y)
                || isPointInsideView(fabSettings, x, y)
                || isPointInsideView(flPcHomeWeb, x, y)
                || isPointInsideView(menuView, x, y)
                || isPointInsideView(etSearch, x, y);
    }

    private boolean isPointInsideView(View target, float x, float y) {
        // Hidden or fully clipped views never count as a hit.
        if (target == null || target.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        if (!target.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Coordinates are compared in the window space returned by getGlobalVisibleRect, truncated
        // to whole pixels.
        return rect.contains((int) x, (int) y);
    }

    /**
     * Compares field by field, so an identical payload can be told apart from a real update. Two
     * null extras match; a single null does not.
     */
    private boolean isSameExtra(HomeItemExtra oldExtra, HomeItemExtra newExtra) {
        if (oldExtra == newExtra) return true;
        if (oldExtra == null || newExtra == null) return false;
        if (oldExtra.isFullWidth() != newExtra.isFullWidth()) return false;
        if (oldExtra.getGridWidth() != newExtra.getGridWidth()) return false;
        if (oldExtra.getGridHeight() != newExtra.getGridHeight()) return false;
        if (!TextUtils.equals(oldExtra.getBgColor(), newExtra.getBgColor())) return false;
        if (!TextUtils.equals(oldExtra.getDefaultMark(), newExtra.getDefaultMark())) return false;
        if (!TextUtils.equals(oldExtra.getLogoSrc(), newExtra.getLogoSrc())) return false;
        if (!TextUtils.equals(oldExtra.getPlaceholder(), newExtra.getPlaceholder())) return false;
        if (oldExtra.isModalMode() != newExtra.isModalMode()) return false;
        if (!TextUtils.equals(oldExtra.getTextColor(), newExtra.getTextColor())) return false;
        if (oldExtra.isBlurBackground() != newExtra.isBlurBackground()) return false;
        // Thumbnails are compared in order, and only by background and defaultMark.
        return isSameThumbnailList(oldExtra.getThumbnail(), newExtra.getThumbnail());
    }

    /**
     * Deep comparison that recurses into child items. A null child list and an empty one count as
     * different.
     */
    private boolean isSameItem(HomeItem oldItem, HomeItem newItem) {
        if (oldItem == newItem) return true;
        if (oldItem == null || newItem == null) return false;
        if (!TextUtils.equals(oldItem.getId(), newItem.getId())) return false;
        if (!TextUtils.equals(oldItem.getTitle(), newItem.getTitle())) return false;
        if (!TextUtils.equals(oldItem.getUrl(), newItem.getUrl())) return false;
        if (oldItem.getType() != newItem.getType()) return false;
        if (!TextUtils.equals(oldItem.getWidget(), newItem.getWidget())) return false;
        if (!TextUtils.equals(oldItem.getParent(), newItem.getParent())) return false;
        if (!TextUtils.equals(oldItem.getIconUri(), newItem.getIconUri())) return false;
        if (!isSameExtra(oldItem.getExtra(), newItem.getExtra())) return false;
        return isSameList(oldItem.getChild(), newItem.getChild());
    }

    /**
     * Order matters: the same items in another order are not the same list.
     */
    private boolean isSameList(List<HomeItem> oldList, List<HomeItem> newList) {
        if (oldList == newList) return true;
        if (oldList == null || newList == null) return false;
        if (oldList.size() != newList.size()) return false;
        for (int i = 0; i < oldList.size(); i++) {
            if (!isSameItem(oldList.get(i), newList.get(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isSameThumbnailList(
            List<HomeItemExtra.ThumbnailItem> oldList,
            List<HomeItemExtra.ThumbnailItem> newList
    ) {
        if (oldList == newList) return true;
        if (oldList == null || newList == null) return false;
        if (oldList.size() != newList.size()) return false;
        for (int i = 0; i < oldList.size(); i++) {
            HomeItemExtra.ThumbnailItem oldThumb = oldList.get(i);
            HomeItemExtra.ThumbnailItem newThumb = newList.get(i);
            if (!TextUtils.equals(oldThumb.getBackground(), newThumb.getBackground())) return false;
            if (!TextUtils.equals(oldThumb.getDefaultMark(), newThumb.getDefaultMark())) return false;
        }
        return true;
    }

    public static Set<String> getRefreshingBackgroundUrls(RainHomeView view) {
        return view.refreshingBackgroundUrls;
    }

    public static void refreshThemeColor(RainHomeView view) {
        view.updateThemeColor();
    }

    public static String getSelectedEngine(RainHomeView view) {
        return view.selectedEngine;
    }

    public static void requestUpload(RainHomeView view) {
        view.uploadData();
    }

    public static void dispatchLocalBackgroundResult(RainHomeView view, String backgroundUrl, File localFile, boolean nightModeEnabled) {
        view.onLocalBackgroundResult(backgroundUrl, localFile, nightModeEnabled);
    }

    public static Handler getTouchHandler(RainHomeView view) {
        return view.touchHandler;
    }

    public static RainHomeApi.HomeDataCallback createNetworkCallback(RainHomeView view) {
        return view.wrapNetworkCallback();
    }

    /**
     * Writing a grid size always clears full width, because a full-width item ignores gridWidth
     * when it is sized.
     */
    private void applyGridSize(HomeItem item, int gridWidth, int gridHeight) {
        HomeItemExtra extra = item.getExtra();
        if (extra == null) {
            extra = new HomeItemExtra();
            item.setExtra(extra);
        }

        // Clearing full width counts as a change even when the numbers already match.
        boolean changed = extra.getGridWidth() != gridWidth
                || extra.getGridHeight() != gridHeight
                || extra.isFullWidth();
        // Nothing is refreshed or uploaded when the size is unchanged.
        if (!changed) return;

        extra.setFullWidth(false);
        extra.setGridWidth(gridWidth);
        extra.setGridHeight(gridHeight);

        // The item may not be at the top level of dataList, for example when it sits inside a
        // child list. In that case the whole adapter is refreshed instead of one position.
        int position = dataList.indexOf(item);
        if (position >= 0) {
            adapter.h(position);
        } else {
            adapter.g();
        }

        uploadData();
    }

    private boolean onPcHomeKey(View v, int keyCode, KeyEvent event) {
        // Back acts only on key release, and the press is passed on. It walks the page history
        // first and closes the PC home only when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (pcHomeWebView != null && pcHomeWebView.canGoBack()) {
                pcHomeWebView.goBack();
            } else {
                hidePcHome();
            }
            return true;
        }
        return false;
    }

    private void onReconnectResult(boolean showSuccess, OfflinePanel.OfflinePanelCallback callback) {
        if (showSuccess) {
            // After a successful reconnect, a logged-in user's data is pushed; otherwise the home
            // is loaded again.
            if (KeyValueStore2.isLoggedIn()) {
                uploadData();
            } else {
                loadData();
            }
        }
        if (callback != null) {
            // The callback must be a DialogViewHolder; any other implementation throws here.
            DialogViewHolder holder = (DialogViewHolder) callback;
            // Posted to the container, so the dialog update runs on that view's UI thread.
            holder.container.post(new DialogStateTask(
                    holder.titleView, showSuccess, holder.subtitleView,
                    holder.dismissable, holder.container, holder.dialog));
        }
    }

    private void postReconnect(OfflinePanel.OfflinePanelCallback callback, boolean showSuccess) {
        // Runs the result on the main looper, where the views and dataList are touched.
        mainHandler.post(() -> onReconnectResult(showSuccess, callback));
    }

    private void onLocalBackgroundResult(String backgroundUrl, File localFile, boolean nightModeEnabled) {
        applyLocalBackgroundFile(backgroundUrl, localFile, nightModeEnabled);
    }


    private void onIconUriPicked(HomeItem item, Uri sourceUri) {
        if (sourceUri == null) {
            return;
        }
        // If the scaled copy cannot be made, the original image is uploaded instead.
        Uri optimizedUri = EditIconDialog.saveScaledImage(getContext(), sourceUri);
        if (optimizedUri != null) {
            uploadLogo(optimizedUri, item);
        } else {
            uploadLogo(sourceUri, item);
        }
    }

    private void onRetryClick(View v) {
        llErrorPanel.setVisibility(GONE);
        loadData();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Both the IME search action and a hardware Enter press trigger a search. The Enter
        // release falls through and is not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            String query = etSearch.getText().toString();
            // An empty query sends no event, but the keyboard action is still consumed.
            if (!TextUtils.isEmpty(query)) {
                RainHomeView.onEvent("SEARCH", query);
            }
            return true;
        }
        return false;
    }

    private void onPcHomeClick(View v) {
        checkAndOpenPcHome();
    }

    private boolean onSettingsLongClick(View v) {
        openSettings(5);
        return true;
    }

    private void onSettingsClick(View v) {
        openSettings();
    }

    private void onOfflineClick(View v) {
        showOfflinePanel();
    }

    private void onLoginStateChanged(boolean loginSuccess) {
        if (loginSuccess) {
            uploadData();
        }
    }

    /**
     * The web view can arrive after this view was detached, or before the container exists. It is
     * destroyed then, so it is not left running unattached.
     */
    private void onPcHomeWebViewReady(String resolvedUrl, WebViewWrapper webView) {
        if (flPcHomeWeb == null || getWindowToken() == null) {
            webView.destroy();
            return;
        }
        pcHomeWebView = webView;
        webView.setListener(new DefaultTaskListener() {
            @Override
            public boolean onSelectItem(WebRequestInfo reqInfo, boolean hasHeader) {
                // A request without a URL is treated as an empty string, so the checks below never
                // see null.
                String targetUrl = reqInfo.getUrl() == null ? "" : reqInfo.getUrl().toString();
                // This scheme is handled here and is never loaded by the web view.
                if (targetUrl.startsWith("browser://rainhome")) {
                    RainHomeView.handleRainHomeUrl(RainHomeView.this);
                    return true;
                }
                // Returning false for this host lets the web view load it in place. Every other
                // URL is handed to the home activity as a TOURL event and consumed.
                if (TextUtils.equals(NeverEqualPolicy.getHost2(targetUrl), "tab.browser.example")) {
                    return false;
                }
                EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, targetUrl));
                return true;
            }
        });
        // The listener is set before loading, so the first navigation is already routed.
        attachPcHomeWebView(webView);
        webView.setVisibility2(VISIBLE);
        webView.resume();
        webView.loadUrl(resolvedUrl);
    }

    private void onSyncError(Exception e) {
        Toast.makeText(getContext(), getContext().getString(R.string.rainhome_sync_failed, e.getMessage()), Toast.LENGTH_SHORT).show();
    }

    private void hideFabIfNotShown() {
        // INVISIBLE keeps the button's layout space, unlike GONE.
        if (!isPcHomeEntryShown && fabPcHome != null) {
            fabPcHome.setVisibility(INVISIBLE);
        }
    }

    private void onItemClicked(HomeItem item, int pos) {
        handleItemClick(item);
    }

    private void onUploadRequested() {
        uploadData();
    }

    // 判断宽高
    private IntPair2 computeSpanSize(Integer position) {
        // Returns the cell size as width and height in grid spans. Positions past the end of
        // dataList, and items whose type is not 2, are always 1 by 1.
        int w = 1;
        int h = 1;
        if (dataList == null || position >= dataList.size()) {
            return new IntPair2(w, h);
        }
        HomeItem item = dataList.get(position);
        if (item.getType() == 2) {
            boolean horizontalSizeResolved = false;
            HomeItemExtra extra = item.getExtra();
            if (extra != null) {
                // An explicit size in extra wins over the widget defaults below. The width is
                // clamped to spanCount, so a gridWidth of 8 on a 6-span grid gives 6.
                if (item.getExtra().isFullWidth()) {
                    w = spanCount;
                    horizontalSizeResolved = true;
                } else if (item.getExtra().getGridWidth() > 0) {
                    w = Math.min(item.getExtra().getGridWidth(), spanCount);
                    horizontalSizeResolved = true;
                } else {
                    w = 1;
                }
                // The height comes from extra even when the width is left to the widget defaults,
                // but several of those defaults overwrite it.
                h = item.getExtra().getGridHeight() > 0
                        ? item.getExtra().getGridHeight() : 1;
            }

            // Widget defaults apply only when extra is missing, or when it gives neither full
            // width nor a positive gridWidth.
            if (!horizontalSizeResolved) {
                String widgetName = item.getWidget();
                // These widgets start full width. Weather is narrowed to 2 below, so only the
                // others keep spanCount.
                w = ("spacer".equals(widgetName) || "logo".equals(widgetName) || "search".equals(widgetName)
                        || "ai-search".equals(widgetName) || "yiyan".equals(widgetName)
                        || "weather".equals(widgetName) || "clock".equals(widgetName)) ? spanCount : w;
                if ("clock".equals(widgetName)) {
                    h = 1;
                }
                if ("ai-search".equals(widgetName)) {
                    h = 2;
                }
                if ("weather".equals(widgetName)) {
                    w = 2;
                    h = 1;
                }
                if ("food-choice".equals(widgetName)) {
                    w = 2;
                    h = 1;
                }
                // With spanCount 3 this gives 3 by 2; with spanCount 6 it gives 4 by 2.
                if ("hot-search".equals(widgetName)) {
                    w = Math.min(4, spanCount);
                    h = 2;
                }

                // Any other widget name, including null, becomes 2 by 1, which also replaces a
                // height taken from extra.
                if (!"spacer".equals(widgetName) && !"logo".equals(widgetName)
                        && !"search".equals(widgetName) && !"ai-search".equals(widgetName)
                        && !"yiyan".equals(widgetName) && !"weather".equals(widgetName)
                        && !"clock".equals(widgetName) && !"hot-search".equals(widgetName)
                        && !"food-choice".equals(widgetName)) {
                    w = 2;
                    h = 1;
                }
            }
        }
        return new IntPair2(w, h);
    }

    private void onLongPressDetected() {
        // While dragging, a long press is not recorded.
        if (this.isDrag) {
            return;
        }
        this.isLongPressDetected = true;
    }

    // 长按后的回调
    private void onLongPressMenuOpen() {
        // While dragging, the long-press menu does not open.
        if (this.isDrag) {
            return;
        }
        this.isMenuShown = true;
        showMenu(this.currentTouchViewHolder);
    }

    // 点击后界面操作
    private void onMenuEditClick(RecyclerView.d0 vh, Context menuContext, View v) {
        // A position of -1 skips the lookup and ends in the "edit unavailable" toast.
        int pos = vh.c();
        if (pos != -1) {
            HomeItem item = dataList.get(pos);
            // The hot-search widget has its own editor. Other type 2 widgets are not editable
            // here.
            if (item.getType() == 2 && "hot-search".equals(item.getWidget())) {
                hideMenu();
                showHotSearchEditDialog(item);
                return;
            }
            if (item.getType() == 0) {
                // The icon dialog needs a FragmentActivity for its fragment manager. From any
                // other context the menu just closes.
                if (menuContext instanceof FragmentActivity) {
                    String serviceApi = this.mServiceApi;
                    String username = this.mUsername;
                    boolean isNightMode = this.mNight;
                    EditIconDialog dialog = new EditIconDialog();
                    Bundle args = new Bundle();
                    args.putSerializable("arg_item", item);
                    args.putString("arg_service_api", serviceApi);
                    args.putString("arg_username", username);
                    args.putBoolean("arg_is_night_mode", isNightMode);
                    dialog.setArguments(args);
                    dialog.setOnEditListener(new EditIconDialog.OnEditListener() {});
                    dialog.show(((FragmentActivity) menuContext).getSupportFragmentManager(), "EditIconDialog");
                }
                hideMenu();
                return;
            }
        }
        Toast.makeText(menuContext, menuContext.getString(R.string.rainhome_edit_unavailable), Toast.LENGTH_SHORT).show();
        hideMenu();
    }

    private void onMenuDeleteClick(RecyclerView.d0 vh, View v) {
        int pos = vh.c();
        if (pos != -1) {
            // dataList changes before the adapter is notified, so both agree on the new size; then
            // the change is uploaded.
            dataList.remove(pos);
            adapter.l(pos);
            uploadData();
        }
        hideMenu();
    }

    private void onOfflineReconnect(OfflinePanel.OfflinePanelCallback callback) {
        attemptReconnect(callback);
    }

    private static void onDownloadDismissClick(per.goweii.anylayer.dialog.DialogLayer dialog, View v) {
        dialog.c(true);
    }

    private void onDownloadSettingsClick() {
        openSettings(5);
    }

    private void onDownloadHomeClick(per.goweii.anylayer.dialog.DialogLayer dialog, View v) {
        dialog.c(true);
        mainHandler.post(new DelayedRunnable(this, 2));
    }

    private void onDownloadCopyClick(per.goweii.anylayer.dialog.DialogLayer dialog, View v) {
        try {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // A missing clipboard service goes to the same failure toast as any other error.
            if (cm == null) throw new IllegalStateException("Clipboard unavailable");
            ClipData clip = ClipData.newPlainText(getContext().getString(R.string.rainhome_pc_clipboard_label), "https://browser.example/");
            cm.setPrimaryClip(clip);
            Toast.makeText(getContext(), getContext().getString(R.string.rainhome_pc_copy_success), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getContext(), getContext().getString(R.string.rainhome_pc_copy_failed), Toast.LENGTH_LONG).show();
        }
        // The dialog closes whether or not the copy worked.
        dialog.c(true);
    }

    private boolean onPcLoginDismissed(BaseDialog dialog, View v) {
        dialog.doDismiss();
        this.mainHandler.post(new StartCallback(this, 2));
        return true;
    }

    private boolean onPcLoginLinkClick(BaseDialog dialog, View v) {
        launchLoginActivity();
        return false;
    }

    private void onPcLoginSettingsClick() {
        openSettings(5);
    }

    private void launchLoginActivity() {
        try {
            Intent intent = new Intent();
            intent.setClassName(getContext(), "com.norvanex.moduleuser.ui.activitys.LoginActivity");
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } catch (Exception e) {
            // If the login screen cannot be started, the user gets a hint instead of a crash.
            Toast.makeText(getContext(), getContext().getString(R.string.rainhome_pc_login_fallback), Toast.LENGTH_SHORT).show();
        }
    }

    // 下载数据
    private void loadBgBackground(String imgUrl, File cacheFile) {
        RainHomeApi.downloadBytes(imgUrl, new RainHomeApi.ConfigCallback() {
            @Override
            public void onSuccess(BackgroundCodec.EncodedPayload payload) {
                // Decoding and writing cacheFile happen on a worker pool; only the failure path
                // goes back to the main handler.
                GeekThreadPools.executeWithGeekThreadPool(new BackgroundDecodeTask(this, cacheFile, payload, imgUrl));
            }

            @Override
            public void onError() {
                RainHomeView.getMainHandler(RainHomeView.this).post(new ScriptRunnable(1, imgUrl, this));
            }
        });
    }

    private void loadDataFromCache() {
        // Errors while reading the cache or the defaults are swallowed, and the view is left as it
        // is.
        try {
            // Without a parse listener, nothing is loaded.
            if (this.mParseListener != null) {
                HomeData cachedData = KeyValueStore2.getCachedHomeData();
                if (cachedData != null) {
                    // usingDefaultData tells cached data apart from the bundled defaults loaded
                    // below.
                    this.usingDefaultData = false;
                    this.mParseListener.onSuccess(cachedData);
                    return;
                }
                HomeData fallbackData = RainHomeApi.loadDefaultHomeData(getContext());
                if (fallbackData != null) {
                    this.usingDefaultData = true;
                    this.mParseListener.onSuccess(fallbackData);
                }
            }
        } catch (Exception e) {}
    }

    // 下载数据
    private void loadNormalBackground(String imgUrl, File cacheFile) {
        RainHomeApi.downloadImage(imgUrl, new RainHomeApi.ImageCallback() {
            @Override
            public void onSuccess(byte[] data) {
                // Same split as the other background loader: decoding runs on the worker pool, and
                // failures are posted to the main handler.
                GeekThreadPools.executeWithGeekThreadPool(new ImageDecodeTask(this, cacheFile, data, imgUrl));
            }

            @Override
            public void onError() {
                RainHomeView.getMainHandler(RainHomeView.this).post(new RainHomeRefresh(this, imgUrl));
            }
        });
    }

    public static void onLongPressMenu(RainHomeView onLongPressShowListener) {
        onLongPressShowListener.onLongPressMenuOpen();
    }

    public static TextView getErrorMessageView(RainHomeView outerView) {
        return outerView.tvErrorMessage;
    }

    public static IconOp toIconOp(IconOp op) {
        return normalizeIconOp(op);
    }

    private void applyBackgroundImageCache(File cacheFile, File displayFile, String imgUrl) {
        // Migration runs first, so the display file it writes is picked up as the source on the
        // same pass.
        migrateBackgroundCacheToPngIfNeeded(cacheFile, displayFile);

        // Falls back to the cache file when there is no display file yet or migration failed.
        File sourceFile = displayFile.exists() ? displayFile : cacheFile;
        refreshBackgroundCacheIfNeeded(imgUrl, sourceFile, displayFile);
    }

    private void migrateBackgroundCacheToPngIfNeeded(File cacheFile, File displayFile) {
        // Converts only when the cache exists, the display file does not, and the two paths
        // differ. An existing display file is never overwritten.
        if (cacheFile == null || displayFile == null) return;
        if (!cacheFile.exists() || displayFile.exists()) return;
        if (TextUtils.equals(cacheFile.getAbsolutePath(), displayFile.getAbsolutePath())) return;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
            // A file that cannot be decoded is left as it is, and the caller keeps using
            // cacheFile.
            if (bitmap == null) return;
            saveBitmapToFile(displayFile, bitmap);
        } catch (Exception e) {
            // 忽略迁移失败，走原逻辑
        }
    }

    public static void reconnectOffline(RainHomeView view, DialogViewHolder holder) {
        view.onOfflineReconnect(holder);
    }

    public static void setCurrentIconInnerPadding(RainHomeView outerView, int px) {
        outerView.currentIconInnerPadding = px;
    }

}
