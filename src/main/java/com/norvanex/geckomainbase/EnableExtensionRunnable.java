package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;

/**
 * Enables the extension through Gecko's controller. EnableExtensionConsumer then runs the action.
 */
public final class EnableExtensionRunnable implements Runnable {
   public final ExtensionCheckRunnable check;
   public final WebExtension extension;
   public final WebExtension target;
   public EnableExtensionRunnable(ExtensionCheckRunnable check, WebExtension extension, WebExtension target) {
      this.check = check;
      this.extension = extension;
      this.target = target;
   }

   @Override
   public final void run() {
      // accept() only receives a successful result, so a failed enable runs no action.
      this.check.owner.runtime.getWebExtensionController().enable(this.extension, 1).accept(new EnableExtensionConsumer(this));
   }
}
