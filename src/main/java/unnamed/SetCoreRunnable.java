/*
 * Runnable that calls setCore on a YjWebView with the core value captured at construction, on
 * whatever thread runs it.
 */
package unnamed;

import custom.YjWebView;

public final class SetCoreRunnable implements Runnable {
   public final YjWebView webView;
   public final int core;

   public SetCoreRunnable(YjWebView webView, int core) {
      this.webView = webView;
      this.core = core;
   }

   @Override
   public final void run() {
      this.webView.setCore(this.core);
   }
}
