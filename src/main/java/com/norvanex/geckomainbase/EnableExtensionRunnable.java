/*
 * Which constructor built the object decides the branch that run takes. Each constructor leaves
 * the other two source fields null, and run tests owner first, then state, and falls back to
 * check.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

/**
 * Enables the extension through Gecko's controller. Built from a check runnable,
 * EnableExtensionConsumer then runs the action; built from a state runnable,
 * EnableExtensionTwoConsumer does; built from an extension task, the extension is also allowed in
 * private browsing.
 */
public final class EnableExtensionRunnable implements Runnable {
   public final ExtensionCheckRunnable check;
   public final ExtensionTwoStateRunnable state;
   public final EnableExtensionTask owner;
   public final WebExtension extension;
   public final WebExtension target;
   /**
    * Check form: EnableExtensionConsumer runs the action after the enable completes.
    */
   public EnableExtensionRunnable(ExtensionCheckRunnable check, WebExtension extension, WebExtension target) {
      this.check = check;
      this.state = null;
      this.owner = null;
      this.extension = extension;
      this.target = target;
   }

   /**
    * State form: the runtime comes from the state runnable's consumer.
    */
   public EnableExtensionRunnable(ExtensionTwoStateRunnable state, WebExtension extension, WebExtension target) {
      this.check = null;
      this.state = state;
      this.owner = null;
      this.extension = extension;
      this.target = target;
   }

   /**
    * Task form: target is the extension itself, because no separate target is given.
    */
   public EnableExtensionRunnable(final EnableExtensionTask owner, final WebExtension extension) {
      this.check = null;
      this.state = null;
      this.owner = owner;
      this.extension = extension;
      this.target = extension;
   }

   @Override
   public final void run() {
      // Unlike the other two branches, the owner branch does not wait for the enable result before
      // it requests private-browsing access, and it starts no action afterwards.
      if (owner != null) {
         WebExtensionController controller = owner.controller;
         controller.enable(
                 extension,
                 1);
         controller.setAllowedInPrivateBrowsing(extension, true);
         return;
      }
      if (state != null) {
         // The enable request is marked as user-sourced, and EnableExtensionTwoConsumer handles
         // its completion.
         this.state.consumer.runtime.getWebExtensionController().enable(this.extension, WebExtensionController.EnableSource.USER).accept(new EnableExtensionTwoConsumer(this));
         return;
      }
      // Reached only when both owner and state are null, which means the check constructor built
      // this runnable.
      this.check.owner.runtime.getWebExtensionController().enable(this.extension, WebExtensionController.EnableSource.USER).accept(new EnableExtensionConsumer(this));
   }
}
