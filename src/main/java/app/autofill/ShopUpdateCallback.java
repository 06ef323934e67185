/*
 * Receives the shop's detail record for one extension and compares its version with the installed
 * one. A newer version is downloaded and installed on the thread pool through
 * ShopDownloadRunnable, whose callbacks later resume the chain. In every other outcome, including
 * a failed load, ExtensionManager.checkUpdates is posted to the UI thread with the unchanged
 * state.
 */
package app.autofill;

import android.app.Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.beans.ShopHaveBean;
import custom.DataManager;

import java.util.List;

import app.web.BrowserUtils;
import app.web.FileUtils;
import app.web.TimeUtils;

import org.mozilla.geckoview.WebExtension;

// Checks the shop's version of an extension
class ShopUpdateCallback implements DataManager.DataCallback {
    final WebExtension extension;
    final Activity activity;
    final StringBuilder builder;
    /**
     * Passed back unchanged to checkUpdates together with list; this class never reads them
     * itself.
     */
    final int index;
    final List list;

    ShopUpdateCallback(WebExtension extension, Activity activity, StringBuilder builder, int index, List list) {
        this.extension = extension;
        this.activity = activity;
        this.builder = builder;
        this.index = index;
        this.list = list;

    }

    @Override
    public void onFail() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExtensionManager.checkUpdates(index, builder, list, activity);
            }
        });
    }

    @Override
    public void onSuccess(Object result) {
        ShopHaveBean.DetailBean detailBean = (ShopHaveBean.DetailBean) result;
        String ver = detailBean.getVersion();
        String downloadLink = detailBean.getDownloadurl();
        // compareVersions returning 1 means the shop version is newer; an equal or older version
        // falls through to checkUpdates.
        if (BrowserUtils.compareVersions(ver, extension.metaData.version) == 1) {
            String tempPath = FileUtils.getClearCacheDir() + "/temp" + TimeUtils.getTimestamp() + ".crx"; //定义临时地址
            //在线程池中下载安装
            GeekThreadPools.executeWithGeekThreadPool(new ShopDownloadRunnable(this, tempPath, downloadLink));
            // Returning here leaves the checkUpdates call to ShopReloadRunnable after the install.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExtensionManager.checkUpdates(index, builder, list, activity);
            }
        });

    }
}
