/*
 * Enables the extension found by UserAgentSwitcherCheckRunnable as a user-sourced request.
 * EnableUserAgentConsumer then runs the extension action, without a second private-browsing check.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class EnableUserAgentRunnable implements Runnable {
   public final UserAgentSwitcherCheckRunnable check;
   public final WebExtension extension;
   public final WebExtension target;
   public EnableUserAgentRunnable(UserAgentSwitcherCheckRunnable check, WebExtension extension, WebExtension target) {
      this.check = check;
      this.extension = extension;
      this.target = target;
   }

   @Override
   public final void run() {
      // The runtime comes from the check runnable's owner. The consumer fires only on completion.
      this.check.owner.runtime.getWebExtensionController().enable(this.extension, WebExtensionController.EnableSource.USER).accept(new EnableUserAgentConsumer(this));
   }
}
