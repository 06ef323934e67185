/*
 * Completes a CompleterFuture through set or setException, where the first completion wins. After
 * winning it drops the tag, the future and the cancellation future. If the object is finalized
 * while the future is still pending, the future fails with GarbageCollectedException naming the
 * tag. If neither setter was ever called, the cancellation future is also completed with null.
 */
package unnamed;

public final class FutureCompleter<T> {
   public Object tag;
   public CompleterFuture<T> future;
   public boolean attemptedSetting;
   public CancellationFuture<Void> cancellationFuture = new CancellationFuture<>();

   public final void set(Object value) {
      this.attemptedSetting = true;
      CompleterFuture<T> future = this.future;
      if (future != null) {
         CompleterFuture.Delegate delegate = future.delegate;
         // A null result is stored as NULL_VALUE because a null value in the CAS means the future
         // is not yet set.
         Object valueToSet = value == null ? ResolvableFutureBase.NULL_VALUE : value;
         // If another completion already won, the CAS fails and the completer keeps its
         // references.
         if (ResolvableFutureBase.ATOMIC_HELPER.casValue(delegate, null, valueToSet)) {
            ResolvableFutureBase.complete(delegate);
            this.tag = null;
            this.future = null;
            this.cancellationFuture = null;
         }
      }
   }

   public final void setException(Throwable error) {
      this.attemptedSetting = true;
      CompleterFuture<T> future = this.future;
      if (future != null && future.delegate.setException(error)) {
         this.tag = null;
         this.future = null;
         this.cancellationFuture = null;
      }
   }

   @Override
   public final void finalize() {
      CompleterFuture<T> future = this.future;
      if (future != null && !future.delegate.isDone()) {
         future.setException(new GarbageCollectedException("The completer object was garbage collected - this future would otherwise never complete. The tag was: "
               + this.tag));
      }

      // attemptedSetting is true after any set or setException call, even one that lost the race,
      // so such a call does not count as abandoning the future.
      if (!this.attemptedSetting) {
         CancellationFuture<Void> cancellation = this.cancellationFuture;
         if (cancellation != null) {
            cancellation.set(null);
         }
      }
   }
}
