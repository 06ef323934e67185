/*
 * Answers GeckoView's alert, button and text prompts with the app's own notification and dialogs,
 * and allows every popup. Each of these handlers returns a GeckoResult at once and completes it
 * later from a button, input or dismiss callback, so the page waits until the user acts. Most
 * callbacks first check that the prompt is still incomplete, because a button click and the
 * dismiss listener can both fire for one dialog. Without an activity, alert, button and text
 * prompts are dismissed straight away.
 */
package app.browser.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;
import com.norvanex.modulewebbase.R;

import settings.SettingsStore;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

public class GeckoPromptDelegate implements GeckoSession.PromptDelegate {
    private final Activity activity;
    /**
     * True while a button-prompt dialog is on screen, so a second button prompt is turned away
     * instead of being stacked; only that dialog's dismiss listener clears it.
     */
    boolean promptShowing = false;

    public GeckoPromptDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public GeckoResult<PromptResponse> onAlertPrompt(GeckoSession geckoSession, final AlertPrompt prompt) {
        // With no activity there is nothing to show UI on, so the prompt is answered as dismissed
        // immediately.
        if (activity == null) {
            return GeckoResult.fromValue(prompt.dismiss());
        }
        TabSession tabSession = (TabSession) geckoSession;
        String t = prompt.message;
        final String title = prompt.title;
        // Alerts mentioning attacks, outdated versions, crashes or the browser are dismissed silently
        if (t.contains("攻击") || t.contains("版本过低") || t.contains("崩溃") || t.contains("浏览器")) {
        } else {
            // The notification's buttons or its dismiss listener complete this result later, and
            // the page waits on it until then.
            final GeckoResult result = new GeckoResult<>();
            // The notification title joins a string resource with the page-supplied title, and the
            // page message is the body; NotificationBinder wires up the buttons in the custom
            // layout.
            Notification.show(activity, activity.getString(R.string.tp_10) + "\n" + title, t, com.norvanex.modulewebgecko.R.mipmap.bar_newpage_gray).setDurationTime(Notification.DURATION_TIME.LONG).setCustomView(R.layout.layout_custom_notification_button, new NotificationBinder(this, prompt, result)).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any close that no button has already answered still resolves the prompt as
                    // dismissed.
                    if (!prompt.isComplete()) {
                        result.complete(prompt.dismiss());
                    }
                }
            });
            return result;
        }
        // Only filtered messages reach this line: the alert is dismissed and no notification is
        // shown.
        return GeckoResult.fromValue(prompt.dismiss());
    }

    @Override
    public GeckoResult<PromptResponse> onButtonPrompt(GeckoSession session, ButtonPrompt prompt) {
        if (activity == null) {
            return GeckoResult.fromValue(prompt.dismiss());
        }
        TabSession tabSession = (TabSession) session;
        String url = tabSession.getUri();
        String t = prompt.message;
        // The placeholder keeps t non-null for the contains checks below and gives the dialog a
        // body.
        if (TextUtils.isEmpty(t)) {
            t = "webPrompt";
        }
        // Clipboard requests are granted without asking unless the user enabled the confirmation
        if (t.contains("该网页正在请求您的剪贴板 This page is requesting your clipboard")) {
            // When COPYBOARD is on, the request falls through to the dialog below like any other
            // button prompt.
            if (!SettingsStore.getBoolean("COPYBOARD", false)) {
                return GeckoResult.fromValue(prompt.confirm(0));
            }
        }
        final GeckoResult result = new GeckoResult<>();
        // The clipboard shortcut runs before this check, so it still answers even while another
        // dialog is open.
        if (promptShowing) {
            result.complete(prompt.dismiss());
            return result;
        }
        // This is the same keyword filter as for alerts; matching prompts are dismissed without a
        // dialog.
        if (t.contains("攻击") || t.contains("版本过低") || t.contains("崩溃") || t.contains("浏览器")) {
            return GeckoResult.fromValue(prompt.dismiss());
        } else {
            // The flag is set before the dialog is shown, so a prompt that arrives while it is
            // open is turned away.
            promptShowing = true;
            MessageDialog.show((AppCompatActivity) activity, activity.getResources().getString(R.string.tp_10), t, activity.getResources().getString(R.string.yunxu), activity.getResources().getString(R.string.deny)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View view) {
                    if (!prompt.isComplete()) {
                        // confirm(0) sends GeckoView's positive button type, which matches the
                        // allow label; the deny button sends 2, the negative type.
                        result.complete(prompt.confirm(0));
                    }
                    return false;
                }
            }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View view) {
                    if (!prompt.isComplete()) {
                        result.complete(prompt.confirm(2));
                    }
                    return false;
                }
            }).setCancelable(false).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!prompt.isComplete()) {
                        result.complete(prompt.dismiss());
                    }
                    // This is the only place the flag is cleared, so the next button prompt can
                    // show once this dialog has closed.
                    promptShowing = false;
                }
            }).setButtonOrientation(LinearLayout.VERTICAL);
            return result;
        }

    }

    @Override
    public GeckoResult<PromptResponse> onPopupPrompt(GeckoSession session, PopupPrompt prompt) {
        // Every popup request from a page is allowed without asking the user.
        return GeckoResult.fromValue(prompt.confirm(AllowOrDeny.ALLOW));
    }

    @Override
    public GeckoResult<PromptResponse> onTextPrompt(final GeckoSession session, final TextPrompt prompt) {
        if (activity == null) {
            return GeckoResult.fromValue(prompt.dismiss());
        }
        // Completed with the typed text on OK, or as dismissed on cancel or any other close.
        final GeckoResult result = new GeckoResult<>();
        InputDialog.show((AppCompatActivity) activity, prompt.title, prompt.message)
                .setOkButton(com.norvanex.modulewebgecko.R.string.sure)
                .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                        // The typed string, even an empty one, goes back to the page as the
                        // prompt's value.
                        result.complete(prompt.confirm(inputStr));
                        return false;
                    }
                }).setInputText(prompt.defaultValue).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (!prompt.isComplete()) {
                            result.complete(prompt.dismiss());
                        }
                    }
                })
                .setCancelButton(com.norvanex.modulewebgecko.R.string.cancel)
                .setOnCancelButtonClickListener(new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                        if (!prompt.isComplete()) {
                            result.complete(prompt.dismiss());
                        }
                        return false;
                    }
                });
        return result;
    }
}
