/*
 * Shows a snack-bar prompt offering to leave the browser for another app, then asks the snack bar
 * to dismiss itself after 5000. The three click listeners passed in, in order, do the following.
 * The first starts the stored intent and shows an error dialog if that fails. The second loads the
 * url in the browser, but only for app-link prompts, and then hides the tip. The third opens the
 * settings screen for app-link prompts. For any other prompt it opens an input dialog that copies
 * the url.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import browser.ui.activities.HomeActivity;
import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulemain.R;

public final class AppLinkPromptTask implements Runnable {
    public final HomeActivity homeActivity;
    public final String message;
    public final boolean fromAppLink;
    public final Intent intent;
    public final String url;

    public AppLinkPromptTask(HomeActivity homeActivity, String message, boolean fromAppLink, Intent intent, String url) {
        this.homeActivity = homeActivity;
        this.message = message;
        this.fromAppLink = fromAppLink;
        this.intent = intent;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadSnackBar snackBar = DownloadSnackBar.getInstance();
        HomeActivity homeActivity = this.homeActivity;
        // The tag passed with the tip is the current tab's title, with "_formapplink" appended
        // when the prompt came from an app link, so the two kinds of prompt for the same tab get
        // different tags.
        snackBar.showTipWithListeners(homeActivity.activity, this.message, homeActivity.currentTab.getTitle() + (this.fromAppLink ? "_formapplink" : ""), homeActivity.getResources().getString(R.string.HomeActivity_if_openapp), homeActivity.getResources().getString(R.string.open), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppLinkPromptTask task = AppLinkPromptTask.this;
                HomeActivity host = task.homeActivity;
                // startActivity throws when the intent cannot be started, for example when no
                // installed app handles it; the catch turns that into a dialog instead of a crash.
                try {
                    host.startActivity(task.intent);
                } catch (Exception e) {
                    // The error dialog reuses the prompt's message, and its OK handler is empty,
                    // so pressing it only closes the dialog.
                    new AlertDialog.Builder((HomeActivity) host.activity).setTitle(R.string.error).setMessage(task.message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setCancelable(true).create().show();
                }
            }
        }, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppLinkPromptTask task = AppLinkPromptTask.this;
                // Only app-link prompts reload the url in the browser; every prompt hides the tip
                // afterwards.
                if (task.fromAppLink) {
                    task.homeActivity.openUrl(task.url, false);
                }
                DownloadSnackBar.getInstance().hideTip();
            }
        }, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                final AppLinkPromptTask task = AppLinkPromptTask.this;
                HomeActivity host = task.homeActivity;
                // App-link prompts go straight to WebSettleActivity with isFromAppLink set and
                // return, so they never reach the input dialog below.
                if (task.fromAppLink) {
                    Intent intent = new Intent(host.activity, WebSettleActivity.class);
                    intent.putExtra("isFromAppLink", true);
                    host.startActivity(intent);
                    return;
                }
                // The dialog is prefilled with the url, and the user may edit it before
                // confirming.
                InputDialog.build((HomeActivity) host.activity).setTitle(host.getString(R.string.ans_third_app)).setInputText(task.url).setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                    @Override // com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener
                    public boolean onClick(BaseDialog baseDialog, View view, String inputText) {
                        HomeActivity homeActivity3 = task.homeActivity;
                        // Copies inputText as it stands in the dialog when confirmed, which may
                        // differ from task.url if the user edited it.
                        ClipboardUtil.copy(homeActivity3.activity, inputText);
                        ToastUtils.showShortToastRes(homeActivity3.activity, R.string.copyok);
                        return false;
                    }
                }).setOkButton(R.string.copy_).setCancelButton(R.string.cancel).setHintText("").setCancelable(true).show();
            }
        });
        // Runs after the tip and all three listeners are registered, so the prompt closes on its
        // own even if no button is pressed.
        snackBar.dismissLater(5000);
    }
}
