/*
 * Click handler for one plug row in the panel; it decides whether the plug's action may run and
 * then runs it. The checks run in order, and each one that applies shows a tip and ends the click.
 * First comes checkWhitelist without an internet build, then showPleaseEdit, and then, off the
 * home page, a plug whose isPriviceCan() is false while isOpenIncognitog() is above zero. If the
 * home view is visible and no tab session exists, the handler creates a background session and
 * retries after two seconds. Otherwise an enabled plug has its action clicked, and a disabled plug
 * gets a norespond toast.
 */
package com.norvanex.geckomainbase;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulefunc.activitys.BaseApplication;

import org.mozilla.geckoview.GeckoRuntime;

import unnamed.AppSettings;
import unnamed.ClipboardUtil;
import unnamed.ExtensionManager;
import unnamed.PackageChecks;
import app.browser.delegate.ExtensionDelegate;
import unnamed.ActivityLauncher2;
import unnamed.ToastUtils;

public final class PlugPanelItemClickListener implements View.OnClickListener {
    /**
     * This is the adapter, though named holder; it supplies the panel, the context and the plug
     * list that the delayed retry searches.
     */
    public final PlugPanel.PlugAdapter holder;
    public final boolean checkWhitelist;
    public final boolean showPleaseEdit;
    public final PlugStatusList plug;
    /**
     * The extension entry whose action is clicked on the direct path at the end of onClick.
     */
    public final ExtensionDelegate.ExtensionEntry button;

    public PlugPanelItemClickListener(final PlugPanel.PlugAdapter holder, final boolean checkWhitelist,
                                  final boolean showPleaseEdit, final PlugStatusList plug,
                                  final ExtensionDelegate.ExtensionEntry button) {
        this.holder = holder;
        this.checkWhitelist = checkWhitelist;
        this.showPleaseEdit = showPleaseEdit;
        this.plug = plug;
        this.button = button;
    }

    @Override
    public void onClick(final View unusedView) {
        final PlugPanel panel = holder.panel;
        final Context context = holder.context;
        // Extensions are unfrozen before any check, so this happens even when a tip then ends the
        // click.
        ExtensionManager.unfreezeExtensions(context, null, false);
        // Both conditions must hold: the flag is set and isInternetBuild returns false. The panel
        // is dismissed before the tip appears.
        if (checkWhitelist && !PackageChecks.isInternetBuild(context)) {
            panel.dismiss();
            ClipboardUtil.showConfirmDialog(context,
                    com.norvanex.modulewebgecko.R.string.tip,
                    com.norvanex.modulewebgecko.R.string.whitetell,
                    new CancelDialogListener());
            return;
        }
        // The tip replaces the click: a plug turned off for this site does not run here.
        if (showPleaseEdit) {
            ClipboardUtil.showConfirmDialog(context,
                    com.norvanex.modulewebgecko.R.string.tip,
                    com.norvanex.modulemain.R.string.please_edit_plug,
                    new DismissDialogListener());
            return;
        }
        if (!panel.homePage) {
            // This check applies only off the home page. The dialog's button opens the plug by id
            // through ActivityLauncher2 and does not click the plug's action.
            if (!plug.isPriviceCan() && BaseApplication.getAppContext().isOpenIncognitog() > 0) {
                panel.dismiss();
                ClipboardUtil.showConfirmDialog(context,
                        com.norvanex.modulemain.R.string.tip,
                        com.norvanex.modulemain.R.string.plug_wait_runing,
                        new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                ActivityLauncher2.openPlugWithUrl(holder.context,
                                        plug.id);
                                return false;
                            }
                        });
                return;
            }
        }
        try {
            // A context that is not a MainBaseActivity throws here; the catch prints the exception
            // and the click continues on the direct path below.
            MainBaseActivity activity = ((MainBaseActivity) context);
            if (activity.getHomeView() != null) {
                if (activity.getHomeView().getVisibility() == View.VISIBLE) {
                    // The session is created only when the home view is visible and tabSession is
                    // null; in every other case control goes on to the direct path.
                    if (activity.tabSession == null) {
                        WaitDialog.show(((AppCompatActivity) context), activity.getString(R.string.home_trans_2));
                        panel.dismiss();
                        // This BaseApplication is the modulebase class, written out in full
                        // because the import names the modulefunc class of the same simple name.
                        GeckoRuntime runtime = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();
                        activity.createBackgroundSession(runtime);
                        // After 2000 ms the wait dialog is closed, and the plug is looked up again
                        // by id in the adapter's current list instead of using the captured entry.
                        com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog.dismiss();
                                final PlugPanel.PlugAdapter adapter = holder;
                                final String id = plug.id;
                                final PlugPanel panel = adapter.panel;
                                try {
                                    if (adapter.plugs != null) {
                                        // Only the first entry with a matching id is used, and the
                                        // loop breaks after it; a null list or no match does
                                        // nothing more.
                                        for (final PlugStatusList entry : adapter.plugs) {
                                            if (TextUtils.equals(entry.id, id)) {
                                                if (entry.isEnable()) {
                                                    // The action is taken from panel.plugInfoById, not
                                                    // from this listener's button. An id missing from
                                                    // that map throws NullPointerException, which the
                                                    // catch prints.
                                                    panel.plugInfoById.get(
                                                            id).action.click();
                                                    // The flag stays true for 500 ms, after which
                                                    // ResetFlagRunnable clears it.
                                                    AppSettings.getInstance().enabled = true;
                                                    BaseApplication.getAppContext().getHandler().postDelayed(
                                                            new ResetFlagRunnable(),
                                                            500);
                                                    panel.dismiss();
                                                } else {
                                                    ToastUtils.showToast(adapter.context.
                                                            getString(com.norvanex.modulemain.R.string.norespond));
                                                }
                                                break;
                                            }
                                        }
                                    }

                                } catch (
                                        final Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 2000);
                        // Returning here skips the direct path, so the action is not clicked twice
                        // for one tap.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On the direct path, an enabled plug has its action clicked, the flag is set for 500 ms
        // and the panel is closed. A disabled plug only gets the norespond toast, and the panel
        // stays open.
        if (this.plug.isEnable()) {
            this.button.action.click();
            AppSettings.getInstance().enabled = true;
            BaseApplication.getAppContext().
                    getHandler().postDelayed(
                            new ResetFlagAfterClickRunnable(), 500);
            panel.dismiss();
        } else {
            ToastUtils.showToast(context.getString(com.norvanex.modulemain.R.string.norespond));
        }
    }
}
