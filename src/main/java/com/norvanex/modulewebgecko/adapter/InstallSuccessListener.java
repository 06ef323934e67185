package com.norvanex.modulewebgecko.adapter;

import settings.SettingsStore;

import app.web.ToastUtil;

import com.norvanex.modulewebgecko.R;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

/**
 * Runs when the GeckoResult it is attached to yields a WebExtension: shows the install_success
 * toast and sets the PLUGUSE flag for the callback's id to false.
 */
class InstallSuccessListener implements GeckoResult.OnValueListener<WebExtension, Object> {
    final PlugInstallRunnable step;

    InstallSuccessListener(final PlugInstallRunnable step) {
        this.step = step;
    }

    @Override
    public GeckoResult<Object> onValue(final WebExtension geckoExtension) throws Throwable {
        ToastUtil.show(step.callback.owner.adapter.context.getString(R.string.install_success));
        // With this flag false, PlugUseClickListener shows the error dialog for this id instead of
        // querying the cloud again.
        SettingsStore.putBoolean("PLUGUSE" + step.callback.id, false);
        return null;
    }
}
