/*
 * Holds five string metrics (campaign, content, medium, source, term) under category
 * "glean.internal.metrics.attribution". Each is sent in the "glean_client_info" ping with user
 * lifetime. Each lives in its own static Lazy, which is built the first time its getter calls
 * getValue and is then returned unchanged to every later caller. The private constructor leaves
 * INSTANCE as the only object.
 */
package mozilla.telemetry.glean.GleanMetrics;

import kotlin.collections.CollectionsKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * Attribution values for a client.
 */
public final class GleanInternalMetricsAttribution {
  public static final GleanInternalMetricsAttribution INSTANCE = new GleanInternalMetricsAttribution();

  private GleanInternalMetricsAttribution() {}

  /**
   * Generated from glean.internal.metrics.attribution.campaign.
   */
  private static final Lazy campaign$delegate = LazyKt.lazy(() -> {
    // The five lambdas differ only in the name string. Category, ping list and lifetime are
    // repeated in each, so a change to one of them has to be made in all five to keep the set
    // alike.
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "glean.internal.metrics.attribution",
        /* name */ "campaign",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.USER,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from glean.internal.metrics.attribution.campaign.
   */
  public final StringMetricType campaign() {
    // The cast is needed because the raw Lazy returns Object.
    return (StringMetricType) campaign$delegate.getValue();
  }

  /**
   * Generated from glean.internal.metrics.attribution.content.
   */
  private static final Lazy content$delegate = LazyKt.lazy(() -> {
    // Built on the first content() call; until then no StringMetricType exists for it.
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "glean.internal.metrics.attribution",
        /* name */ "content",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.USER,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from glean.internal.metrics.attribution.content.
   */
  public final StringMetricType content() {
    return (StringMetricType) content$delegate.getValue();
  }

  /**
   * Generated from glean.internal.metrics.attribution.medium.
   */
  private static final Lazy medium$delegate = LazyKt.lazy(() -> {
    // Same arguments as campaign apart from the name.
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "glean.internal.metrics.attribution",
        /* name */ "medium",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.USER,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from glean.internal.metrics.attribution.medium.
   */
  public final StringMetricType medium() {
    return (StringMetricType) medium$delegate.getValue();
  }

  /**
   * Generated from glean.internal.metrics.attribution.source.
   */
  private static final Lazy source$delegate = LazyKt.lazy(() -> {
    // Same layout; built once, on the first source() call.
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "glean.internal.metrics.attribution",
        /* name */ "source",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.USER,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from glean.internal.metrics.attribution.source.
   */
  public final StringMetricType source() {
    return (StringMetricType) source$delegate.getValue();
  }

  /**
   * Generated from glean.internal.metrics.attribution.term.
   */
  private static final Lazy term$delegate = LazyKt.lazy(() -> {
    // Last of the five; built once, on the first term() call, and reused after that.
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "glean.internal.metrics.attribution",
        /* name */ "term",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.USER,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from glean.internal.metrics.attribution.term.
   */
  public final StringMetricType term() {
    // Returns the same instance on each call.
    return (StringMetricType) term$delegate.getValue();
  }
}
