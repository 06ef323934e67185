/*
 * Reads the default flow concurrency system property, bounded from 1 to max int, with 16 as its
 * default.
 */
package unnamed;

public final class FlowConfig {
   public static final int DEFAULT_CONCURRENCY;

   static {
      DEFAULT_CONCURRENCY = 0;
      kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
   }
}
