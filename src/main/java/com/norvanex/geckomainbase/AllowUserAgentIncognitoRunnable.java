/*
 * Grants the extension found by UserAgentSwitcherCheckRunnable permission to run in private
 * browsing. AllowUserAgentIncognitoConsumer then continues to the extension action when the
 * request completes.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;

public final class AllowUserAgentIncognitoRunnable implements Runnable {
   public final UserAgentSwitcherCheckRunnable check;
   public final WebExtension extension;
   public final WebExtension target;
   public AllowUserAgentIncognitoRunnable(UserAgentSwitcherCheckRunnable check, WebExtension extension, WebExtension target) {
      this.check = check;
      this.extension = extension;
      this.target = target;
   }

   @Override
   public final void run() {
      // The runtime is reached through the check runnable's owner. The chained consumer runs only
      // after the GeckoResult completes.
      this.check.owner.runtime.getWebExtensionController().setAllowedInPrivateBrowsing(this.extension, true).accept(new AllowUserAgentIncognitoConsumer(this));
   }
}
