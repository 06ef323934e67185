/*
 * Completion callback for the private-browsing grant that AllowIncognitoRunnable requests. When
 * Gecko finishes, it hands the runnable's stored target to ExtensionActionRunnable on the
 * activity's UI thread.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

import unnamed.ExtensionActionRunnable;

public final class AllowIncognitoConsumer implements GeckoResult.Consumer {
   public final AllowIncognitoRunnable runnable;
   public AllowIncognitoConsumer(AllowIncognitoRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void accept(Object object) {
      WebExtension extension = (WebExtension)object;
      MainBaseActivity activity = this.runnable.check.owner.activity;
      // The action gets the target captured by the runnable, not the value passed to accept.
      WebExtension ext = this.runnable.target;
      activity.runOnUiThread(new ExtensionActionRunnable(activity, ext));
   }
}
