/*
 * Runs after an extension install finishes: it marks the matching row in the adapter as installed,
 * refreshes the list and closes the tip dialog. It then tells the user one of two ways. If the
 * extension has no options page and no homepage, a toast is shown. Otherwise a dialog offers to
 * open the main screen on one of those pages. Everything is reached through the listener passed
 * in, whose adapter and position must be set before run. In every case the task ends by handing
 * the extension to ExtensionInstaller on GeekThreadPools.
 */
package com.norvanex.modulewebgecko.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;
import com.norvanex.modulewebgecko.R;

import org.mozilla.geckoview.WebExtension;

import unnamed.ActivityLauncher2;
import unnamed.EventDispatcher;
import unnamed.ExtensionInstaller;
import unnamed.ToastUtils;

// 插件安装完成后更新列表并提示用户
public final class PlugInstallTask implements Runnable {

    public final WebExtension extension;
    public final PlugShopAdapter.WebExtensionInstallListener itemHolder;

    public PlugInstallTask(final PlugShopAdapter.WebExtensionInstallListener itemHolder, final WebExtension extension) {
        this.itemHolder = itemHolder;
        this.extension = extension;
    }

    @Override
    public final void run() {

        final WebExtension extension = this.extension;

        final PlugShopAdapter.WebExtensionInstallListener itemHolder = this.itemHolder;
        // The adapter gives both the list and the context (mContext) used for strings, dialogs and
        // navigation below.
        final PlugShopAdapter adapter = itemHolder.adapter;

        // The row update and the context callback share one try block. If the position is out of
        // range, or mContext does not implement ExtensionDetailCallback, the steps after the
        // failure are skipped. The exception is swallowed so the list refresh below still runs.
        try {
            adapter.getList().get(itemHolder.position).setLocalHave(true);
            ((ExtensionDetailDialog.ExtensionDetailCallback) adapter.mContext).onDismissed();
        } catch (Exception e) {
        }

        // The whole list is rebound so the installed flag set above appears on screen.
        adapter.notifyDataSetChanged();
        TipDialog.dismiss();


        try {
            // A plain toast is shown only when both URLs are empty. If either one is present, the
            // dialog is used.
            if (TextUtils.isEmpty(extension.metaData.optionsPageUrl) && TextUtils.isEmpty(extension.metaData.homepageUrl)) {
                ToastUtils.postToast(adapter.mContext.getString(R.string.plug_success));
            } else {
                // The dialog needs mContext to be an AppCompatActivity. If the cast or the dialog
                // fails, the outer catch falls back to the same success toast.
                MessageDialog
                        .show((AppCompatActivity) adapter.mContext, R.string.tip, R.string.plug_ok)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                try {
                                    ActivityLauncher2.openMain(adapter.mContext, null);
                                    // The options page wins over the homepage. For example, an
                                    // extension with both opens its options page.
                                    if (!TextUtils.isEmpty(extension.metaData.optionsPageUrl)) {
                                        EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, extension.metaData.optionsPageUrl));

                                    } else if (!TextUtils.isEmpty(extension.metaData.homepageUrl)) {
                                        EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, extension.metaData.homepageUrl));
                                    }
                                    // SHOWPLUG is posted after the URL event, so the main screen
                                    // gets the page first.
                                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWPLUG));

                                } catch (Exception e) {

                                }
                                return false;
                            }
                        })
                        .setCancelButton(R.string.cancel)
                        .setOkButton(R.string.go);
            }
        } catch (Exception e) {
            ToastUtils.postToast(adapter.mContext.getString(R.string.plug_success));
        }

        // This runs whichever notice was shown, and also when the notice itself failed.
        GeekThreadPools.executeWithGeekThreadPool(new ExtensionInstaller(extension));

    }

}
