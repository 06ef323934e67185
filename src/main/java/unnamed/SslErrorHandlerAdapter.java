/*
 * Adapts Android's WebView SslErrorHandler to SslErrorChoice, passing proceed and cancel straight
 * through.
 */
package unnamed;

import android.webkit.SslErrorHandler;

public final class SslErrorHandlerAdapter implements SslErrorChoice {
   public final SslErrorHandler handler;

   public SslErrorHandlerAdapter(SslErrorHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void proceed() {
      this.handler.proceed();
   }

   @Override
   public final void cancel() {
      this.handler.cancel();
   }
}
