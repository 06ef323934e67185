/*
 * Answers GeckoView's extension permission prompts for installs, optional permissions and updates.
 * An install is granted without asking when reinstall paths are pending, when the extension
 * manager is busy, for a fixed set of extension IDs, when no API permissions are requested, or
 * when no activity is current. Otherwise a dialog describes the permissions, and its buttons
 * complete a pending GeckoResult. The dialog's switch feeds the shared
 * ExtensionManager.pendingFlag, which becomes the second field of the button's response. An update
 * prompt reuses the install flow and turns its answer into allow or deny.
 */
package com.norvanex.geckomainbase;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import org.json.JSONArray;
import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

import lifecycle.ActivityProvider;
import unnamed.BrowserUtils;
import unnamed.ExtensionManager;

/**
 * 扩展权限请求回调实现
 */
public final class ExtensionPromptDelegate implements WebExtensionController.PromptDelegate {

    @Override
    public GeckoResult<WebExtension.PermissionPromptResponse> onInstallPromptRequest(
            WebExtension webExtension,
            String[] strings,
            String[] strings1,
            String[] strings2) {

        // This is the default grant returned by every early exit: permissions granted, the second
        // field copied from the extension's allowedInPrivateBrowsing metadata, and the third set
        // to true.
        WebExtension.PermissionPromptResponse response =
                new WebExtension.PermissionPromptResponse(
                        true,
                        webExtension.metaData.allowedInPrivateBrowsing,
                        true
                );

        // While ExtensionManager holds non-empty pending reinstall paths, installs are granted
        // without a dialog; a null or empty value falls through to the later checks.
        if (ExtensionManager.pendingReinstallPaths != null && ExtensionManager.pendingReinstallPaths.length() > 0) {
            return GeckoResult.fromValue(response);
        }

        if (ExtensionManager.extensionsBusy) {
            return GeckoResult.fromValue(response);
        }

        // 内置或受信任的扩展无需询问
        if (webExtension.id.endsWith("@norvanex.com") ||
                TextUtils.equals("addon@darkreader.org", webExtension.id) ||
                TextUtils.equals("user-agent-switcher@ktllq.cn", webExtension.id) ||
                TextUtils.equals("{5efceaa7-f3a2-4e59-a54b-85319448e305}", webExtension.id) ||
                TextUtils.equals("{531906d3-e22f-4a6c-a102-8057b88a1a63}", webExtension.id)) {
            return GeckoResult.fromValue(response);
        }

        // Only API permissions are asked about (the dialog describes just those); host access
        // alone is not, as the app's own crx conversion gives every add-on <all_urls>.
        if (strings.length == 0) {
            return GeckoResult.fromValue(response);
        }

        String msg = BrowserUtils.getPermissionDescriptions(BaseApplication.getAppContext(), strings);

        // MessageDialog needs an AppCompatActivity, so with no current activity the default grant
        // is returned instead of leaving the prompt unanswered.
        Context c = ActivityProvider.getCurrentActivity();
        if (c == null) {
            return GeckoResult.fromValue(response);
        }

        // This result is left pending here and later completed by OkButtonListener or
        // CancelButtonListener; the dialog is not cancelable, so a button press is how it gets
        // answered.
        GeckoResult<WebExtension.PermissionPromptResponse> geckoResult = new GeckoResult<>();
        // Closes any tip dialog still showing before the permission dialog opens.
        TipDialog.dismiss();
        // Resets the shared flag so a value from an earlier prompt is not reused; it stays false
        // unless the user toggles the switch.
        ExtensionManager.pendingFlag = false;

        // 创建并显示对话框
        MessageDialog.show((AppCompatActivity) c,
                        c.getString(R.string.dowload_tip_3),
                        msg,
                        c.getString(R.string.yunxu),
                        c.getString(R.string.deny))
                .setCustomView(com.norvanex.modulewebgecko.R.layout.switch_notress, new SwitchDialogBinder())
                .setTextAlain()
                .setOnOkButtonClickListener(new OkButtonListener(geckoResult))
                .setOnCancelButtonClickListener(new CancelButtonListener(geckoResult))
                .setOnDismissListener(new DismissListener())
                .setCancelable(false);

        return geckoResult;
    }

    @Override
    public GeckoResult<AllowOrDeny> onOptionalPrompt(WebExtension webExtension,
                                                     String[] strings,
                                                     String[] strings1,
                                                     String[] strings2) {
        // Optional permission requests are always allowed, without a dialog.
        return GeckoResult.allow();
    }

    @Override
    public GeckoResult<AllowOrDeny> onUpdatePrompt(WebExtension webExtension,
                                                   String[] strings,
                                                   String[] strings1,
                                                   String[] strings2) {
        // Runs the same checks and dialog as an install; a null response, or an
        // isPermissionsGranted that is false or null, becomes DENY, so only an explicit grant
        // allows the update.
        return onInstallPromptRequest(webExtension, strings, strings1, strings2)
                .map(r -> r != null && Boolean.TRUE.equals(r.isPermissionsGranted)
                        ? AllowOrDeny.ALLOW : AllowOrDeny.DENY);
    }
}
