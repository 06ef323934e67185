package browser.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulemain.R;

/**
 * Shows the app link in an input dialog so the user can edit and copy it.
 */
class CopyTextDialogTask implements Runnable {

    final OpenAppLinkTask link;

    CopyTextDialogTask(final OpenAppLinkTask linkTask) {
        this.link = linkTask;
    }

    @Override
    public void run() {
        InputDialog.show((AppCompatActivity) link.activity.activityContext, link.activity.getString(R.string.tip), null,
                        link.activity.getString(R.string.copy), link.activity.getString(R.string.cancel))
                .setInputText(link.appLink)
                .setOnOkButtonClickListener(new CopyTextInputListener(this));
    }
}
