/*
 * Answers GeckoView page prompts with app dialogs. Alerts become notifications, button prompts
 * become a two-button message dialog, text prompts become an input dialog, and popups are always
 * allowed. Each handler returns a GeckoResult that the dialog's listeners complete later, or an
 * already completed one when there is no activity or the message is filtered out. The
 * dialogShowing flag allows only one button dialog at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.CompatStatusBarActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;
import com.norvanex.modulewebbase.R;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

public final class GeckoPromptDelegate implements GeckoSession.PromptDelegate {
    /**
     * Set when a button dialog opens and cleared only by that dialog's dismiss listener.
     */
    public boolean dialogShowing = false;
    public final Activity activity;

    public GeckoPromptDelegate(CompatStatusBarActivity activity) {
        this.activity = activity;
    }

    @Override 
    public GeckoResult<GeckoSession.PromptDelegate.PromptResponse> onAlertPrompt(GeckoSession session, final GeckoSession.PromptDelegate.AlertPrompt prompt) {
        Context context = this.activity;
        if (context == null) {
            // Without an activity no dialog can be shown, so the prompt is answered with dismiss
            // at once.
            return GeckoResult.fromValue(prompt.dismiss());
        }
        TabSession tab = (TabSession) session;
        String message = prompt.message;
        String title = prompt.title;
        // A message containing any of these fixed keywords is dismissed silently, and nothing is
        // shown.
        if (message.contains("攻击") || message.contains("版本过低") || message.contains("崩溃") || message.contains("浏览器")) {
            return GeckoResult.fromValue(prompt.dismiss());
        }
        final GeckoResult<GeckoSession.PromptDelegate.PromptResponse> result = new GeckoResult<>();
        // The notification's buttons and its dismiss listener share the same result, and whichever
        // fires first completes it.
        Notification.show(context, context.getString(R.string.tp_10) + "\n" + title, message, com.norvanex.modulewebgecko.R.mipmap.bar_newpage_gray)
                .setDurationTime(Notification.DURATION_TIME.LONG)
                .setCustomView(R.layout.layout_custom_notification_button, new AlertNotificationBinder(prompt, result))
                .setOnDismissListener(new AlertDismissListener(prompt, result));
        return result;
    }

    @Override 
    public GeckoResult<GeckoSession.PromptDelegate.PromptResponse> onButtonPrompt(GeckoSession session, final GeckoSession.PromptDelegate.ButtonPrompt prompt) {
        Context context = this.activity;
        if (context == null) {
            return GeckoResult.fromValue(prompt.dismiss());
        }
        ((TabSession) session).getUri();
        String str = prompt.message;
        // TextUtils.isEmpty also covers null, so an empty message is replaced by a placeholder and
        // the contains checks below never see null.
        if (TextUtils.isEmpty(str)) {
            str = "webPrompt";
        }
        // While the COPYBOARD preference is false, which is its default, the fixed clipboard
        // request is confirmed with the positive button and no dialog is shown.
        if (str.contains("该网页正在请求您的剪贴板 This page is requesting your clipboard") && !MmkvPrefs.getBoolean("COPYBOARD", false)) {
            return GeckoResult.fromValue(prompt.confirm(0));
        }
        final GeckoResult<GeckoSession.PromptDelegate.PromptResponse> result = new GeckoResult<>();
        // This check runs before the keyword filter, so any prompt that arrives while a dialog is
        // open is dismissed, whatever its content.
        if (this.dialogShowing) {
            result.complete(prompt.dismiss());
            return result;
        }
        if (str.contains("攻击") || str.contains("版本过低") || str.contains("崩溃") || str.contains("浏览器")) {
            return GeckoResult.fromValue(prompt.dismiss());
        }
        // Set before the dialog is shown, so a prompt that arrives while it is up is caught by the
        // check above.
        this.dialogShowing = true;
        // The dialog cannot be cancelled, so it closes only through its buttons; their listeners
        // return false, which lets it close.
        MessageDialog.show((AppCompatActivity) context, context.getResources().getString(R.string.tp_10), str, context.getResources().getString(R.string.yunxu), context.getResources().getString(R.string.deny)).setOnOkButtonClickListener(new ButtonOkListener(prompt, result)).setOnCancelButtonClickListener(new ButtonCancelListener(prompt, result)).setCancelable(false).setOnDismissListener(new OnDismissListener() {  
            @Override 
            public final void onDismiss() {
                // Completes the result with dismiss only if neither button answered the prompt,
                // then frees the flag for the next prompt.
                if (!prompt.isComplete()) {
                    result.complete(prompt.dismiss());
                }
                GeckoPromptDelegate.this.dialogShowing = false;
            }
        }).setButtonOrientation(1);
        return result;
    }

    @Override 
    public GeckoResult<GeckoSession.PromptDelegate.PromptResponse> onPopupPrompt(GeckoSession session, GeckoSession.PromptDelegate.PopupPrompt prompt) {
        // Popups are allowed without asking the user.
        return GeckoResult.fromValue(prompt.confirm(AllowOrDeny.ALLOW));
    }

    @Override 
    public GeckoResult<GeckoSession.PromptDelegate.PromptResponse> onTextPrompt(GeckoSession session, final GeckoSession.PromptDelegate.TextPrompt prompt) {
        Activity context = this.activity;
        if (context == null) {
            return GeckoResult.fromValue(prompt.dismiss());
        }
        final GeckoResult<GeckoSession.PromptDelegate.PromptResponse> result = new GeckoResult<>();
        // OK confirms the prompt with the typed text, while cancel or any other way of closing
        // answers it with dismiss; the input starts with the prompt's default value.
        InputDialog.show((AppCompatActivity) context, prompt.title, prompt.message).setOkButton(com.norvanex.modulewebgecko.R.string.sure).setOnOkButtonClickListener(new TextOkListener(result, prompt)).setInputText(prompt.defaultValue).setOnDismissListener(new TextDismissListener(result, prompt)).setCancelButton(com.norvanex.modulewebgecko.R.string.cancel).setOnCancelButtonClickListener(new TextCancelListener(result, prompt));
        return result;
    }
}
