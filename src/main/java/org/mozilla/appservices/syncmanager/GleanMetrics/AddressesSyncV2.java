/*
 * Defines the Glean telemetry metrics for one addresses sync. Every metric uses category
 * "addresses_sync_v2", ping lifetime, and is sent only in the "addresses-sync" ping. A singleton
 * holds one kotlin Lazy per metric, so each metric object is built on the first call to its getter
 * and then reused. Each labeled metric pairs a fixed label set with a plain submetric that is
 * built eagerly as a static field. The lazy factories read those fields only when a getter first
 * runs, which is after class initialization has filled them.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.internal.TimeUnit;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.DatetimeMetricType;
import mozilla.telemetry.glean.private_.LabeledMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AddressesSyncV2 {
    public static final AddressesSyncV2 INSTANCE = new AddressesSyncV2();
    /**
     * LazyKt.lazy without a mode uses synchronized initialization, so concurrent first calls to
     * the getter still produce a single metric instance.
     */
    private static final Lazy failureReason$delegate = LazyKt.lazy(() -> createFailureReason());
    /**
     * Submetric template for the labeled failure_reason metric; its name must match the one passed
     * in createFailureReason so each label's string lands under the same metric.
     */
    private static final StringMetricType failureReasonLabel = new StringMetricType(new CommonMetricData("addresses_sync_v2", "failure_reason", CollectionsKt.listOf("addresses-sync"), Lifetime.PING, false, null));
    private static final Lazy finishedAt$delegate = LazyKt.lazy(() -> createFinishedAt());
    private static final Lazy incoming$delegate = LazyKt.lazy(() -> createIncoming());
    private static final CounterMetricType incomingLabel = new CounterMetricType(new CommonMetricData("addresses_sync_v2", "incoming", CollectionsKt.listOf("addresses-sync"), Lifetime.PING, false, null));
    private static final CounterMetricType outgoingLabel = new CounterMetricType(new CommonMetricData("addresses_sync_v2", "outgoing", CollectionsKt.listOf("addresses-sync"), Lifetime.PING, false, null));
    private static final Lazy outgoingBatches$delegate = LazyKt.lazy(() -> createOutgoingBatches());
    private static final Lazy outgoing$delegate = LazyKt.lazy(() -> createOutgoing());
    private static final Lazy startedAt$delegate = LazyKt.lazy(() -> createStartedAt());
    private static final Lazy uid$delegate = LazyKt.lazy(() -> createUid());

    /**
     * Private so INSTANCE is the only object and every getter shares the same static delegates.
     */
    private AddressesSyncV2() {
    }

    // Factories for the lazily created metrics
    private static LabeledMetricType createFailureReason() {
        List sendInPings = CollectionsKt.listOf("addresses-sync");
        // Only these three labels are declared for failure_reason; each label carries its own
        // string value.
        Set labels = SetsKt.setOf(new String[]{"auth", "other", "unexpected"});
        // Arguments in order are: disabled flag (false, so recording is on), category, lifetime,
        // metric name, allowed labels, target pings, and the per-label submetric template.
        return new LabeledMetricType<>(false, "addresses_sync_v2", Lifetime.PING, "failure_reason", labels, sendInPings, failureReasonLabel);
    }

    private static DatetimeMetricType createFinishedAt() {
        // Datetimes are recorded at millisecond precision; startedAt uses the same unit so the two
        // stamps can be compared directly.
        return new DatetimeMetricType(new CommonMetricData("addresses_sync_v2", "finished_at", CollectionsKt.listOf("addresses-sync"), Lifetime.PING, false, null), TimeUnit.MILLISECOND);
    }

    private static LabeledMetricType createIncoming() {
        List sendInPings = CollectionsKt.listOf("addresses-sync");
        // Counts incoming records per outcome, e.g. one counter for applied and a separate one for
        // reconciled.
        Set labels = SetsKt.setOf(new String[]{"applied", "failed_to_apply", "reconciled"});
        return new LabeledMetricType<>(false, "addresses_sync_v2", Lifetime.PING, "incoming", labels, sendInPings, incomingLabel);
    }

    private static CounterMetricType createOutgoingBatches() {
        // Plain counter with no labels, unlike incoming and outgoing.
        return new CounterMetricType(new CommonMetricData("addresses_sync_v2", "outgoing_batches", CollectionsKt.listOf("addresses-sync"), Lifetime.PING, false, null));
    }

    private static LabeledMetricType createOutgoing() {
        List sendInPings = CollectionsKt.listOf("addresses-sync");
        Set labels = SetsKt.setOf(new String[]{"failed_to_upload", "uploaded"});
        return new LabeledMetricType<>(false, "addresses_sync_v2", Lifetime.PING, "outgoing", labels, sendInPings, outgoingLabel);
    }

    private static DatetimeMetricType createStartedAt() {
        return new DatetimeMetricType(new CommonMetricData("addresses_sync_v2", "started_at", CollectionsKt.listOf("addresses-sync"), Lifetime.PING, false, null), TimeUnit.MILLISECOND);
    }

    private static StringMetricType createUid() {
        return new StringMetricType(new CommonMetricData("addresses_sync_v2", "uid", CollectionsKt.listOf("addresses-sync"), Lifetime.PING, false, null));
    }

    public final LabeledMetricType<StringMetricType> getFailureReason() {
        // The delegate is a raw Lazy, so the cast restores the metric type; the first getValue
        // call runs the factory.
        return (LabeledMetricType) failureReason$delegate.getValue();
    }

    public final DatetimeMetricType finishedAt() {
        return (DatetimeMetricType) finishedAt$delegate.getValue();
    }

    public final LabeledMetricType<CounterMetricType> getIncoming() {
        return (LabeledMetricType) incoming$delegate.getValue();
    }

    public final CounterMetricType outgoingBatches() {
        return (CounterMetricType) outgoingBatches$delegate.getValue();
    }

    public final LabeledMetricType<CounterMetricType> getOutgoing() {
        return (LabeledMetricType) outgoing$delegate.getValue();
    }

    public final DatetimeMetricType startedAt() {
        return (DatetimeMetricType) startedAt$delegate.getValue();
    }

    public final StringMetricType uid() {
        return (StringMetricType) uid$delegate.getValue();
    }
}
