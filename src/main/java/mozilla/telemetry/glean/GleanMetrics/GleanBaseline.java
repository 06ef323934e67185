/*
 * Supplies one timespan metric, "duration" in category "glean.baseline", recorded in seconds, sent
 * only in the "baseline" ping and kept for ping lifetime. The private constructor leaves INSTANCE
 * as the only object, while the metric itself sits in a static Lazy that is built on the first
 * call to duration().
 */
package mozilla.telemetry.glean.GleanMetrics;

import kotlin.collections.CollectionsKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.internal.TimeUnit;
import mozilla.telemetry.glean.private_.TimespanMetricType;

import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * This metric holds parameters related to the Glean SDK baseline ping.
 */
public final class GleanBaseline {
  public static final GleanBaseline INSTANCE = new GleanBaseline();

  private GleanBaseline() {}

  /**
   * Generated from glean.baseline.duration.
   */
  private static final Lazy duration$delegate = LazyKt.lazy(() -> {
    return new TimespanMetricType(
      new CommonMetricData(
        /* category */ "glean.baseline",
        /* name */ "duration",
        /* sendInPings */ CollectionsKt.listOf("baseline"),
        Lifetime.PING,
        /* disabled */ false,
        null
      ),
      TimeUnit.SECOND
    );
  });

  /**
   * Generated from glean.baseline.duration.
   */
  public final TimespanMetricType duration() {
    // Each call returns the same cached TimespanMetricType.
    return (TimespanMetricType) duration$delegate.getValue();
  }
}
