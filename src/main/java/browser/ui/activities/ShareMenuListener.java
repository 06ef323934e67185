/*
 * Dispatches share-sheet items by position: 0 shares a link, 1 shares a screenshot, 2 shares the
 * app's own link, 3 copies the page link, and 4 shortens the URL to show as a QR code. Screenshots
 * are saved by the activity and sent through FileOpener. Shortening is asynchronous and finishes
 * in UrlShareResultCallback. Positions outside 0 to 4 do nothing.
 */
package browser.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.ShareDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulemain.R;

import java.io.File;

import app.web.AppUtils;
import config.UrlConfig;
import app.web.BitmapSaver;
import unnamed.ClipboardUtil;
import unnamed.FileOpener;
import app.web.ToastUtil;

public class ShareMenuListener implements ShareSheet.ShareItemListener {

    final HomeActivity activity;

    ShareMenuListener(final HomeActivity host) {
        this.activity = host;
    }

    @Override
    public void onShareItemClick(int index, ShareDialog.Item item) {
        Bitmap bitmap;
        switch (item.getPos()) {
            case 0:
                if (activity.currentTab != null) {
                    if (TextUtils.equals(activity.currentTab.getUrl(), "file:///android_asset/pages/homepage.html")) {
                        AppUtils.shareText((Activity) activity.activityContext, activity.activityContext.getResources().getString(R.string.app_name_my), UrlConfig.getBaseUrl() + activity.activityContext.getResources().getString(R.string.mapp_url));
                        return;
                    } else {
                        AppUtils.shareText((Activity) activity.activityContext, "", activity.currentTab.getUrl());
                        return;
                    }
                }
                return;
            case 1:
                // Like cases 0, 3 and 4, this case does nothing when there is no current tab.
                if (activity.currentTab == null) {
                    return;
                }
                // Web pages get a full-length capture delivered asynchronously; other non-homepage
                // tabs get a single capture with argument 1.
                if (activity.currentTab.checkIsWeb()) {
                    activity.currentTab.captureLongBitmapAsync(new LongScreenshotShareCallback(this));
                    return;
                }
                if (!activity.currentTab.checkIsHomePage()) {
                    activity.currentTab.captureBitmap(new ScreenshotShareCallback(this), 1);
                    return;
                }
                // On the homepage no capture is taken and a fixed drawable is shared. It is
                // minulayout when night mode is off and isOpenIncognitog() returns 0, otherwise
                // normallayout.
                bitmap = BitmapSaver.fromDrawable(activity.activityContext.getResources().getDrawable(!BaseApplication.getAppContext().isNightMode() && BaseApplication.getAppContext().isOpenIncognitog() == 0 ? R.drawable.minulayout : R.drawable.normallayout));
                if (bitmap != null) {
                    String path = activity.saveScreenshot(bitmap);
                    File file = new File(path);
                    new FileOpener(activity.activityContext).shareFile(file.getName(), file.getPath());
                    return;
                }
                return;
            case 2:
                AppUtils.shareText((Activity) activity.activityContext, activity.activityContext.getResources().getString(R.string.share_ss), UrlConfig.getBaseUrl() + activity.activityContext.getResources().getString(R.string.mapp_url));
                return;
            case 3:
                if (activity.currentTab != null) {
                    String url = activity.currentTab.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        ClipboardUtil.copy(activity.activityContext, url + " 【" + activity.currentTab.getTitle() + "】");
                        ToastUtil.show(R.string.copyok);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // startsWith("http") also admits https, while file and other schemes get the
                // no-URL toast.
                if (activity.currentTab == null || TextUtils.isEmpty(activity.currentTab.getUrl()) || !activity.currentTab.getUrl().startsWith("http")) {
                    ToastUtil.show(R.string.nourltip);
                    return;
                } else {
                    // The wait dialog is shown before the request, and UrlShareResultCallback
                    // calls TipDialog.dismiss() on every outcome.
                    WaitDialog.show((AppCompatActivity) activity.activityContext, activity.getString(R.string.loading));
                    AddonListFetcher.getInstance().shortenUrl(activity.currentTab.getUrl(), new UrlShareResultCallback(this));
                    return;
                }
            default:
                return;
        }
    }
}
