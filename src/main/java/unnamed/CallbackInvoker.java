/*
 * Delivers one stored Payload to a listener: invoke casts the listener to EventTarget and calls
 * handle with it, and the builder argument is not stored.
 */
package unnamed;


import mozilla.appservices.tracing.EventTarget;
public final class CallbackInvoker implements ListenerRegistry.Callback2 {
   public final Payload target;

   public CallbackInvoker(EventTarget.ValueCallbackBuilder builder, Payload target) {
      this.target = target;
   }

   @Override
   public final void invoke(Object listener) {
      Payload payload = this.target;
      ((EventTarget)listener).handle(payload);
   }
}
