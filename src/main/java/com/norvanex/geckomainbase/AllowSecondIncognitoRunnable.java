/*
 * Grants the second fixed extension private-browsing access through the runtime's
 * WebExtensionController. When that request completes, AllowSecondIncognitoConsumer goes on to the
 * extension action.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;

public final class AllowSecondIncognitoRunnable implements Runnable {
   public final SecondExtensionCheckRunnable check;
   public final WebExtension extension;
   public final WebExtension target;
   public AllowSecondIncognitoRunnable(SecondExtensionCheckRunnable check, WebExtension extension, WebExtension target) {
      this.check = check;
      this.extension = extension;
      this.target = target;
   }

   @Override
   public final void run() {
      // The runtime comes from the owner of SecondExtensionCheckRunnable. The consumer fires only
      // on completion of the GeckoResult.
      this.check.owner.runtime.getWebExtensionController().setAllowedInPrivateBrowsing(this.extension, true).accept(new AllowSecondIncognitoConsumer(this));
   }
}
