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
    public final Context context;
    public final GeckoRuntime runtime;
    public final ExtensionManager.Callback2 callback;

    public InstallResultListener(Context context, GeckoRuntime runtime, ExtensionManager.Callback2 callback) {
        this.context = context;
        this.runtime = runtime;
        this.callback = callback;
    }

    /**
     * Runs only after a successful install. (The plug list's install-prompt case, which clears the
     * PLUGUSE flag, moved out to its own listener: see ready/ext.readme.md.)
     */
    @Override
    public final GeckoResult onValue(Object data) throws Throwable {
        WebExtension extension = (WebExtension) data;
        ((Activity) this.context).runOnUiThread(new InstallExtensionRunnable(this, extension));
        return null;
    }
}
