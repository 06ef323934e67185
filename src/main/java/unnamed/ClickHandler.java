/*
 * Routes clicks by type to a login code request, an anylayer dialog handler or a color picker for
 * home settings. The code branch reads the phone input, marks the dialog as counting, shows a
 * countdown label and posts the phone, passed through ShaderUtil.encrypt, to /User/e_phone_send.
 * That request uses a copy of the shared CloudClient HTTP client with 5-second connect and read
 * timeouts. The settings branch opens a color picker seeded from the saved color and reports the
 * choice to the settings' colorListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norvanex.moduleuser.R;
import com.norvanex.rainhome.widget.RainHomeView;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One listener serves three click sites. type 0 expects a LoginCodeDialog, 1 an anylayer dialog
 * and any other value a RainHomeSettings; a mismatched target fails its cast with
 * ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Picks the branch in onClick and so which type target must have.
     */
    public final int type;

    public final Object target;

    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LoginCodeDialog loginCodeDialog = (LoginCodeDialog) this.target;
                Context context = loginCodeDialog.context;
                // A request goes out only when no countdown is running and dialogOptions is null;
                // counting is set to true before sending, so further taps while it stays true do
                // nothing.
                if (!loginCodeDialog.counting && loginCodeDialog.dialogOptions == null) {
                    EditText editText = loginCodeDialog.phoneInput;
                    // A missing input view ends the click silently; empty text shows the
                    // input_phone toast and sends nothing.
                    if (editText == null) {
                        return;
                    }
                    String text = EditTextUtils.getText(editText);
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.showShortToast(context, context.getString(R.string.input_phone));
                        return;
                    }
                    loginCodeDialog.counting = true;
                    // The label shown depends on isResend: repost_confirm_resend when true,
                    // get_code otherwise.
                    loginCodeDialog.showCountdown(loginCodeDialog.isResend ? context.getString(R.string.repost_confirm_resend) : context.getString(R.string.get_code));
                    String encodedPhone = ShaderUtil.encrypt(text);
                    CloudClient.getInstance();
                    ActivityCallbackBridge callback = new ActivityCallbackBridge(loginCodeDialog);
                    FormBody body = new FormBody.Builder().add("phone", encodedPhone).build();
                    // newBuilder derives a separate client, so the 5-second timeouts apply to this
                    // request and the shared client keeps its own settings.
                    OkHttpClient.Builder clientBuilder = CloudClient.getInstance().httpClient.newBuilder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    OkHttpClient client = clientBuilder.connectTimeout(5L, unit).readTimeout(5L, unit).build();
                    Request.Builder requestBuilder = new Request.Builder();
                    // The call is built from the path, form body and short-timeout client, and its
                    // result goes to ResponseCallback, which wraps the dialog's
                    // ActivityCallbackBridge.
                    HttpRequestFactory.newCall(new StringBuilder(), "/User/e_phone_send", requestBuilder, body, client)
                            .enqueue(new ResponseCallback(callback));
                    return;
                }
                return;
            case 1:
                RainHomeView.invokeOnPcDownloadMessageClick((per.goweii.anylayer.dialog.DialogLayer) this.target, view);
                return;
            default:
                RainHomeSettings homeSettingsController = (RainHomeSettings) this.target;
                // #333333 is the fallback when selectedColor is null, empty or unparseable; for
                // example "#12" makes Color.parseColor throw IllegalArgumentException, the catch
                // absorbs it and the picker opens on #333333.
                int parseColor = Color.parseColor("#333333");
                try {
                    String selectedColor = homeSettingsController.selectedColor;
                    if (selectedColor != null && !selectedColor.isEmpty()) {
                        parseColor = Color.parseColor(homeSettingsController.selectedColor);
                    }
                } catch (Exception e) {
                }
                com.jrummyapps.android.colorpicker.ColorPickerDialog.Builder newBuilder = com.jrummyapps.android.colorpicker.ColorPickerDialog.newBuilder();
                newBuilder.setColor(parseColor);
                newBuilder.setDialogTitle(com.norvanex.modulerainhome.R.string.edit_color);
                newBuilder.setDialogId(100);
                newBuilder.setDialogType(0);
                // Shows the alpha slider, so a chosen color can carry transparency, and turns off
                // preset swatches.
                newBuilder.setShowAlphaSlider(true);
                newBuilder.setAllowPresets(false);
                com.jrummyapps.android.colorpicker.ColorPickerDialog build = newBuilder.create();
                build.setColorPickerDialogListener(homeSettingsController.colorListener);
                Activity activity = homeSettingsController.activity;
                // With no activity the picker is built and given its listener but never shown.
                if (activity != null) {
                    build.show(activity.getFragmentManager(), "color-picker-dialog");
                    return;
                }
                return;
        }
    }
}
