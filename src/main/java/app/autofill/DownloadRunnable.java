package app.autofill;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.FoxVersionBean;

import app.web.BrowserUtils;
import app.web.FileUtils;
import app.web.TimeUtils;

// Installs the newer version if there is one, then goes on with the next extension

class DownloadRunnable implements Runnable {
    final UpdateCallback callback;
    final String version;
    final FoxVersionBean bean;
    DownloadRunnable(final UpdateCallback callback, final String version, final FoxVersionBean bean) {
        this.callback = callback;
        this.version = version;
        this.bean = bean;
    }
    @Override
    public void run() {
        if (BrowserUtils.compareVersions(version, callback.extension.metaData.version) == 1) { // New version greater than installed version
            String url = bean.getUpdateurl();
            // Install type 1 means download the crx and install it locally; otherwise GeckoView installs from the url
            if (bean.getRebuild() == 1) {
                String tempPath = FileUtils.getClearCacheDir() + "/temp" + TimeUtils.getTimestamp() + ".crx"; // Define temp crx path
                // Download and install in thread
                GeekThreadPools.executeWithGeekThreadPool(new InstallRunnable(this, tempPath, url));
            } else {
                callback.runtime.getWebExtensionController().install(url).then(
                        new OnUpdateValueListener(this),
                        new OnUpdateExceptionListener(this)
                );
            }
        } else { // Not newer, no need to install
            ExtensionManager.checkUpdates(callback.index, callback.builder, callback.list, callback.activity);
        }
    }
}
