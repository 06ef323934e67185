/*
 * Holds one untyped ConcurrentLinkedQueue that is shared process-wide through a static field.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class PendingQueue {
   public static final ConcurrentLinkedQueue PENDING_QUEUE = new ConcurrentLinkedQueue();
}
