/*
 * A coroutine whose completion wakes the stored thread, so that a thread parked while waiting on
 * it can continue.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.locks.LockSupport;

public final class BlockingCoroutine<T> extends CoroutineBase<T> {

   public final Thread thread;
   public final EventLoopBase continuation;

   public BlockingCoroutine(CoroutineContext context, Thread thread, EventLoopBase continuation) {
      super(context, true);
      this.thread = thread;
      this.continuation = continuation;
   }

   @Override
   public final void resumeWaiter(Object state) {
      Thread current = Thread.currentThread();
      Thread blocked = this.thread;
      // Unparking is skipped when completion runs on the stored thread itself, because that thread
      // is already running.
      if (!Objects2.equal(current, blocked)) {
         LockSupport.unpark(blocked);
      }

   }
}
