/*
 * Fills an extension detail dialog's views from the extension's metadata and wires its switches
 * and rows to actions when run. Text is set once per run, but each listener reads dialog.extension
 * when it fires, so later events see a replaced extension. The private-browsing switch goes
 * through the Gecko runtime and, once the new extension arrives, refreshes the dialog and notifies
 * the host activity on the UI thread. The sleep switch edits a JSON set of ids stored under
 * SCHAWHITE and refreshes at once.
 */
package com.norvanex.modulewebgecko;

import unnamed.AppSettings;
import settings.SettingsStore;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.web.ActivityLauncher;
import app.web.BrowserUtils;
import unnamed.ClipboardUtil;
import app.web.GlobalConfig;
import app.web.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import app.autofill.ExtensionManager;

import java.util.HashSet;

import org.mozilla.geckoview.GeckoRuntime;

class ExtensionDetailBinder implements Runnable {
    final ExtensionDetailDialog dialog;
    /**
     * Shown after the prefix and copied on tap; passed in separately from dialog.extension.id,
     * which the sleep switch uses.
     */
    final String id;

    ExtensionDetailBinder(final ExtensionDetailDialog dialog, final String id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void run() {
        // 名称
        dialog.nameView.setText(dialog.extension.metaData.name);
        // ID
        dialog.idView.setText(dialog.activity.getString(R.string.user_id_prefix) + id);

        // 版本号
        String currentVersion = dialog.extension.metaData.version;
        String versionText = currentVersion;

        // An empty newVersion shows only the current version; with 1.0 and a newVersion of 1.2 the
        // text becomes "1.0 => 1.2".
        if (!TextUtils.isEmpty(dialog.newVersion)) {
            versionText = currentVersion + " => " + dialog.newVersion;
        }

        dialog.versionView.setText(dialog.activity.getString(R.string.plug_detail_2) + ": " + versionText);

        // 无痕开关
        dialog.incognitoSwitch.setOnCheckedChangeListener(null);
        // The listener was cleared just before, so setting the stored state here does not fire the
        // handler and resend the same value.
        dialog.incognitoSwitch.setChecked(dialog.extension.metaData.allowedInPrivateBrowsing);
        dialog.incognitoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GeckoRuntime geckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
            geckoRuntime.getWebExtensionController().setAllowedInPrivateBrowsing(dialog.extension, isChecked)
                    .accept(webExtension -> {
                        // The returned extension replaces the dialog's copy so refresh and later
                        // toggles use the updated metadata; view work is then posted to the UI
                        // thread.
                        dialog.extension = webExtension;
                        dialog.activity.runOnUiThread(() -> {
                            // The cast below requires the host activity to implement
                            // ExtensionDetailCallback, otherwise it throws ClassCastException.
                            dialog.refresh();
                            // 通知外部：私密浏览权限已经更新成功
                            ((ExtensionDetailDialog.ExtensionDetailCallback) dialog.activity).onExtensionUpdated();
                        });
                    });
        });

        // 休眠开关
        dialog.sleepSwitch.setOnCheckedChangeListener(null);
        dialog.sleepSwitch.setChecked(ExtensionManager.isWhitelisted(dialog.extension.id));
        dialog.sleepSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The whole set is read, edited and written back, so adding a present id or removing
            // an absent one leaves it unchanged; an empty stored string starts a new set.
            String sdata = SettingsStore.getString("SCHAWHITE", "");
            Gson gson = GlobalConfig.getInstance().getGson();
            HashSet<String> set;
            if (!TextUtils.isEmpty(sdata)) {
                set = gson.fromJson(sdata, new TypeToken<HashSet<String>>() {
                }.getType());
            } else {
                set = new HashSet<>();
            }
            if (isChecked) {
                set.add(dialog.extension.id);
            } else {
                set.remove(dialog.extension.id);
            }
            AppSettings.putString("SCHAWHITE", gson.toJson(set));
            dialog.refresh();
        });

        // 权限数量
        if (dialog.extension.metaData.requiredPermissions != null) {
            dialog.permissionsCountView.setText(
                    dialog.activity.getString(R.string.plug_detail_permission_count_format,
                            dialog.extension.metaData.requiredPermissions.length));
        } else {
            dialog.permissionsCountView.setText("");
        }

        // 主页行可见性
        dialog.homepageRow.setVisibility(TextUtils.isEmpty(dialog.extension.metaData.homepageUrl) ? View.GONE : View.VISIBLE);

        // 点击复制 ID
        dialog.idView.setOnClickListener(v -> {
            ClipboardUtil.copy(dialog.activity, id);
            ToastUtil.showShort(dialog.activity.getString(R.string.copyok));
        });

        // 点击更新
        dialog.updateButton.setOnClickListener(v -> {
            // The dialog is dismissed before the update handler runs.
            dialog.dismissDialog();
            dialog.onUpdateClick();
        });

        // 权限点击
        dialog.permissionsRow.setOnClickListener(v -> {
            // Permissions are read at click time, so the message follows the latest extension.
            String msg = BrowserUtils.describePermissions(
                    dialog.extension.metaData.requiredPermissions,
                    dialog.activity
            );
            MessageDialog.show(
                    (AppCompatActivity) dialog.activity,
                    dialog.activity.getString(R.string.tip),
                    msg,
                    dialog.activity.getString(R.string.yunxu),
                    dialog.activity.getString(R.string.deny)
            ).setOnOkButtonClickListener((baseDialog, view) -> {
                return false;
            }).setOnCancelButtonClickListener((baseDialog, view) -> {
                return false;
            });
        });

        // 主页点击
        dialog.homepageRow.setOnClickListener(v ->
                ActivityLauncher.openLightApp(dialog.activity, dialog.extension.metaData.homepageUrl));
    }
}
