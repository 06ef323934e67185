/*
 * Continuation of the check path of EnableExtensionRunnable. It reaches the activity through the
 * runnable's check owner, and it does not check private-browsing access again before the action
 * runs.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

import unnamed.ExtensionActionRunnable;

/**
 * Runs ExtensionActionRunnable on the UI thread once enabling completes.
 */
public final class EnableExtensionConsumer implements GeckoResult.Consumer {
   public final EnableExtensionRunnable runnable;
   public EnableExtensionConsumer(EnableExtensionRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void accept(Object object) {
      // The completed value is cast, but the action receives the runnable's stored target.
      WebExtension extension = (WebExtension)object;
      MainBaseActivity activity = this.runnable.check.owner.activity;
      WebExtension ext = this.runnable.target;
      activity.runOnUiThread(new ExtensionActionRunnable(activity, ext));
   }
}
