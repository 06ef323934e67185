/*
 * Gives compare-and-set behaviour by locking the future object itself, so each swap of waiters,
 * executors or value happens under that object's monitor. The two node setters write plain fields
 * without locking.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends AtomicHelper {
   @Override
   public final void putThread(WaiterNode node, Thread newValue) {
      node.thread = newValue;
   }

   @Override
   public final void putNext(WaiterNode node, WaiterNode newValue) {
      node.next = newValue;
   }

   @Override
   public final boolean casWaiters(FutureState future, WaiterNode expect, WaiterNode update) {
      synchronized(future) {
         // Matches by reference, not by equals.
         if (future.waiters == expect) {
            future.waiters = update;
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final boolean casExecutors(BaseSpan future, ExecutorNode expect, ExecutorNode update) {
      synchronized(future) {
         if (future.executors == expect) {
            future.executors = update;
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final WaiterNode getAndSetWaiters(BaseSpan future) {
      // Returns the previous waiter list and leaves the tombstone in its place. A later call
      // returns the tombstone itself.
      WaiterNode tombstone = WaiterNode.TOMBSTONE;
      synchronized(future) {
         WaiterNode old = future.waiters;
         if (old != tombstone) {
            future.waiters = tombstone;
         }

         return old;
      }
   }

   @Override
   public final ExecutorNode getAndSetExecutors(BaseSpan future, ExecutorNode newValue) {
      synchronized(future) {
         ExecutorNode old = future.executors;
         // Returns the prior executors. When newValue is already the same reference, the field
         // stays unchanged.
         if (old != newValue) {
            future.executors = newValue;
         }

         return old;
      }
   }

   @Override
   public final boolean casValue(FutureState future, Object expect, Object update) {
      synchronized(future) {
         // Matches by reference: an equal but distinct object fails the swap and returns false.
         if (future.value == expect) {
            future.value = update;
            return true;
         } else {
            return false;
         }
      }
   }
}
