/*
 * Runs 1000 ms after a successful install and chooses the follow-up work by the installer's
 * extensionId. One id gets the read-mode message. Each of three other ids posts a sticky FRESHFOX
 * HomeActivityEvent and reloads the current tab; one second later it runs an
 * ExtensionActionRunnable for the new extension on the UI thread. Any other id gets no further
 * work.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.mozilla.geckoview.WebExtension;

import unnamed.ExtensionActionRunnable;
import org.greenrobot.eventbus.EventBus;

public final class PostInstallRunnable implements Runnable {
    public final InstallSuccessConsumer owner;
    public final WebExtension extension;

    public PostInstallRunnable(final InstallSuccessConsumer owner, final WebExtension extension) {
        this.owner = owner;
        this.extension = extension;
    }

    public void run() {
        // The dialog is dismissed first, so it closes even for an id that matches no branch.
        TipDialog.dismiss();
        // The installer is reached through the consumer's task and provides both the id to match
        // and the activity to act on.
        final InstallTask task = owner.task;
        if (TextUtils.equals(task.installer.extensionId, "reader@plugins.example")) {
            MainBaseActivity.sendReadModeMessage(task.installer.activity);
        } else if (TextUtils.equals(
                task.installer.extensionId, "user-agent-switcher@ktllq.cn")) {
            EventBus.getDefault().postSticky(
                    new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
            // A null currentTab throws here, before the delayed action is posted.
            task.installer.activity.currentTab.reload();
            // The action is posted on the application handler and then handed to the UI thread
            // through runOnUiThread; it receives the extension just installed.
            BaseApplication.getAppContext().getHandler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            task.installer.activity.runOnUiThread(
                                    new ExtensionActionRunnable(task.installer.activity,
                                            extension));
                        }
                    }, 1000);
        } else if (TextUtils.equals(
                task.installer.extensionId, "{531906d3-e22f-4a6c-a102-8057b88a1a63}")) {
            // These are the same three steps as the branch above, for another extension id.
            EventBus.getDefault().postSticky(
                    new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
            task.installer.activity.currentTab.reload();
            BaseApplication.getAppContext().getHandler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            task.installer.activity.runOnUiThread(
                                    new ExtensionActionRunnable(task.installer.activity,
                                            extension));
                        }
                    }, 1000);
        } else if (TextUtils.equals(task.installer.extensionId, "{5efceaa7-f3a2-4e59-a54b-85319448e305}")) {
            // These steps again match the two branches above, for a third extension id.
            EventBus.getDefault().postSticky(
                    new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
            task.installer.activity.currentTab.reload();
            BaseApplication.getAppContext().getHandler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            task.installer.activity.runOnUiThread(
                                    new ExtensionActionRunnable(task.installer.activity,
                                            extension));
                        }
                    }, 1000);
        }
    }
}
