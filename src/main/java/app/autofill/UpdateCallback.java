/*
 * Receives the loaded version record for one installed extension and chooses how to update it.
 * With an update URL and a version it posts a DownloadRunnable to the UI thread. Without a URL it
 * either passes extensions found in the crx map to ExtensionManager.checkExtensionUpdate or asks
 * GeckoView to update the extension itself. The fields are the shared state that later steps read
 * back to call ExtensionManager.checkUpdates, and every branch that ends the work here calls it
 * directly.
 */
package app.autofill;

import android.app.Activity;
import android.text.TextUtils;

import com.norvanex.modulebase.beans.FoxVersionBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import custom.DataManager;

import java.util.HashMap;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

// Checks one installed extension for a newer version

class UpdateCallback implements DataManager.DataCallback {
    final WebExtension extension;
    final Activity activity;
    /**
     * Collects the names of updated extensions, each followed by "、", and is shared by every step
     * of one run.
     */
    final StringBuilder builder;
    final int index;
    final List list;
    final GeckoRuntime runtime;

    UpdateCallback(WebExtension extension, Activity activity, StringBuilder builder, int index, List list, GeckoRuntime runtime) {
        this.extension = extension;
        this.activity = activity;
        this.builder = builder;
        this.index = index;
        this.list = list;
        this.runtime = runtime;
    }

    @Override
    public void onFail() {
        // A failed load skips this extension and goes on.
        ExtensionManager.checkUpdates(index, builder, list, activity);
    }

    @Override
    public void onSuccess(Object result) {
        try {
            FoxVersionBean foxVersionBean = (FoxVersionBean) result;
            if (TextUtils.isEmpty(foxVersionBean.getUpdateurl())) {
                // No download url: use the known crx source if there is one, otherwise let GeckoView update it
                HashMap<String, String> map = ExtensionManager.getGeckoIdToCrxMap();
                String creatorName = extension.metaData.creatorName;
                // Delegation needs all three conditions: the id is in the crx map, creatorName is
                // not empty, and that name starts with "http". If any one is missing, GeckoView's
                // own update is used instead.
                if (map.containsKey(extension.id) && !TextUtils.isEmpty(creatorName)
                        && creatorName.startsWith("http")) {
                    ExtensionManager.checkExtensionUpdate(map, creatorName, extension,
                            activity, builder, index, list);
                } else {
                    // The update call is posted through the application's handler instead of
                    // running on the thread that delivered this callback.
                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            runtime.getWebExtensionController()
                                    .update(extension).then(new GeckoResult.OnValueListener<WebExtension, Object>() {
                                        @Override
                                        public GeckoResult<Object> onValue(WebExtension extension) throws Throwable {
                                            // A changed version adds the name read from the
                                            // extension as it was before the update; a null result
                                            // or the same version adds nothing.
                                            if (extension != null && !TextUtils.equals(UpdateCallback.this.extension.metaData.version,
                                                    extension.metaData.version)) {
                                                UpdateCallback.this.builder.append(UpdateCallback.this.extension.metaData.name).append("、");
                                                ExtensionManager.checkUpdates(index, builder, list, activity);
                                            } else {
                                                ExtensionManager.checkUpdates(index, builder, list, activity);
                                            }
                                            return null;
                                        }
                                    }, new GeckoResult.OnExceptionListener<Object>() {
                                        @Override
                                        public GeckoResult<Object> onException(Throwable throwable) throws Throwable {
                                            ExtensionManager.checkUpdates(index, builder, list, activity);
                                            return null;
                                        }
                                    });
                        }
                    });
                }

            } else {
                String verison = foxVersionBean.getVersion();
                // An update URL without a version cannot be compared, so the extension is skipped.
                if (!TextUtils.isEmpty(verison)) {
                    activity.runOnUiThread(new DownloadRunnable(this, verison, foxVersionBean));
                } else {
                    ExtensionManager.checkUpdates(index, builder, list, activity);
                }
            }
        } catch (Exception e) {
            // Any exception still continues the chain, for example a null result failing at
            // getUpdateurl or a result of another type failing the cast.
            ExtensionManager.checkUpdates(index, builder, list, activity);
            e.printStackTrace();
        }
    }
}
