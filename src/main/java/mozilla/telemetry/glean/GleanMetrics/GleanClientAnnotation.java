/*
 * Exposes a single string metric, "experimentation_id" under "glean.client.annotation", sent with
 * "all-pings" and given application lifetime. The private constructor leaves INSTANCE as the only
 * object, and the metric is built in a static Lazy on the first experimentationId() call.
 */
package mozilla.telemetry.glean.GleanMetrics;

import kotlin.collections.CollectionsKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class GleanClientAnnotation {
  public static final GleanClientAnnotation INSTANCE = new GleanClientAnnotation();

  private GleanClientAnnotation() {}

  /**
   * Annotation allowing to set experimentation identifiers
   * 
   * Generated from glean.client.annotation.experimentation_id.
   */
  private static final Lazy experimentationId$delegate = LazyKt.lazy(() -> {
    // Built once on the first getValue, so every caller gets the same StringMetricType instance.
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "glean.client.annotation",
        /* name */ "experimentation_id",
        /* sendInPings */ CollectionsKt.listOf("all-pings"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Annotation allowing to set experimentation identifiers
   * 
   * Generated from glean.client.annotation.experimentation_id.
   */
  public final StringMetricType experimentationId() {
    return (StringMetricType) experimentationId$delegate.getValue();
  }
}
