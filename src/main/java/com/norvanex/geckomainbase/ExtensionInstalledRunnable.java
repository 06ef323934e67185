/*
 * Runs one second after a forced install succeeds and chooses follow-up work by the extension id
 * held on the VersionCheckCallback. It first closes the wait dialog opened by
 * InstallExtensionRunnable. One id just returns the activity to the home page. For each of three
 * other ids it posts a FRESHFOX HomeActivityEvent, reloads the current tab and, one second later,
 * opens the new extension's entry through a runnable that calls clickPlugEntryOnUi. Any other id
 * only gets the dialog closed.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import org.mozilla.geckoview.WebExtension;

class ExtensionInstalledRunnable implements Runnable {
    final ExtensionInstallConsumer installConsumer;
    final WebExtension extension;

    ExtensionInstalledRunnable(final ExtensionInstallConsumer installConsumer,
                               final WebExtension extension) {
        this.installConsumer = installConsumer;
        this.extension = extension;
    }

    @Override
    public void run() {
        // The dialog is closed before branching, so it closes whatever the id is, including
        // unknown ones.
        TipDialog.dismiss();
        String foxId = installConsumer.installRunnable.versionCallback.extensionId;
        if (TextUtils.equals(foxId, "addon-dev@mail.example")) {
            installConsumer.installRunnable.versionCallback.activity.goToHomePage();
        } else if (TextUtils.equals(foxId, "user-agent-switcher@ktllq.cn")) {
            // The event is posted before the reload, and both happen before the delayed open.
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
            installConsumer.installRunnable.versionCallback.activity.currentTab.reload();
            BaseApplication.getAppContext().getHandler().postDelayed(
                    new OpenExtensionRunnable(this), 1000L);
        } else if (TextUtils.equals(foxId, "{531906d3-e22f-4a6c-a102-8057b88a1a63}")) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
            installConsumer.installRunnable.versionCallback.activity.currentTab.reload();
            BaseApplication.getAppContext().getHandler().postDelayed(
                    new ShowExtensionPanelRunnable(this), 1000L);
        } else if (TextUtils.equals(foxId, "{5efceaa7-f3a2-4e59-a54b-85319448e305}")) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
            installConsumer.installRunnable.versionCallback.activity.currentTab.reload();
            BaseApplication.getAppContext().getHandler().postDelayed(
                    new ShowExtensionSettingsRunnable(this), 1000L);
        }
    }
}
