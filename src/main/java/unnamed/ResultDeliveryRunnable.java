/*
 * Hands on a finished future's outcome: reads the source future's value through
 * FutureUtils.getDone, sets it on the coordinator's result future, and passes that result to
 * cancelFuture; if reading throws, cancelFuture receives the source future instead.
 */
package unnamed;

public final class ResultDeliveryRunnable implements Runnable {
   public final DeferredCoordinator coordinator;
   public final SettableFuture future;
   public final CancelFuture cancelFuture;

   public ResultDeliveryRunnable(DeferredCoordinator coordinator, SettableFuture future, CancelFuture cancelFuture) {
      this.coordinator = coordinator;
      this.future = future;
      this.cancelFuture = cancelFuture;
   }

   public final void run() {
      SettableFuture source = this.future;
      Object value = source;

      try {
         value = FutureUtils.getDone(source);
      } catch (Throwable e) {
         // Reading the value failed: hand the source future itself on
         this.cancelFuture.setFuture(source);
         return;
      }

      BaseFuture result = this.coordinator.resultFuture;
      result.set(value);
      this.cancelFuture.setFuture(result);
   }
}
