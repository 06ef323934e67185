/*
 * Handles page UI callbacks for the help view's main web tab. While a video loads, a blank
 * full-size frame stands in for the progress view. JavaScript alerts and confirms become blocking
 * MessageDialogs on the host activity, and their buttons run or cancel the page's pending callback
 * through the small listener classes. Alerts whose text matches certain warnings are cancelled
 * without showing any dialog. Geolocation, progress and title events go straight to the base
 * class, and each instance reaches AiHelpView through the WebViewSetup that created it.
 */
package com.norvanex.modulerainai;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.browser.web.CancelableTask;
import app.browser.web.PermissionCallback;

import com.kongzue.dialog.v3.MessageDialog;

import app.web.UrlUtils;

import webclient.FileChooserParams;
import webclient.FullscreenController;

class AiChromeClient extends FullscreenController {
    /**
     * Link to the owning AiHelpView, whose host activity supplies the dialog context and the tip
     * string.
     */
    final WebViewSetup webViewSetup;

    AiChromeClient(final WebViewSetup aiHelpView) {
        super();
        webViewSetup = aiHelpView;
    }

    @Override
    public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(AiHelpView.getHostActivity(webViewSetup.aiHelpView));
        // Both -1 values are MATCH_PARENT, so the frame fills its parent while the video loads.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1);
        frameLayout.setLayoutParams(layoutParams);
        return frameLayout;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, PermissionCallback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(FileChooserParams tab, String url, String message, CancelableTask callback) {
        String host = UrlUtils.getHost2(url);
        // Warnings about attacks, outdated versions, crashes or the browser are dismissed silently
        if (message.contains("攻击") || message.contains("版本过低") || message.contains("崩溃") || message.contains("浏览器")) {
            callback.cancel();
            // True means the alert was handled here, so the page does not show its own alert; the
            // callback is settled by cancel here or by a dialog button below.
            return true;
        }
        // OK runs the callback; "deny" and the third button are wired to the forever-deny
        // listener, which only cancels and stores nothing.
        MessageDialog.show((AppCompatActivity) AiHelpView.getHostActivity(webViewSetup.aiHelpView), AiHelpView.getHostActivity(webViewSetup.aiHelpView).getString(R.string.tip), message, "允许", "拒绝", "拒绝并不再提示")
                .setOnOkButtonClickListener(new AllowPromptListener(this, callback))
                .setOnCancelButtonClickListener(new DenyForeverButtonListener(this, callback))
                .setOnOtherButtonClickListener(new DenyForeverButtonListener(this, callback))
                .setCancelable(false)
                .setButtonOrientation(LinearLayout.VERTICAL);
        return true;
    }

    @Override
    public boolean onJsConfirm(FileChooserParams tab, String url, String message, CancelableTask callback) {
        // Unlike the alert dialog, this one adds a dismiss listener that cancels the callback when
        // the dialog closes, and setCancelable(false) keeps the dialog from closing except through
        // its buttons.
        MessageDialog.show((AppCompatActivity) AiHelpView.getHostActivity(webViewSetup.aiHelpView), AiHelpView.getHostActivity(webViewSetup.aiHelpView).getString(R.string.tip), message, "允许", "拒绝")
                .setOnOkButtonClickListener(new AllowButtonListener(this, callback))
                .setOnCancelButtonClickListener(new DenyButtonListener(this, callback))
                .setCancelable(false)
                .setOnDismissListener(new CancelOnDismissListener(this, callback)).setButtonOrientation(LinearLayout.VERTICAL);
        return true;
    }

    @Override
    public void onProgressChanged(FileChooserParams tab, int newProgress) {
        String url = tab.getUrl();
        super.onProgressChanged(tab, newProgress);
    }

    @Override
    public void onReceivedTitle(FileChooserParams tab, String title) {
        super.onReceivedTitle(tab, title);
    }
}
