/*
 * Declares the metrics that count Glean's own errors. Four of them (invalid_label,
 * invalid_overflow, invalid_state, invalid_value) are labeled counters: each pairs an eagerly
 * built CounterMetricType with a LabeledMetricType built lazily from the same category, name,
 * lifetime and ping list. The other three are plain counters: io and preinit_tasks_overflow go to
 * the "health" and "metrics" pings, and event_timestamp_clamped goes only to "health". All use
 * ping lifetime, and each getter returns the one instance its Lazy builds on first use.
 */
package mozilla.telemetry.glean.GleanMetrics;

import kotlin.collections.CollectionsKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.LabeledMetricType;

import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * This category captures internal Glean errors.
 */
public final class GleanError {
  /**
   * The private constructor stops other objects being made, and the getters read static fields, so
   * any instance would see the same metrics.
   */
  public static final GleanError INSTANCE = new GleanError();

  private GleanError() {}

  /**
   * Generated from glean.error.invalid_label.
   */
  private static final CounterMetricType invalidLabelLabel = new CounterMetricType(
    new CommonMetricData(
      /* category */ "glean.error",
      /* name */ "invalid_label",
      /* sendInPings */ CollectionsKt.listOf("all-pings"),
      Lifetime.PING,
      /* disabled */ false,
      null
    )
  );

  /**
   * Generated from glean.error.invalid_label.
   */
  private static final Lazy invalidLabel$delegate = LazyKt.lazy(() -> {
    // The counter passed last is the already built invalidLabelLabel, created when the class
    // initializes. It repeats this wrapper's category, name, pings and lifetime, so the two must
    // be edited together.
    return new LabeledMetricType<CounterMetricType>(
      false,
      /* category */ "glean.error",
      Lifetime.PING,
      /* name */ "invalid_label",
      /* labels */ null,
      /* sendInPings */ CollectionsKt.listOf("all-pings"),
      invalidLabelLabel
    );
  });

  /**
   * Generated from glean.error.invalid_label.
   */
  public final LabeledMetricType<CounterMetricType> getInvalidLabel() {
    // Both the generic parameter and the raw cast are unchecked; the Lazy only ever holds the
    // LabeledMetricType built above.
    return (LabeledMetricType) invalidLabel$delegate.getValue();
  }

  /**
   * Generated from glean.error.invalid_overflow.
   */
  private static final CounterMetricType invalidOverflowLabel = new CounterMetricType(
    new CommonMetricData(
      /* category */ "glean.error",
      /* name */ "invalid_overflow",
      /* sendInPings */ CollectionsKt.listOf("all-pings"),
      Lifetime.PING,
      /* disabled */ false,
      null
    )
  );

  /**
   * Generated from glean.error.invalid_overflow.
   */
  private static final Lazy invalidOverflow$delegate = LazyKt.lazy(() -> {
    // Same pattern as invalid_label. The static invalidOverflowLabel already exists when this
    // lambda runs, because the lambda runs only on getValue after class initialization.
    return new LabeledMetricType<CounterMetricType>(
      false,
      /* category */ "glean.error",
      Lifetime.PING,
      /* name */ "invalid_overflow",
      /* labels */ null,
      /* sendInPings */ CollectionsKt.listOf("all-pings"),
      invalidOverflowLabel
    );
  });

  /**
   * Generated from glean.error.invalid_overflow.
   */
  public final LabeledMetricType<CounterMetricType> getInvalidOverflow() {
    // Returns the cached wrapper; repeated calls do not build a new one.
    return (LabeledMetricType) invalidOverflow$delegate.getValue();
  }

  /**
   * Generated from glean.error.invalid_state.
   */
  private static final CounterMetricType invalidStateLabel = new CounterMetricType(
    new CommonMetricData(
      /* category */ "glean.error",
      /* name */ "invalid_state",
      /* sendInPings */ CollectionsKt.listOf("all-pings"),
      Lifetime.PING,
      /* disabled */ false,
      null
    )
  );

