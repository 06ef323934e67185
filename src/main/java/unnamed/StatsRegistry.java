/*
 * Process-wide named counters, created on demand. The static block builds the single INSTANCE with
 * an empty concurrent map and fetches the UAQ agent, whose config decides whether new entries are
 * stored.
 */
package unnamed;

import com.baidu.uaq.agent.android.UAQ;

import java.util.concurrent.ConcurrentHashMap;

public final class StatsRegistry {
   public static final StatsRegistry INSTANCE;
   public static final UAQ agent;
   public ConcurrentHashMap<String, StatsEntry> statsByName;

   static {
      StatsRegistry registry = new StatsRegistry();
      registry.statsByName = new ConcurrentHashMap<>();
      INSTANCE = registry;
      agent = UAQ.getInstance();
   }

   public final void incrementCount(String name) {
      StatsEntry entry = this.getOrCreateStats(name);
      // Each entry is locked while it is incremented, so increments on a shared entry are not
      // lost.
      synchronized (entry) {
         entry.count = entry.count + 1L;
      }
   }

   // entries are only kept when the stats engine is enabled
   public final StatsEntry getOrCreateStats(String name) {
      ConcurrentHashMap<String, StatsEntry> statsByName = this.statsByName;
      StatsEntry entry = statsByName.get(name);
      if (entry == null) {
         // With the stats engine off, each call returns a fresh unshared entry, so its count never
         // accumulates.
         entry = new StatsEntry();
         entry.name = name;
         entry.count = 0L;
         if (agent.getConfig().isEnableStatsEngine()) {
            // putIfAbsent keeps the first entry when two threads create one for the same name, and
            // both then use that entry.
            StatsEntry existing = statsByName.putIfAbsent(name, entry);
            if (existing != null) {
               entry = existing;
            }
         }
      }

      return entry;
   }
}
