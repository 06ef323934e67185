/*
 * Holds the Glean metrics for one logins sync: start and finish times, incoming and outgoing
 * record counts by outcome, an outgoing batch count, a failure reason and a uid. All of them use
 * category "logins_sync_v2", are sent only in the "logins-sync" ping and have ping lifetime.
 * Callers reach them through the single INSTANCE. Its accessors return metric objects that Kotlin
 * lazy delegates build on first use. The static block assigns the sub-metric templates that the
 * three labeled creators read when their delegates first run.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.internal.TimeUnit;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.DatetimeMetricType;
import mozilla.telemetry.glean.private_.LabeledMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.collections.SetsKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

public final class LoginsSyncV2 {
    /**
     * Template string metric that the labeled failure_reason metric uses as its per-label
     * sub-metric; only createFailureReasonLabeled reads it.
     */
    private static final StringMetricType failureReasonLabel;
    /**
     * Raw Kotlin Lazy with no type argument, so getFailureReason must cast what getValue returns.
     */
    private static final Lazy failureReasonDelegate;
    private static final Lazy finishedAtDelegate;
    private static final CounterMetricType incomingLabel;
    private static final Lazy incomingDelegate;
    /**
     * The only instance, because the constructor is private; callers go through it to reach every
     * accessor.
     */
    public static final LoginsSyncV2 INSTANCE;
    private static final CounterMetricType outgoingLabel;
    private static final Lazy outgoingDelegate;
    private static final Lazy outgoingBatchesDelegate;
    private static final Lazy startedAtDelegate;
    private static final Lazy uidDelegate;

    /**
     * MILLISECOND sets the precision kept for the recorded time, so any finer part of a timestamp
     * is truncated.
     */
    private static final DatetimeMetricType createFinishedAtDatetime() {
        return new DatetimeMetricType(
                new CommonMetricData(
                        "logins_sync_v2",
                        "finished_at",
                        CollectionsKt.listOf("logins-sync"),
                        Lifetime.PING,
                        false,
                        null),
                TimeUnit.MILLISECOND);
    }

    /**
     * Returns the same object on every call, since the delegate runs createFinishedAtDatetime
     * once; Kotlin's default lazy is synchronized, so concurrent first calls still build just one.
     */
    public final DatetimeMetricType finishedAt() {
        return (DatetimeMetricType) this.finishedAtDelegate.getValue();
    }

    private static final DatetimeMetricType createStartedAtDatetime() {
        return new DatetimeMetricType(
                new CommonMetricData(
                        "logins_sync_v2",
                        "started_at",
                        CollectionsKt.listOf("logins-sync"),
                        Lifetime.PING,
                        false,
                        null),
                TimeUnit.MILLISECOND);
    }

    public final DatetimeMetricType startedAt() {
        return (DatetimeMetricType) this.startedAtDelegate.getValue();
    }

    /**
     * Only applied, failed_to_apply and reconciled are kept as given; Glean records any other
     * label under "__other__". Reads incomingLabel, which is safe because the delegate defers this
     * call until after the static block has assigned it.
     */
    private static final LabeledMetricType createIncomingLabeled() {
        return new LabeledMetricType(false, "logins_sync_v2", Lifetime.PING, "incoming", SetsKt.setOf(new String[]{"applied", "failed_to_apply", "reconciled"}), CollectionsKt.listOf("logins-sync"), incomingLabel);
    }

    public final LabeledMetricType<CounterMetricType> getIncoming() {
        return (LabeledMetricType) this.incomingDelegate.getValue();
    }

    /**
     * The outgoing counts keep two labels, failed_to_upload and uploaded, and take each per-label
     * counter from outgoingLabel.
     */
    private static final LabeledMetricType createOutgoingLabeled() {
        return new LabeledMetricType(false, "logins_sync_v2", Lifetime.PING, "outgoing", SetsKt.setOf(new String[]{"failed_to_upload", "uploaded"}), CollectionsKt.listOf("logins-sync"), outgoingLabel);
    }

    public final LabeledMetricType<CounterMetricType> getOutgoing() {
        return (LabeledMetricType) this.outgoingDelegate.getValue();
    }

    /**
     * Each of the labels auth, other and unexpected holds its own string value, modeled on
     * failureReasonLabel.
     */
    private static final LabeledMetricType createFailureReasonLabeled() {
        return new LabeledMetricType(false, "logins_sync_v2", Lifetime.PING, "failure_reason", SetsKt.setOf(new String[]{"auth", "other", "unexpected"}), CollectionsKt.listOf("logins-sync"), failureReasonLabel);
    }

    public final LabeledMetricType<StringMetricType> getFailureReason() {
        return (LabeledMetricType) this.failureReasonDelegate.getValue();
    }

    /**
     * Plain counter with no labels, unlike the incoming and outgoing counts.
     */
    private static final CounterMetricType createOutgoingBatchesCounter() {
        return new CounterMetricType(
                new CommonMetricData(
                        "logins_sync_v2",
                        "outgoing_batches",
                        CollectionsKt.listOf("logins-sync"),
                        Lifetime.PING,
                        false,
                        null));
    }

    public final CounterMetricType outgoingBatches() {
        return (CounterMetricType) this.outgoingBatchesDelegate.getValue();
    }

    /**
     * With ping lifetime, the recorded uid is cleared once the logins-sync ping is sent, so it
     * must be set again for each sync.
     */
    private static final StringMetricType createUidString() {
        return new StringMetricType(
                new CommonMetricData(
                        "logins_sync_v2",
                        "uid",
                        CollectionsKt.listOf("logins-sync"),
                        Lifetime.PING,
                        false,
                        null));
    }

    public final StringMetricType uid() {
        return (StringMetricType) this.uidDelegate.getValue();
    }

    static {
        // INSTANCE is assigned first. The static creators never read it, so among these
        // assignments only the templates must come before their first use.
        LoginsSyncV2 loginsSyncV2 = new LoginsSyncV2();
        INSTANCE = loginsSyncV2;
        // The templates are built eagerly, unlike the delegates. If a labeled creator were ever
        // called here instead of lazily, its template would have to be assigned above that call or
        // it would be read as null.
        failureReasonLabel = new StringMetricType(
                new CommonMetricData("logins_sync_v2", "failure_reason", CollectionsKt.listOf("logins-sync"), Lifetime.PING, false, null));
        failureReasonDelegate = LazyKt.lazy(LoginsSyncV2::createFailureReasonLabeled);
        finishedAtDelegate = LazyKt.lazy(LoginsSyncV2::createFinishedAtDatetime);
        incomingLabel = new CounterMetricType(
                new CommonMetricData("logins_sync_v2", "incoming", CollectionsKt.listOf("logins-sync"), Lifetime.PING, false, null));
        incomingDelegate = LazyKt.lazy(LoginsSyncV2::createIncomingLabeled);
        outgoingLabel = new CounterMetricType(
                new CommonMetricData("logins_sync_v2", "outgoing", CollectionsKt.listOf("logins-sync"), Lifetime.PING, false, null));
        outgoingDelegate = LazyKt.lazy(LoginsSyncV2::createOutgoingLabeled);
        outgoingBatchesDelegate = LazyKt.lazy(LoginsSyncV2::createOutgoingBatchesCounter);
        startedAtDelegate = LazyKt.lazy(LoginsSyncV2::createStartedAtDatetime);
        uidDelegate = LazyKt.lazy(LoginsSyncV2::createUidString);
    }

    private LoginsSyncV2() {
    }
}
