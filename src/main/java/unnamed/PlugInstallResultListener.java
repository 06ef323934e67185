package unnamed;

import com.norvanex.modulewebgecko.R;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

/**
 * The plug list's install-prompt case of InstallResultListener (moved here, lines kept): after the
 * prompt's install succeeds it toasts, then clears the PLUGUSE flag, so the next click on this
 * plugin shows the error dialog instead of checking again.
 */
public final class PlugInstallResultListener implements GeckoResult.OnValueListener {
    public final InstallOkListener okListener;

    public PlugInstallResultListener(final InstallOkListener okListener) {
        this.okListener = okListener;
    }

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
