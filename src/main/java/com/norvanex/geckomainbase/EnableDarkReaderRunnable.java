/*
 * Searches a delivered extension list for one fixed id. If that extension is disabled it enables
 * it, then allows it in private browsing, using the runtime held by the owning consumer.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import java.util.List;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class EnableDarkReaderRunnable implements Runnable {
   public final MainBaseActivity.ExtensionListConsumer owner;
   /**
    * Raw list; each element is cast to WebExtension inside run.
    */
   public final List extensions;
   public EnableDarkReaderRunnable(MainBaseActivity.ExtensionListConsumer owner, List extensions) {
      this.owner = owner;
      this.extensions = extensions;
   }

   @Override
   public final void run() {
      GeckoRuntime runtime = this.owner.runtime;
      try {
         for (WebExtension extension : (List<WebExtension>) this.extensions) {
            try {
               // On a match there is no break, so every entry carrying this id is processed.
               if (!TextUtils.equals(extension.id, "addon@darkreader.org")) continue;
               if (!extension.metaData.enabled) {
                  // Neither the enable result nor the grant result is awaited, so the two requests
                  // are issued back to back.
                  runtime.getWebExtensionController().enable(extension, WebExtensionController.EnableSource.USER);
               }
               runtime.getWebExtensionController().setAllowedInPrivateBrowsing(extension, true);
            } catch (Exception exception) {
               exception.printStackTrace();
            }
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }
}
