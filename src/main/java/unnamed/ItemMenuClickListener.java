/*
 * Handles a tap on one entry of the share menu. It dismisses the menu layer, then acts on the
 * current tab of the HomeActivity reached through the handler's callback, choosing the action by
 * the item's position. Position 0 shares the page link, 1 shares a screenshot, 2 shares the app's
 * share text, 3 copies link and title to the clipboard, and 4 sends the tab's URL to
 * UrlRequestManager behind a wait dialog. Any other position only dismisses the menu.
 */
package unnamed;

import app.browser.web.BrowserTab;

import app.web.ToastUtil;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import browser.ui.activities.HomeActivity;

import com.kongzue.dialog.v3.ShareDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.io.File;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final ShareItemAdapter adapter;
    public final int position;
    public final ShareDialog.Item item;

    public ItemMenuClickListener(ShareItemAdapter adapter, int position, ShareDialog.Item item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ShareItemClickHandler handler = this.adapter.itemClickHandler;
        // When the adapter has no click handler, the tap does nothing, not even dismissing the
        // menu.
        if (handler != null) {
            per.goweii.anylayer.Layer layer = handler.layer;
            // The callback must be a ShareMenuListener; any other type throws
            // ClassCastException here.
            browser.ui.activities.ShareMenuListener listener = (browser.ui.activities.ShareMenuListener) handler.callback;
            // The menu is dismissed before any action runs, so it closes even when the chosen
            // action does nothing.
            layer.dismiss(true);
            HomeActivity homeActivity = listener.outer;
            int pos = this.item.getPos();
            if (pos == 0) {
                BrowserTab tab = homeActivity.currentTab;
                if (tab != null) {
                    // When the tab shows the bundled home page, the app name and mapp_url
                    // resources are shared instead of the asset URL.
                    if (TextUtils.equals(tab.getUrl(), "file:///android_asset/pages/homepage.html")) {
                        ShareHelper.share(homeActivity, homeActivity.getResources().getString(R.string.app_name_my), homeActivity.getResources().getString(R.string.mapp_url));
                    } else {
                        ShareHelper.share(homeActivity, "", homeActivity.currentTab.getUrl());
                    }
                }
            } else if (pos == 1) {
                boolean checkIsWeb = homeActivity.currentTab.checkIsWeb();
                BrowserTab currentTab = homeActivity.currentTab;
                if (checkIsWeb) {
                    // Web pages are captured as a long bitmap in the background, and the result
                    // goes to the long-screenshot callback built from the listener.
                    currentTab.captureLongBitmapAsync(new browser.ui.activities.LongScreenshotShareCallback(listener));
                } else if (currentTab.checkIsHomePage()) {
                    // The home page is not captured. A stored layout drawable stands in for it,
                    // chosen by night mode or a nonzero incognito value.
                    Bitmap bitmap = BitmapUtil.fromDrawable(homeActivity.getResources().getDrawable((BaseApplication.getAppContext().isNightMode() || BaseApplication.getAppContext().isOpenIncognitog() != 0) ? R.drawable.normallayout : R.drawable.minulayout));
                    if (bitmap != null) {
                        // The bitmap is written through saveScreenshot, and the resulting file is
                        // shared by its name and path.
                        String path = homeActivity.saveScreenshot(bitmap);
                        File file = new File(path);
                        new ImageSharer(homeActivity).share(file.getName(), file.getPath());
                    }
                } else {
                    homeActivity.currentTab.captureBitmap(new browser.ui.activities.ScreenshotShareCallback(listener), 1);
                }
            } else if (pos == 2) {
                ShareHelper.share(homeActivity, homeActivity.getResources().getString(R.string.share_ss), homeActivity.getResources().getString(R.string.mapp_url));
            } else if (pos == 3) {
                BrowserTab tab = homeActivity.currentTab;
                if (tab != null) {
                    String url = tab.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // The copied text is the URL, a space, then the title in 【】 brackets: for
                        // URL u and title T it is u 【T】.
                        ClipboardUtil.copy(homeActivity, StringBuilders.of(url, " 【").append(homeActivity.currentTab.getTitle()).append("】").toString());
                        ToastUtil.show(R.string.copyok);
                    }
                }
            } else if (pos == 4) {
                BrowserTab tab = homeActivity.currentTab;
                // Any URL starting with http, which includes https, goes ahead. A missing tab or
                // empty URL shows the no-URL tip instead.
                if (tab == null || TextUtils.isEmpty(tab.getUrl()) || !homeActivity.currentTab.getUrl().startsWith("http")) {
                    ToastUtil.show(R.string.nourltip);
                } else {
                    // The wait dialog is shown before the request starts, and the callback
                    // receives the listener to carry on with the share.
                    WaitDialog.show(homeActivity, homeActivity.getString(R.string.loading));
                    UrlRequestManager.getInstance().request(homeActivity.currentTab.getUrl(), new browser.ui.activities.UrlShareResultCallback(listener));
                }
            }
        }
    }
}
