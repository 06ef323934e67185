/*
 * Handles a tap on one plug entry by running a fixed sequence of gates, each ending the click when
 * it applies: local mode runs the callback at once, ids found in the stored FOXTEMP string get a
 * confirm dialog, a plug that cannot run while isOpenIncognitog is positive gets another dialog, a
 * disabled plug gets a toast, and only then does the callback run.
 */
package com.norvanex.modulecolorful.MainCtrolView.TopView;

import android.view.View;

import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import settings.SettingsStore;

import app.web.AppUtils;
import app.web.FeatureFlags;
import app.web.ToastUtil;

class PlugItemClickListener implements View.OnClickListener {
    final com.norvanex.modulecolorful.MainCtrolView.TopView.PadTopView.PlugActionCallback callback;
    final PlugStatusList plugStatus;
    final com.norvanex.modulecolorful.MainCtrolView.TopView.PadTopView padView;

    PlugItemClickListener(PadTopView padTopView, PadTopView.PlugActionCallback callback, PlugStatusList plugStatusList) {
        this.padView = padTopView;
        this.callback = callback;
        this.plugStatus = plugStatusList;
    }

    @Override
    public void onClick(View v) {
        if (FeatureFlags.isLocalMode()) {
            if (callback != null) callback.onAction(plugStatus.id);
            return;
        }

        // The FOXTEMP check is a substring test, so the id only has to appear somewhere in the
        // stored string.
        if ((plugStatus.isPriviceCan() || BaseApplication.getAppContext().isOpenIncognitog() <= 0) &&
                SettingsStore.getString("FOXTEMP", "").contains(plugStatus.id)) {
            AppUtils.showConfirmDialog(padView.activity, -1, R.string.tip, R.string.whitetell,
                    new PlugConfirmClickListener(this));
            return;
        }

        // Reached only when the FOXTEMP gate did not match; this dialog's button opens the plug
        // activity through PlugDialogClickListener.
        if (!plugStatus.isPriviceCan() && BaseApplication.getAppContext().isOpenIncognitog() > 0) {
            AppUtils.showConfirmDialog(padView.activity, -1, R.string.tip, R.string.plug_wait_runing,
                    new PlugDialogClickListener(this));
            return;
        }

        if (!plugStatus.isEnable()) {
            ToastUtil.show(padView.activity.getString(R.string.norespond));
            return;
        }

        // callback may be null, in which case a tap on an enabled plug does nothing.
        if (callback != null) {
            callback.onAction(plugStatus.id);
        }
    }
}
