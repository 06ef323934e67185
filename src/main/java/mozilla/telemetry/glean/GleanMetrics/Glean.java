/*
 * Holds one lazily built event metric, category "glean" and name "restarted", sent in the
 * "all-pings" list with ping lifetime. The restarted() accessor casts the value of the shared
 * static Lazy back to its typed form.
 */
package mozilla.telemetry.glean.GleanMetrics;

import kotlin.collections.CollectionsKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.EventMetricType;
import mozilla.telemetry.glean.private_.NoExtras;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class Glean {
  public static final Glean INSTANCE = new Glean();

  private Glean() {}

  /**
   * Generated from glean.restarted.
   */
  private static final Lazy restarted$delegate = LazyKt.lazy(() -> {
    // Kotlin's default lazy builds this on the first getValue call, and once it returns, every
    // later call gets the same instance.
    return new EventMetricType(
      new CommonMetricData(
        /* category */ "glean",
        /* name */ "restarted",
        /* sendInPings */ CollectionsKt.listOf("all-pings"),
        Lifetime.PING,
        /* disabled */ false,
        null
      ),
      CollectionsKt.emptyList()
    );
  });

  /**
   * Generated from glean.restarted.
   */
  public final EventMetricType<NoExtras> restarted() {
    // The raw Lazy yields Object, so the cast restores the type; the NoExtras parameter goes
    // unchecked at run time.
    return (EventMetricType) restarted$delegate.getValue();
  }
}
