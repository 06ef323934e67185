/*
 * On click, asks the user to confirm and then removes a web extension both from the adapter and
 * from the Gecko runtime. One fixed extension id gets a MessageDialog with the delete_fox_night
 * text; all other extensions get ClipboardUtil.showConfirm with delete_fox. In both paths the
 * chosen listener calls ExtensionAdapter.listExtensions with the extension. Its callback runs
 * removeExtension before asking the runtime's WebExtensionController to uninstall the WebExtension
 * it received.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

public final class ExtensionUninstallListener implements View.OnClickListener {
    public final LikeWebExtension extension;
    public final ExtensionAdapter host;
    /**
     * The row's ViewHolder, handed to removeExtension together with host and extension.
     */
    public final ExtensionAdapter.ViewHolder callback;

    public ExtensionUninstallListener(ExtensionAdapter extensionAdapter, LikeWebExtension likeWebExtension, ExtensionAdapter.ViewHolder callback) {
        this.host = extensionAdapter;
        this.extension = likeWebExtension;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        boolean equals = TextUtils.equals(this.extension.id, "addon@darkreader.org");
        // The adapter's activity hosts whichever dialog is shown.
        FragmentActivity fragmentActivity = this.host.activity;
        if (equals) {
            // The button labels are swapped: the OK slot shows cancel and does nothing, while the
            // cancel slot shows sure and runs the removal.
            MessageDialog.show((AppCompatActivity) fragmentActivity, R.string.tip, R.string.delete_fox_night).setOnOkButtonClickListener(new DismissNoOpListener()).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    ExtensionAdapter.listExtensions(extension, new ExtensionAdapter.ExtensionCallback() {
                        @Override
                        public void onExtension(WebExtension webExtension) {
                            // In this branch any exception from removal or uninstall is caught and
                            // ignored.
                            try {
                                ExtensionAdapter.removeExtension(host, extension, callback);
                                ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().uninstall(webExtension).accept(new UninstallResultConsumerA());
                            } catch (Exception e) {
                            }
                        }
                    });
                    return false;
                }
            }).setOkButton(R.string.cancel).setCancelButton(R.string.sure).show();
        } else {
            // Its listener runs the same removal as the other branch, but without a try block.
            ClipboardUtil.showConfirm(fragmentActivity, R.string.tip, R.string.delete_fox, new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    ExtensionAdapter.listExtensions(extension, new ExtensionAdapter.ExtensionCallback() {
                        @Override
                        public void onExtension(WebExtension webExtension) {
                            // The list item is removed first, before the runtime uninstall is
                            // requested.
                            ExtensionAdapter.removeExtension(host, extension, callback);
                            ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().uninstall(webExtension).accept(new UninstallResultConsumerB());
                        }
                    });
                    return false;
                }
            });
        }
    }
}
