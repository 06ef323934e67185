package com.norvanex.modulefunc.safe;

import android.app.Activity;
import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.R;

import unnamed.CloudClient;
import unnamed.PendingAction;
import unnamed.ToastUtils;

public final class SafeUiCallback implements CloudClient.ResultCallback {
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
      ((Activity) this.safeUtilDialog.owner.mContext).runOnUiThread(new PendingAction(this, result, 2));
   }

   @Override
   public final void onMessage(String e) {
      ((Activity) this.safeUtilDialog.owner.mContext).runOnUiThread(() -> showMessage(e));
   }

   /** On the UI thread: closes the tip dialog and shows the message, or the failure text. */
   private static void showMessage(String message) {

      final var contentText = message;

      // The tip dialog is dismissed before any toast is shown.
      TipDialog.dismiss();

      // The literal "empty" is handled like an empty string and shows the generic
      // failure text.
      if (!TextUtils.isEmpty(contentText) && !"empty".equals(contentText)) {
          ToastUtils.showToast(contentText);
      } else {
          ToastUtils.showToastRes(R.string.fail);
      }
   }
}
