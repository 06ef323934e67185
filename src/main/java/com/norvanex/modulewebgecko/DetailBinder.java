/*
 * Fills the extension detail dialog's views from its current extension and the id text it was
 * given, and attaches a listener to each switch and clickable row. It runs on the UI thread when
 * posted by ExtensionDetailDialog.refreshDetails, and it runs again after every setting change
 * because the switch listeners call refreshDetails. Each switch has its listener removed before
 * setChecked and a new one attached afterwards, so setting the state from code does not fire a
 * listener.
 */
package com.norvanex.modulewebgecko;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import unnamed.CopyTextClickListener2;
import unnamed.ExtensionManager;
import unnamed.HomepageClickListener;
import unnamed.IncognitoSwitchListener;
import unnamed.MmkvPrefs;
import unnamed.PermissionsClickListener;
import unnamed.PlugNotifyListener;
import unnamed.UpdateClickListener;

/**
 * Runnable that carries the dialog and the text for the id row; it keeps no other state.
 */
public final class DetailBinder implements Runnable {
    public final ExtensionDetailDialog dialog;
    public final String userId;

    public DetailBinder(final ExtensionDetailDialog dialog, final String userId) {
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public final void run() {
        ExtensionDetailDialog detailDialog = this.dialog;
        String userId = this.userId;
        detailDialog.nameView.setText(detailDialog.extension.metaData.name);
        TextView textView = detailDialog.idView;
        Context context = detailDialog.activity;
        // The id row shows a localized prefix followed by either the alias or the extension id, as
        // chosen in refreshDetails.
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.user_id_prefix));
        sb.append(userId);
        textView.setText(sb.toString());
        String text = detailDialog.extension.metaData.version;
        // When a newer version is known, the label shows both versions, e.g. "1.0" and "1.2"
        // become "1.0 => 1.2"; a null or empty newVersion shows only the installed version.
        if (!TextUtils.isEmpty(detailDialog.newVersion)) {
            StringBuilder versionBuilder = new StringBuilder();
            versionBuilder.append(text);
            versionBuilder.append(" => ");
            versionBuilder.append(detailDialog.newVersion);
            text = versionBuilder.toString();
        }
        detailDialog.versionView.setText(context.getString(R.string.plug_detail_2) + ": " + text);
        // If the old listener were still attached, setChecked would fire it and write the same
        // value back to storage.
        detailDialog.incognitoSwitch.setOnCheckedChangeListener(null);
        detailDialog.incognitoSwitch.setChecked(detailDialog.extension.metaData.allowedInPrivateBrowsing);
        detailDialog.incognitoSwitch.setOnCheckedChangeListener(new IncognitoSwitchListener(this));
        detailDialog.sleepSwitch.setOnCheckedChangeListener(null);
        // The sleep switch is checked when the extension id is in the whitelist.
        detailDialog.sleepSwitch.setChecked(ExtensionManager.isWhitelisted(detailDialog.extension.id));
        detailDialog.sleepSwitch.setOnCheckedChangeListener(new WhitelistSwitchListener(this));
        detailDialog.notifySwitch.setOnCheckedChangeListener(null);
        SwitchCompat notifySwitch = detailDialog.notifySwitch;
        String id = detailDialog.extension.id;
        boolean notify;
        Boolean groupSetting;
        // Per-extension setting wins; otherwise fall back to the global preference
        if (!TextUtils.isEmpty(id) && (groupSetting = ExtensionManager.getPlugNotifyGroupMap().get(id)) != null) {
            notify = groupSetting.booleanValue();
        } else {
            // An empty id always takes this branch, and the global key reads as false when nothing
            // is stored.
            notify = MmkvPrefs.getBoolean("PLUG_NOTIFY_GROUP", false);
        }
        notifySwitch.setChecked(notify);
        detailDialog.notifySwitch.setOnCheckedChangeListener(new PlugNotifyListener(this));
        String[] permissions = detailDialog.extension.metaData.requiredPermissions;
        // A null permission array clears the text instead of showing a count; an empty array shows
        // a count of 0.
        if (permissions != null) {
            detailDialog.permissionsCountView.setText(context.getString(R.string.plug_detail_permission_count_format, permissions.length));
        } else {
            detailDialog.permissionsCountView.setText("");
        }
        // The homepage row is hidden when the URL is null or empty.
        detailDialog.homepageRow.setVisibility(TextUtils.isEmpty(detailDialog.extension.metaData.homepageUrl) ? View.GONE : View.VISIBLE);
        // Click listeners are replaced on every run, and each new one holds this binder.
        detailDialog.idView.setOnClickListener(new CopyTextClickListener2(this, userId));
        detailDialog.updateButton.setOnClickListener(new UpdateClickListener(this));
        detailDialog.permissionsRow.setOnClickListener(new PermissionsClickListener(this));
        detailDialog.homepageRow.setOnClickListener(new HomepageClickListener(this, 1));
    }
}
