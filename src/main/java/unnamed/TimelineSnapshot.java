/*
 * Holds a key, a microsecond timestamp and two lists wrapped as unmodifiable views, so changes to
 * the passed lists still show through; the no-argument constructor always throws
 * NullPointerException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimelineSnapshot {
   public final String key;
   public final long timestampUs;
   public final List<IndexedLists> items;
   public final List<EventStream> attachments;

   public TimelineSnapshot() {
      throw null;
   }

   public TimelineSnapshot(String key, long timestampUs, ArrayList items, List attachments) {
      this.key = key;
      this.timestampUs = timestampUs;
      this.items = Collections.unmodifiableList(items);
      this.attachments = Collections.unmodifiableList(attachments);
   }
}
