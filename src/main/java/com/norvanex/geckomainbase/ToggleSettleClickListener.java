/*
 * Toggles the panel adapter's edit mode, but only while the current tab's URL starts with http; in
 * every other case it shows the only_http_settle toast. With a null adapter the click does
 * nothing.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import browser.ui.activities.HomeActivity;

import unnamed.ToastUtils;

public final class ToggleSettleClickListener implements View.OnClickListener {
    public final PlugPanel host;

    public ToggleSettleClickListener(final PlugPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        if (this.host.adapter != null) {
            try {
                // Any failure here, such as a context that is not a HomeActivity or a null tab or
                // URL, leads to the same toast as a non-http URL.
                String url = ((HomeActivity) this.host.mContext).currentTab
                        .getUrl();
                if (url.startsWith("http")) {
                    boolean currentEditMode = this.host.adapter.editMode;
                    // The button is styled from the mode as it was before the switch, and then the
                    // mode is flipped; for example, false is used for styling and true is set.
                    PlugPanel.applyEditButtonStyle(this.host, v, currentEditMode);
                    this.host.adapter.setEditMode(
                            !currentEditMode);
                } else {
                    ToastUtils.showToastRes(com.norvanex.modulemain.R.string.only_http_settle);
                }
            } catch (final Exception e) {
                ToastUtils.showToastRes(com.norvanex.modulemain.R.string.only_http_settle);
            }
        }
    }
}
