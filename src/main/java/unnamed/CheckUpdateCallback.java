package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.norvanex.modulebase.beans.FoxVersionBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

/**
 * One step of ExtensionManager.installUpdatesInOrder: receives the server's version answer for one
 * extension, updates it when the server knows a newer version (from its update url, else through
 * GeckoView's own update), appends its name to the log when the version changed, then checks the
 * next extension. Every path, failures included, moves on to nextIndex.
 */
public final class CheckUpdateCallback implements CloudClient.ResultCallback {
    public final WebExtension extension;
    public final Activity activity;
    public final StringBuilder log;
    public final int nextIndex;
    public final List<WebExtension> list;
    public final GeckoRuntime runtime;

    public CheckUpdateCallback(WebExtension extension, Activity activity, StringBuilder log, int nextIndex,
                               List<WebExtension> list, GeckoRuntime runtime) {
        this.extension = extension;
        this.activity = activity;
        this.log = log;
        this.nextIndex = nextIndex;
        this.list = list;
        this.runtime = runtime;
    }

    private void next() {
        ExtensionManager.installUpdatesInOrder(nextIndex, log, list, activity);
    }

    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof FoxVersionBean) || runtime == null) {
            next();
            return;
        }
        FoxVersionBean bean = (FoxVersionBean) result;
        String version = bean.getVersion();
        if (TextUtils.isEmpty(version) || TextUtils.equals(version, extension.metaData.version)) {
            next();
            return;
        }
        final String updateUrl = bean.getUpdateurl();
        BaseApplication.getAppContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
                GeckoResult<WebExtension> pending = TextUtils.isEmpty(updateUrl)
                        ? runtime.getWebExtensionController().update(extension)
                        : runtime.getWebExtensionController().install(updateUrl);
                pending.then(new GeckoResult.OnValueListener<WebExtension, Object>() {
                    @Override
                    public GeckoResult<Object> onValue(WebExtension updated) {
                        if (updated != null && !TextUtils.equals(extension.metaData.version, updated.metaData.version)) {
                            log.append(extension.metaData.name).append("、");
                        }
                        next();
                        return null;
                    }
                }, new GeckoResult.OnExceptionListener<Object>() {
                    @Override
                    public GeckoResult<Object> onException(Throwable throwable) {
                        next();
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public void onFailure() {
        next();
    }
}
