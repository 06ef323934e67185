package unnamed;

import com.norvanex.modulewebgecko.R;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class InstallResultListener implements GeckoResult.OnValueListener {
    public final InstallOkListener okListener;

    public InstallResultListener(final InstallOkListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Runs only after a successful install. It clears the PLUGUSE flag, so the next click on this
     * plugin shows the error dialog instead of checking again.
     */
    @Override
    public final GeckoResult onValue(Object data) throws Throwable {
        WebExtension extension = (WebExtension) data;
        InstallPromptRunnable runnable = okListener.promptRunnable;
        ToastUtils.postToast((runnable.callback.listener.owner.activity).getString(R.string.install_success));
        MmkvPrefs.putBoolean("PLUGUSE" + runnable.callback.pluginId, false);
        // Returning null ends the result chain with no further value.
        return null;
    }
}
