/*
 * Relays each CloudClient callback onto the UI thread of the Activity held by the listener's
 * owner. A non-empty String result opens a QR code dialog and closes the owner; any other result,
 * and any message, ends in a toast after the tip dialog is dismissed.
 */
package com.norvanex.modulefunc.safe;

import android.app.Activity;
import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.R;

import unnamed.CloudClient;
import unnamed.ToastUtils;

public final class SafeUiCallback implements CloudClient.ResultCallback {
   /**
    * Its owner's mContext must be an Activity, since each callback casts it before posting to the
    * UI thread.
    */
   public final SafeActionListener safeUtilDialog;

   public SafeUiCallback(final SafeActionListener safeUtilDialog) {

      this.safeUtilDialog = safeUtilDialog;
   }

   @Override
   public final void onFailure() {
      ((Activity) this.safeUtilDialog.owner.mContext).runOnUiThread(() -> { });
   }

   @Override
   public final void onSuccess(Object result) {
      ((Activity) this.safeUtilDialog.owner.mContext).runOnUiThread(() -> showResult(this, result));
   }

   @Override
   public final void onMessage(String e) {
      ((Activity) this.safeUtilDialog.owner.mContext).runOnUiThread(() -> showMessage(e));
   }

   /** On the UI thread: closes the tip dialog and shows the message, or the failure text. */
   private static void showMessage(String message) {

      TipDialog.dismiss();

      // The literal "empty" counts as no message, so it shows the generic fail text instead.
      if (!TextUtils.isEmpty(message) && !"empty".equals(message)) {
          ToastUtils.showToast(message);
      } else {
          ToastUtils.showToastRes(R.string.fail);
      }
   }

   /** On the UI thread with the check's result: shows it and closes the dialog, or a failure toast. */
   private static void showResult(SafeUiCallback callback, Object result) {
      TipDialog.dismiss();
      if (result instanceof String) {
          String hash = (String) result;
          if (!TextUtils.isEmpty(hash)) {
              SafeUtil.showQrCodeDialog((Activity) callback.safeUtilDialog.owner.mContext, hash);
              // The owner is closed only after the QR dialog has been shown on its Activity.
              callback.safeUtilDialog.owner.dismiss();

          } else {
              ToastUtils.showToastRes(R.string.fail);
          }
      } else {
          ToastUtils.showToastRes(R.string.fail);
      }
   }
}
