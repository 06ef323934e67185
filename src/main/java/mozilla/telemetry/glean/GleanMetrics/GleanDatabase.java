package mozilla.telemetry.glean.GleanMetrics;

import kotlin.collections.CollectionsKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.internal.MemoryUnit;
import mozilla.telemetry.glean.internal.TimeUnit;
import mozilla.telemetry.glean.private_.MemoryDistributionMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;
import mozilla.telemetry.glean.private_.TimingDistributionMetricType;

import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * This category captures internal information about the database.
 * These metrics will be sent in the "health", "metrics" pings.
 */
public final class GleanDatabase {
  /**
   * This is the only instance, because the constructor below is private.
   */
  public static final GleanDatabase INSTANCE = new GleanDatabase();

  private GleanDatabase() {}

  /**
   * Generated from glean.database.rkv_load_error.
   */
  private static final Lazy rkvLoadError$delegate = LazyKt.lazy(() -> {
    // Sent in both "health" and "metrics", as the class comment states. Keep this list in line
    // with that comment when editing.
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "glean.database",
        /* name */ "rkv_load_error",
        /* sendInPings */ CollectionsKt.listOf(new String[]{"health", "metrics"}),
        Lifetime.PING,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Size of the database (in bytes).
   * 
   * Generated from glean.database.size.
   */
  private static final Lazy size$delegate = LazyKt.lazy(() -> {
    // Recorded in BYTE units. Callers pass sizes in bytes, not kilobytes.
    return new MemoryDistributionMetricType(
      new CommonMetricData(
        /* category */ "glean.database",
        /* name */ "size",
        /* sendInPings */ CollectionsKt.listOf(new String[]{"health", "metrics"}),
        Lifetime.PING,
        /* disabled */ false,
        null
      ),
      MemoryUnit.BYTE
    );
  });

  /**
   * Generated from glean.database.write_time.
   */
  private static final Lazy writeTime$delegate = LazyKt.lazy(() -> {
    // This is the only metric in this class with disabled set to true. It is still constructed and
    // returned by writeTime(). Its unit is MICROSECOND.
    return new TimingDistributionMetricType(
      new CommonMetricData(
        /* category */ "glean.database",
        /* name */ "write_time",
        /* sendInPings */ CollectionsKt.listOf(new String[]{"health", "metrics"}),
        Lifetime.PING,
        /* disabled */ true,
        null
      ),
      TimeUnit.MICROSECOND
    );
  });

  /**
   * Generated from glean.database.rkv_load_error.
   */
  public final StringMetricType rkvLoadError() {
    // Each accessor casts its factory's result to the declared return type. Changing a factory's
    // metric type without changing the matching accessor throws at call time.
    return (StringMetricType) rkvLoadError$delegate.getValue();
  }

  /**
   * Size of the database (in bytes).
   * 
   * Generated from glean.database.size.
   */
  public final MemoryDistributionMetricType size() {
    return (MemoryDistributionMetricType) size$delegate.getValue();
  }

  /**
   * Generated from glean.database.write_time.
   */
  public final TimingDistributionMetricType writeTime() {
    return (TimingDistributionMetricType) writeTime$delegate.getValue();
  }
}
