/*
 * Carries an index and start and end values to the owning callback's listener. The onEvent call
 * can therefore be posted and run later with the values fixed at construction.
 */
package unnamed;

public final class TimedRunnable implements Runnable {
   public final int index;
   public final long start;
   public final long end;
   public final EventSource.Events.Dispatcher.Callback owner;

   public TimedRunnable(EventSource.Events.Dispatcher.Callback outer, int index, long start, long end) {
      this.owner = outer;
      this.index = index;
      this.start = start;
      this.end = end;
   }

   @Override
   public final void run() {
      long end = this.end;
      this.owner.listener.onEvent(this.index, this.start, end);
   }
}
