package com.norvanex.modulefunc.safe;

import android.app.Activity;

import unnamed.CloudClient;
import unnamed.DispatchRunnable;
import unnamed.PendingAction;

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
      ((Activity) this.safeUtilDialog.owner.mContext).runOnUiThread(new DispatchRunnable(e, 2));
   }
}
