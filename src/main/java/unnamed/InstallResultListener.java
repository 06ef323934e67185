package unnamed;

import com.norvanex.modulewebgecko.R;

import android.app.Activity;
import android.content.Context;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

/**
 * Built with a context, it passes the installed extension to InstallExtensionRunnable on the UI
 * thread (context must be an Activity).
 */
public final class InstallResultListener implements GeckoResult.OnValueListener {
    public final InstallOkListener okListener;
    public final Context context;
    public final GeckoRuntime runtime;
    public final ExtensionManager.Callback2 callback;

    public InstallResultListener(final InstallOkListener okListener) {
        this.okListener = okListener;
        this.context = null;
        this.runtime = null;
        this.callback = null;
    }

    public InstallResultListener(Context context2, GeckoRuntime runtime, ExtensionManager.Callback2 callback2) {
        this.okListener = null;
        this.context = context2;
        this.runtime = runtime;
        this.callback = callback2;
    }

    /**
     * Runs only after a successful install. It clears the PLUGUSE flag, so the next click on this
     * plugin shows the error dialog instead of checking again.
     */
    @Override
    public final GeckoResult onValue(Object data) throws Throwable {
        WebExtension extension = (WebExtension) data;
        if (okListener == null) {
            ((Activity) this.context).runOnUiThread(new InstallExtensionRunnable(this, extension));
            return null;
        }
        InstallPromptRunnable runnable = okListener.promptRunnable;
        ToastUtils.postToast((runnable.callback.listener.owner.activity).getString(R.string.install_success));
        MmkvPrefs.putBoolean("PLUGUSE" + runnable.callback.pluginId, false);
        // Returning null ends the result chain with no further value.
        return null;
    }
}
