/*
 * Completion callback for EnableSecondExtensionRunnable's enable request. It reaches the activity
 * through the check runnable's owner and posts ExtensionActionRunnable with the stored target to
 * the UI thread.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

import unnamed.ExtensionActionRunnable;

public final class EnableSecondExtensionConsumer implements GeckoResult.Consumer {
   public final EnableSecondExtensionRunnable runnable;
   public EnableSecondExtensionConsumer(EnableSecondExtensionRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void accept(Object object) {
      WebExtension extension = (WebExtension)object;
      MainBaseActivity activity = this.runnable.check.owner.activity;
      // Uses the runnable's captured target, not the value passed to accept.
      WebExtension ext = this.runnable.target;
      activity.runOnUiThread(new ExtensionActionRunnable(activity, ext));
   }
}
