package unnamed;

import android.app.Activity;
import android.content.Context;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

/**
 * On a successful install, passes the extension to InstallExtensionRunnable on the UI thread.
 * context must be an Activity.
 */
public final class InstallResultListener implements GeckoResult.OnValueListener {
    public final Context context;

    public final GeckoRuntime runtime;

    public final ExtensionManager.Callback2 callback;

    public InstallResultListener(Context context2, GeckoRuntime runtime, ExtensionManager.Callback2 callback2) {
        this.context = context2;
        this.runtime = runtime;
        this.callback = callback2;
    }

    
    @Override // org.mozilla.geckoview.GeckoResult.OnValueListener
    public final GeckoResult onValue(Object obj) throws Throwable {
        WebExtension extension = (WebExtension) obj;
        ((Activity) this.context).runOnUiThread(new InstallExtensionRunnable(this, extension));
        // Returning null completes the chained result with no value.
        return null;
    }
}
