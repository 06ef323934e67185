/*
 * Handles a tap on a plugin entry through a fixed chain of checks. Any check may show a dialog, or
 * defer the work, and return early. The checks are the whitelist, a pending edit, an incognito
 * limit off the home page, and a visible home view that has no tab session yet. Only when all of
 * them pass is the extension's action clicked, the browser config enabled and a reset scheduled
 * after 500 ms. A plugin with no action gets a toast instead.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulefunc.activitys.BaseApplication;

import app.browser.delegate.ExtensionDelegate;
import app.autofill.ExtensionManager;
import app.web.AppUtils;
import app.web.FeatureFlags;
import app.web.ToastUtil;

import org.mozilla.geckoview.GeckoRuntime;

class PlugClickListener implements View.OnClickListener {
    final PlugWindow.PlugListAdapter adapter;
    /**
     * Set at construction; these two flags decide whether the whitelist and edit-tip checks apply
     * at all.
     */
    final boolean whitelistCheck;
    final boolean showEditTip;
    final PlugStatusList plug;

    final ExtensionDelegate.ExtensionEntry extension;

    PlugClickListener(PlugWindow.PlugListAdapter adapter, boolean whitelistCheck, boolean showEditTip, PlugStatusList plug, ExtensionDelegate.ExtensionEntry extension) {
        this.adapter = adapter;
        this.whitelistCheck = whitelistCheck;
        this.showEditTip = showEditTip;
        this.plug = plug;
        this.extension = extension;
    }

    @Override
    public void onClick(View v) {
        // Unfreezing runs before any check, so it happens even when the click ends in a dialog.
        ExtensionManager.unfreezeExtensions(adapter.context, null, false);

        if (whitelistCheck && FeatureFlags.isInWhitelist(adapter.context) == false) {
            adapter.window.dismiss();
            // The window is dismissed first; PlugWhitelistTipListener is given this listener so it
            // can act on the user's answer.
            AppUtils.showConfirmDialog(adapter.context, -1, com.norvanex.modulewebgecko.R.string.tip, com.norvanex.modulewebgecko.R.string.whitetell, new PlugWhitelistTipListener(this));
            return;
        }

        // The edit tip replaces the action; nothing below runs while the plugin needs editing.
        if (showEditTip) {
            AppUtils.showConfirmDialog(adapter.context, -1, com.norvanex.modulewebgecko.R.string.tip, com.norvanex.modulemain.R.string.please_edit_plug, new PlugEditTipListener(this));
            return;
        }

        // Applies only off the home page, to plugins whose isPriviceCan is false, and only while
        // isOpenIncognitog returns a positive value. Confirming opens the plugin's activity
        // through PlugRemoveConfirmListener.
        if (!adapter.window.isHomePage && !plug.isPriviceCan() && BaseApplication.getAppContext().isOpenIncognitog() > 0) {
            adapter.window.dismiss();
            AppUtils.showConfirmDialog(adapter.context, -1, com.norvanex.modulemain.R.string.tip, com.norvanex.modulemain.R.string.plug_wait_runing, new PlugRemoveConfirmListener(this));
            return;
        }

        // Any failure here, such as a context that is not a MainBaseActivity, is only logged, and
        // the click falls through to the action below.
        try {
            MainBaseActivity activity = (MainBaseActivity) adapter.context;
            View view = activity.getHomeView();
            // The main session is created first, the click is handled again after a delay
            if (view != null && view.getVisibility() == View.VISIBLE && activity.tabSession == null) {
                WaitDialog.show((AppCompatActivity) adapter.context, activity.getString(R.string.home_trans_2));
                adapter.window.dismiss();
                activity.createBackgroundSession((GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime());
                // PlugOpenDelayedRunnable receives this listener and runs 2000 ms after the
                // background session is requested.
                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new PlugOpenDelayedRunnable(this), 2000);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (plug.hasAction()) {
            extension.getAction().click();
            com.norvanex.modulefunc.utils.BrowserConfig.getInstance().setEnabled(true);
            BaseApplication.getAppContext().getHandler().postDelayed(new PlugResetDelayedRunnable(this), 500);
            adapter.window.dismiss();
            return;
        }
        // Reached only when the plugin has no action.
        ToastUtil.show(adapter.context.getString(com.norvanex.modulemain.R.string.norespond));

    }
}
