package mozilla.telemetry.glean.GleanMetrics;

import kotlin.collections.CollectionsKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.internal.TimeUnit;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.DatetimeMetricType;
import mozilla.telemetry.glean.private_.QuantityMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;
import mozilla.telemetry.glean.private_.UuidMetricType;

import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * Internal Glean metrics.
 */
public final class GleanInternalMetrics {
  /**
   * This is the only instance, because the constructor below is private.
   */
  public static final GleanInternalMetrics INSTANCE = new GleanInternalMetrics();

  private GleanInternalMetrics() {}

  /**
   * Generated from android_sdk_version.
   */
  private static final Lazy androidSdkVersion$delegate = LazyKt.lazy(() -> {
    // The category is empty, so the metric is identified by name alone. Every metric in this class
    // follows the same pattern.
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "android_sdk_version",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from android_sdk_version.
   */
  public final StringMetricType androidSdkVersion() {
    return (StringMetricType) androidSdkVersion$delegate.getValue();
  }

  /**
   * Generated from app_build.
   */
  private static final Lazy appBuild$delegate = LazyKt.lazy(() -> {
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "app_build",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from app_build.
   */
  public final StringMetricType appBuild() {
    return (StringMetricType) appBuild$delegate.getValue();
  }

  /**
   * Generated from app_channel.
   */
  private static final Lazy appChannel$delegate = LazyKt.lazy(() -> {
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "app_channel",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from app_channel.
   */
  public final StringMetricType appChannel() {
    return (StringMetricType) appChannel$delegate.getValue();
  }

  /**
   * Generated from app_display_version.
   */
  private static final Lazy appDisplayVersion$delegate = LazyKt.lazy(() -> {
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "app_display_version",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from app_display_version.
   */
  public final StringMetricType appDisplayVersion() {
    return (StringMetricType) appDisplayVersion$delegate.getValue();
  }

  /**
   * The CPU architecture of the device.
   * 
   * Generated from architecture.
   */
  private static final Lazy architecture$delegate = LazyKt.lazy(() -> {
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "architecture",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * The CPU architecture of the device.
   * 
   * Generated from architecture.
   */
  public final StringMetricType architecture() {
    return (StringMetricType) architecture$delegate.getValue();
  }

  /**
   * Generated from build_date.
   */
  private static final Lazy buildDate$delegate = LazyKt.lazy(() -> {
    // This datetime has SECOND precision, unlike the millisecond precision of start_time and
    // end_time.
    return new DatetimeMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "build_date",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      ),
      TimeUnit.SECOND
    );
  });

  /**
   * Generated from build_date.
   */
  public final DatetimeMetricType buildDate() {
    return (DatetimeMetricType) buildDate$delegate.getValue();
  }

  /**
   * Generated from client_id.
   */
  private static final Lazy clientId$delegate = LazyKt.lazy(() -> {
    // USER lifetime, unlike the APPLICATION lifetime of most client-info fields. This
    // distinguishes its storage scope from values that are set per application run.
    return new UuidMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "client_id",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.USER,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from client_id.
   */
  public final UuidMetricType clientId() {
    return (UuidMetricType) clientId$delegate.getValue();
  }

  /**
   * The name of the device manufacturer.
   * 
   * Generated from device_manufacturer.
   */
  private static final Lazy deviceManufacturer$delegate = LazyKt.lazy(() -> {
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "device_manufacturer",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * The name of the device manufacturer.
   * 
   * Generated from device_manufacturer.
   */
  public final StringMetricType deviceManufacturer() {
    return (StringMetricType) deviceManufacturer$delegate.getValue();
  }

  /**
   * The name of the device model.
   * 
   * Generated from device_model.
   */
  private static final Lazy deviceModel$delegate = LazyKt.lazy(() -> {
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "device_model",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * The name of the device model.
   * 
   * Generated from device_model.
   */
  public final StringMetricType deviceModel() {
    return (StringMetricType) deviceModel$delegate.getValue();
  }

  /**
   * Generated from end_time.
   */
  private static final Lazy endTime$delegate = LazyKt.lazy(() -> {
    // This is a PING-lifetime datetime in MILLISECOND precision for "glean_internal_info". Compare
    // it with start_time, which shares the precision but has USER lifetime.
    return new DatetimeMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "end_time",
        /* sendInPings */ CollectionsKt.listOf("glean_internal_info"),
        Lifetime.PING,
        /* disabled */ false,
        null
      ),
      TimeUnit.MILLISECOND
    );
  });

  /**
   * Generated from end_time.
   */
  public final DatetimeMetricType endTime() {
    return (DatetimeMetricType) endTime$delegate.getValue();
  }

  /**
   * Generated from experiments.
   */
  private static final Lazy experiments$delegate = LazyKt.lazy(() -> {
    // This goes to "glean_internal_info", not "glean_client_info", and has APPLICATION lifetime.
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "experiments",
        /* sendInPings */ CollectionsKt.listOf("glean_internal_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from experiments.
   */
  public final StringMetricType experiments() {
    return (StringMetricType) experiments$delegate.getValue();
  }

  /**
   * Generated from first_run_date.
   */
  private static final Lazy firstRunDate$delegate = LazyKt.lazy(() -> {
    // This datetime has DAY precision, the coarsest unit in this class. Its lifetime is USER.
    return new DatetimeMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "first_run_date",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.USER,
        /* disabled */ false,
        null
      ),
      TimeUnit.DAY
    );
  });

  /**
   * Generated from first_run_date.
   */
  public final DatetimeMetricType firstRunDate() {
    return (DatetimeMetricType) firstRunDate$delegate.getValue();
  }

  /**
   * Generated from locale.
   */
  private static final Lazy locale$delegate = LazyKt.lazy(() -> {
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "locale",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from locale.
   */
  public final StringMetricType locale() {
    return (StringMetricType) locale$delegate.getValue();
  }

  /**
   * The name of the operating system.
   * 
   * Generated from os.
   */
  private static final Lazy os$delegate = LazyKt.lazy(() -> {
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "os",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * The name of the operating system.
   * 
   * Generated from os.
   */
  public final StringMetricType os() {
    return (StringMetricType) os$delegate.getValue();
  }

  /**
   * Generated from os_version.
   */
  private static final Lazy osVersion$delegate = LazyKt.lazy(() -> {
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "os_version",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from os_version.
   */
  public final StringMetricType osVersion() {
    return (StringMetricType) osVersion$delegate.getValue();
  }

  /**
   * Generated from reason.
   */
  private static final Lazy reason$delegate = LazyKt.lazy(() -> {
    // This is a PING-lifetime string sent in "glean_internal_info".
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "reason",
        /* sendInPings */ CollectionsKt.listOf("glean_internal_info"),
        Lifetime.PING,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from reason.
   */
  public final StringMetricType reason() {
    return (StringMetricType) reason$delegate.getValue();
  }

  /**
   * Generated from seq.
   */
  private static final Lazy seq$delegate = LazyKt.lazy(() -> {
    // This counter has USER lifetime. Because of this, its value is not scoped to a single ping.
    return new CounterMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "seq",
        /* sendInPings */ CollectionsKt.listOf("glean_internal_info"),
        Lifetime.USER,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from seq.
   */
  public final CounterMetricType seq() {
    return (CounterMetricType) seq$delegate.getValue();
  }

  /**
   * Generated from start_time.
   */
  private static final Lazy startTime$delegate = LazyKt.lazy(() -> {
    // USER lifetime, while end_time is PING lifetime, even though both use MILLISECOND precision.
    // Keep this difference in mind when pairing the two.
    return new DatetimeMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "start_time",
        /* sendInPings */ CollectionsKt.listOf("glean_internal_info"),
        Lifetime.USER,
        /* disabled */ false,
        null
      ),
      TimeUnit.MILLISECOND
    );
  });

  /**
   * Generated from start_time.
   */
  public final DatetimeMetricType startTime() {
    return (DatetimeMetricType) startTime$delegate.getValue();
  }

  /**
   * Generated from telemetry_sdk_build.
   */
  private static final Lazy telemetrySdkBuild$delegate = LazyKt.lazy(() -> {
    // This is a PING-lifetime string in "glean_internal_info", unlike the APPLICATION-lifetime
    // build strings in "glean_client_info".
    return new StringMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "telemetry_sdk_build",
        /* sendInPings */ CollectionsKt.listOf("glean_internal_info"),
        Lifetime.PING,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from telemetry_sdk_build.
   */
  public final StringMetricType telemetrySdkBuild() {
    return (StringMetricType) telemetrySdkBuild$delegate.getValue();
  }

  /**
   * Generated from windows_build_number.
   */
  private static final Lazy windowsBuildNumber$delegate = LazyKt.lazy(() -> {
    // This is a QuantityMetricType, not a string, so it holds a number. It is the only quantity
    // metric in this class.
    return new QuantityMetricType(
      new CommonMetricData(
        /* category */ "",
        /* name */ "windows_build_number",
        /* sendInPings */ CollectionsKt.listOf("glean_client_info"),
        Lifetime.APPLICATION,
        /* disabled */ false,
        null
      )
    );
  });

  /**
   * Generated from windows_build_number.
   */
  public final QuantityMetricType windowsBuildNumber() {
    // This cast must match the QuantityMetricType built by the factory above.
    return (QuantityMetricType) windowsBuildNumber$delegate.getValue();
  }
}
