/*
 * Asks the runtime's WebExtensionController to let one extension run in private browsing.
 * AllowIncognitoConsumer then continues to the extension action once the request completes.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;

public final class AllowIncognitoRunnable implements Runnable {
   public final ExtensionCheckRunnable check;
   public final WebExtension extension;
   public final WebExtension target;
   public AllowIncognitoRunnable(ExtensionCheckRunnable check, WebExtension extension, WebExtension target) {
      this.check = check;
      this.extension = extension;
      this.target = target;
   }

   @Override
   public final void run() {
      // The runtime is reached through the check runnable's owner. The consumer runs only when the
      // GeckoResult completes.
      this.check.owner.runtime.getWebExtensionController().setAllowedInPrivateBrowsing(this.extension, true).accept(new AllowIncognitoConsumer(this));
   }
}
