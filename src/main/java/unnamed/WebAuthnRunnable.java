/*
 * Runnable whose kind picks one of two jobs. Kind 0 dismisses the tip dialog, then shows a QR code
 * dialog for a non-empty string or a failure toast otherwise. Any other kind answers a GeckoResult
 * through a ResultCallback3. It reads the stored mode, then either replies at once with request
 * JSON or, on the UI thread, starts a mode-2 request task or a mode picker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.safe.SafeUtil;
import com.norvanex.modulemain.R;

import org.mozilla.geckoview.GeckoResult;

public final class WebAuthnRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;

   public WebAuthnRunnable(Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      int i = this.kind;
      Object second = this.second;
      Object first = this.first;
      switch(i) {
         case 0:
            Activity handler = (Activity)first;
            TipDialog.dismiss();
            // A null, non-string or empty second value falls through to the failure toast.
            if (second instanceof String && !TextUtils.isEmpty((CharSequence)((String)second))) {
               SafeUtil.showQrCodeDialog(handler, (String)second);
            } else {
               ToastUtils.showToastRes(R.string.fail);
            }
            break;
         default:
            Context act = (Context)first;
            GeckoResult result = (GeckoResult)second;
            // activity stays null when the context is not an Activity, which sends control to the
            // immediate-reply branch below.
            Activity activity = null;
            if (act instanceof Activity) {
               activity = (Activity)act;
            }

            ResultCallback3 callback = new ResultCallback3(result);
            final Activity finalActivity = activity;

            try {
               // -1 is returned when the preference is unset.
               int mode = MmkvPrefs.getInt(-1, "WEBAUTHN_MODEv2");
               // Replies at once when there is no activity, or when a mode is stored and is either
               // not 2 or has a sync account; e.g. mode 1 replies at once, mode 2 without a sync
               // account runs the task, and an unset mode with an activity shows the picker.
               if (activity == null || mode != -1 && (mode != 2 || WebAuthnHelper.hasSyncAccount())) {
                  callback.onResult(WebAuthnHelper.buildRequestJson(mode));
               } else if (mode == 2) {
                  activity.runOnUiThread(
                          new WebAuthnRequestJsonTask(activity, callback, 2)
                  );
               } else {
                  activity.runOnUiThread(
                          () -> WebAuthnModeDialog.showModePicker(finalActivity, new WebAuthnCallback(finalActivity, callback))
                  );
               }
            } catch (Exception e) {
               // Any exception becomes an UnknownError JSON reply through the same callback.
               callback.onResult(WebAuthnHelper.errorJson("UnknownError", String.valueOf(e.getMessage())));
            }
      }

   }
}