  /**
   * Generated from glean.error.invalid_state.
   */
  private static final Lazy invalidState$delegate = LazyKt.lazy(() -> {
    // Follows the invalid_label layout. Changing the name here without changing invalidStateLabel
    // would leave the two describing different metrics.
    return new LabeledMetricType<CounterMetricType>(
      false,
      /* category */ "glean.error",
      Lifetime.PING,
      /* name */ "invalid_state",
      /* labels */ null,
      /* sendInPings */ CollectionsKt.listOf("all-pings"),
      invalidStateLabel
    );
  });

  /**
   * Generated from glean.error.invalid_state.
   */
  public final LabeledMetricType<CounterMetricType> getInvalidState() {
    return (LabeledMetricType) invalidState$delegate.getValue();
  }

  /**
   * Generated from glean.error.invalid_value.
   */
  private static final CounterMetricType invalidValueLabel = new CounterMetricType(
    new CommonMetricData(
      /* category */ "glean.error",
      /* name */ "invalid_value",
      /* sendInPings */ CollectionsKt.listOf("all-pings"),
      Lifetime.PING,
      /* disabled */ false,
      null
    )
  );

  /**
   * Generated from glean.error.invalid_value.
   */
  private static final Lazy invalidValue$delegate = LazyKt.lazy(() -> {
    // Wraps invalidValueLabel, whose sendInPings value of "all-pings" matches the list passed
    // here.
    return new LabeledMetricType<CounterMetricType>(
      false,
      /* category */ "glean.error",
      Lifetime.PING,
      /* name */ "invalid_value",
      /* labels */ null,
      /* sendInPings */ CollectionsKt.listOf("all-pings"),
      invalidValueLabel
    );
  });

  /**
   * Generated from glean.error.invalid_value.
   */
  public final LabeledMetricType<CounterMetricType> getInvalidValue() {
    return (LabeledMetricType) invalidValue$delegate.getValue();
  }

  /**
   * IO errors count.
   * 
   * Generated from glean.error.io.
   */
  private static final Lazy io$delegate = LazyKt.lazy(() -> {
    // Unlike the labeled error counters, io is a plain counter that is built only inside its Lazy.
    // It is sent in "health" and "metrics" rather than "all-pings".
    return new CounterMetricType(
      new CommonMetricData(
        /* category */ "glean.error",
        /* name */ "io",
        /* sendInPings */ CollectionsKt.listOf(new String[]{"health", "metrics"}),
        Lifetime.PING,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * IO errors count.
   * 
   * Generated from glean.error.io.
   */
  public final CounterMetricType io() {
    return (CounterMetricType) io$delegate.getValue();
  }

  /**
   * Generated from glean.error.preinit_tasks_overflow.
   */
  private static final Lazy preinitTasksOverflow$delegate = LazyKt.lazy(() -> {
    // Same shape as io: a plain counter with two pings and ping lifetime.
    return new CounterMetricType(
      new CommonMetricData(
        /* category */ "glean.error",
        /* name */ "preinit_tasks_overflow",
        /* sendInPings */ CollectionsKt.listOf(new String[]{"health", "metrics"}),
        Lifetime.PING,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from glean.error.preinit_tasks_overflow.
   */
  public final CounterMetricType preinitTasksOverflow() {
    return (CounterMetricType) preinitTasksOverflow$delegate.getValue();
  }

  /**
   * Generated from glean.error.event_timestamp_clamped.
   */
  private static final Lazy eventTimestampClamped$delegate = LazyKt.lazy(() -> {
    // Sent only in the "health" ping, so it does not appear in "metrics" as io and
    // preinit_tasks_overflow do.
    return new CounterMetricType(
      new CommonMetricData(
        /* category */ "glean.error",
        /* name */ "event_timestamp_clamped",
        /* sendInPings */ CollectionsKt.listOf("health"),
        Lifetime.PING,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from glean.error.event_timestamp_clamped.
   */
  public final CounterMetricType eventTimestampClamped() {
    return (CounterMetricType) eventTimestampClamped$delegate.getValue();
  }
}
