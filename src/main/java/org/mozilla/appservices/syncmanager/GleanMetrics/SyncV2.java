/*
 * Holds two Glean metrics in category "sync_v2": a labeled failure_reason string sent only in the
 * "sync" ping, and a sync_uuid sent in four pings. As in the per-engine classes, the accessors of
 * the single INSTANCE return objects that lazy delegates build on first use. The labeled metric
 * takes its sub-metric from a template assigned in the static block.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.LabeledMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;
import mozilla.telemetry.glean.private_.UuidMetricType;

import kotlin.collections.SetsKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

public final class SyncV2 {
    private static final StringMetricType failureReasonLabel;
    private static final Lazy failureReasonDelegate;
    public static final SyncV2 INSTANCE;
    private static final Lazy syncUuidDelegate;

    /**
     * Labels auth, other and unexpected each hold a string; Glean records any other label under
     * "__other__".
     */
    private static final LabeledMetricType createFailureReasonLabeled() {
        return new LabeledMetricType(false, "sync_v2", Lifetime.PING, "failure_reason", SetsKt.setOf(new String[]{"auth", "other", "unexpected"}), CollectionsKt.listOf("sync"), failureReasonLabel);
    }

    public final LabeledMetricType<StringMetricType> getFailureReason() {
        return (LabeledMetricType) this.failureReasonDelegate.getValue();
    }

    /**
     * The same recorded value goes into bookmarks-sync, history-sync, logins-sync and sync. The
     * tabs, addresses and credit card pings are not in this list, so they do not carry it.
     */
    private static final UuidMetricType createSyncUuidMetric() {
        return new UuidMetricType(
                new CommonMetricData(
                        "sync_v2",
                        "sync_uuid",
                        CollectionsKt.listOf(new String[]{"bookmarks-sync", "history-sync", "logins-sync", "sync"}),
                        Lifetime.PING,
                        false,
                        null));
    }

    public final UuidMetricType syncUuid() {
        return (UuidMetricType) this.syncUuidDelegate.getValue();
    }

    static {
        SyncV2 syncV2 = new SyncV2();
        INSTANCE = syncV2;
        failureReasonLabel = new StringMetricType(
                new CommonMetricData(
                        "sync_v2",
                        "failure_reason",
                        CollectionsKt.listOf("sync"),
                        Lifetime.PING,
                        false,
                        null));
        // The delegate defers createFailureReasonLabeled until after failureReasonLabel above has
        // been assigned.
        failureReasonDelegate = LazyKt.lazy(SyncV2::createFailureReasonLabeled);
        syncUuidDelegate = LazyKt.lazy(SyncV2::createSyncUuidMetric);
    }

    private SyncV2() {
    }
}
