package org.mozilla.appservices.syncmanager.GleanMetrics;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.LabeledMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;
import mozilla.telemetry.glean.private_.UuidMetricType;

import unnamed.ArrayUtils;
import unnamed.LazyFactory;
import unnamed.LazyValue;
import unnamed.ListUtils;

/**
 * Metrics for the sync as a whole. failureReason goes only in the "sync" ping, while syncUuid is
 * shared across several pings.
 */
public final class SyncV2 {
    private static final StringMetricType failureReasonLabel;
    private static final LazyValue failureReasonDelegate;
    public static final SyncV2 INSTANCE;
    private static final LazyValue syncUuidDelegate;

    private static final LabeledMetricType createFailureReasonLabeled() {
        StringMetricType failureReasonLabel2 = failureReasonLabel;
        // The allowed labels are auth, other and unexpected. Any other label is recorded by Glean
        // as "__other__".
        return new LabeledMetricType(false, "sync_v2", Lifetime.PING, "failure_reason", ArrayUtils.toSet(new String[]{"auth", "other", "unexpected"}), ListUtils.singletonList("sync"), failureReasonLabel2);
    }

    public final LabeledMetricType<StringMetricType> getFailureReason() {
        return (LabeledMetricType) this.failureReasonDelegate.getValue();
    }

    /**
     * The same UUID is sent in bookmarks-sync, history-sync, logins-sync and sync, so those pings
     * from one sync carry a matching value. The tabs, addresses and creditcards pings do not
     * include it.
     */
    private static final UuidMetricType createSyncUuidMetric() {
        return new UuidMetricType(
                new CommonMetricData(
                        "sync_v2",
                        "sync_uuid",
                        ListUtils.listOf(new String[]{"bookmarks-sync", "history-sync", "logins-sync", "sync"}),
                        Lifetime.PING,
                        false,
                        null,
                        32,
                        null));
    }

    public final UuidMetricType syncUuid() {
        return (UuidMetricType) this.syncUuidDelegate.getValue();
    }

    static {
        SyncV2 syncV2 = new SyncV2();
        INSTANCE = syncV2;
        // Created eagerly, because createFailureReasonLabeled reads this field when the lazy
        // delegate first runs.
        failureReasonLabel = new StringMetricType(
                new CommonMetricData(
                        "sync_v2",
                        "failure_reason",
                        ListUtils.singletonList("sync"),
                        Lifetime.PING,
                        false,
                        null,
                        32,
                        null));
        failureReasonDelegate = LazyFactory.lazy(SyncV2::createFailureReasonLabeled);
        syncUuidDelegate = LazyFactory.lazy(SyncV2::createSyncUuidMetric);
    }

    private SyncV2() {
    }
}
