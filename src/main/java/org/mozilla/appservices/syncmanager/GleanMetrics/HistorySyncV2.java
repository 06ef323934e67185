/*
 * Builds the telemetry metrics for history sync as one singleton: each metric has category
 * history_sync_v2, is sent only in the history-sync ping and has ping lifetime. The static block
 * builds the string and counter templates for the labeled metrics at once, and each metric builder
 * is wrapped in a Lazy. The instance getters trigger a build on first call and return the cached
 * object afterwards. The static ...Metric$delegate methods instead run the builder on every call.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import java.util.List;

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

public final class HistorySyncV2 {
   /**
    * Only instance. The empty private constructor reads no static field, so it may run before the
    * static block.
    */
   public static final HistorySyncV2 INSTANCE = new HistorySyncV2();

   /**
    * Per-label string template for failureReason. Its category and name repeat those of the
    * labeled metric, and the failureReason builder reads this field.
    */
   private static final StringMetricType failureReasonLabel;

   /**
    * The failureReason metric is not built until its first getValue. LazyKt.lazy's default
    * synchronized mode makes concurrent first calls share one build.
    */
   private static final Lazy failureReason$delegate;

   private static final Lazy finishedAt$delegate;

   private static final CounterMetricType incomingLabel;

   private static final Lazy incoming$delegate;

   /**
    * Counter template for the outgoing labeled metric; incomingLabel above serves the incoming
    * metric the same way.
    */
   private static final CounterMetricType outgoingLabel;

   private static final Lazy outgoing$delegate;

   private static final Lazy outgoingBatches$delegate;

   private static final Lazy startedAt$delegate;

   private static final Lazy uid$delegate;

   static {
      // Templates set here during class initialization exist before any lazy builder can run,
      // since a builder runs only on a later getValue.
      StringMetricType stringLabel = new StringMetricType(new CommonMetricData("history_sync_v2", "failure_reason", CollectionsKt.listOf("history-sync"), Lifetime.PING, false, null));
      failureReasonLabel = stringLabel;
      failureReason$delegate = LazyKt.lazy(HistorySyncV2::failureReason_delegate$lambda$0);
      finishedAt$delegate = LazyKt.lazy(HistorySyncV2::finishedAt_delegate$lambda$0);
      CounterMetricType counterLabel = new CounterMetricType(new CommonMetricData("history_sync_v2", "incoming", CollectionsKt.listOf("history-sync"), Lifetime.PING, false, null));
      incomingLabel = counterLabel;
      incoming$delegate = LazyKt.lazy(HistorySyncV2::incoming_delegate$lambda$0);
      // Reusing the local variable still gives outgoingLabel a new object, separate from
      // incomingLabel.
      counterLabel = new CounterMetricType(new CommonMetricData("history_sync_v2", "outgoing", CollectionsKt.listOf("history-sync"), Lifetime.PING, false, null));
      outgoingLabel = counterLabel;
      outgoing$delegate = LazyKt.lazy(HistorySyncV2::outgoing_delegate$lambda$0);
      outgoingBatches$delegate = LazyKt.lazy(HistorySyncV2::outgoingBatches_delegate$lambda$0);
      startedAt$delegate = LazyKt.lazy(HistorySyncV2::startedAt_delegate$lambda$0);
      uid$delegate = LazyKt.lazy(HistorySyncV2::uid_delegate$lambda$0);
   }

   private HistorySyncV2() {}

   // Static entry points to the lazy metric builders.
   public static LabeledMetricType failureReasonMetric$delegate() {
      // Bypasses failureReason$delegate, so each call builds and returns a new LabeledMetricType;
      // the methods that follow do likewise for their metrics.
      return failureReason_delegate$lambda$0();
   }

   public static DatetimeMetricType finishedAtMetric$delegate() {
      return finishedAt_delegate$lambda$0();
   }

   public static LabeledMetricType incomingMetric$delegate() {
      return incoming_delegate$lambda$0();
   }

   public static CounterMetricType outgoingBatchesMetric$delegate() {
      return outgoingBatches_delegate$lambda$0();
   }

   public static LabeledMetricType outgoingMetric$delegate() {
      return outgoing_delegate$lambda$0();
   }

   public static DatetimeMetricType startedAtMetric$delegate() {
      return startedAt_delegate$lambda$0();
   }

   public static StringMetricType uidMetric$delegate() {
      return uid_delegate$lambda$0();
   }

   public final LabeledMetricType<StringMetricType> getFailureReason() {
      // Builds on the first call and returns the cached metric after that. The cast puts back the
      // element type lost by the raw Lazy field.
      return (LabeledMetricType<StringMetricType>)this.failureReason$delegate.getValue();
   }

   public final LabeledMetricType<CounterMetricType> getIncoming() {
      return (LabeledMetricType<CounterMetricType>)this.incoming$delegate.getValue();
   }

   public final LabeledMetricType<CounterMetricType> getOutgoing() {
      return (LabeledMetricType<CounterMetricType>)this.outgoing$delegate.getValue();
   }

   public final DatetimeMetricType finishedAt() {
      // Cached like the getters above, though named without the get prefix.
      return (DatetimeMetricType)this.finishedAt$delegate.getValue();
   }

   public final CounterMetricType outgoingBatches() {
      return (CounterMetricType)this.outgoingBatches$delegate.getValue();
   }

   public final DatetimeMetricType startedAt() {
      return (DatetimeMetricType)this.startedAt$delegate.getValue();
   }

   public final StringMetricType uid() {
      return (StringMetricType)this.uid$delegate.getValue();
   }

   private static final LabeledMetricType failureReason_delegate$lambda$0() {
      List list = CollectionsKt.listOf("history-sync");
      // Static labels auth, other and unexpected, with the same false flag and lifetime as the
      // template.
      return new LabeledMetricType(false, "history_sync_v2", Lifetime.PING, "failure_reason", SetsKt.setOf(new String[]{"auth", "other", "unexpected"}), list, failureReasonLabel);
   }

   private static final DatetimeMetricType finishedAt_delegate$lambda$0() {
      // Kept at millisecond precision, matching started_at.
      return new DatetimeMetricType(new CommonMetricData("history_sync_v2", "finished_at", CollectionsKt.listOf("history-sync"), Lifetime.PING, false, null), TimeUnit.MILLISECOND);
   }

   private static final LabeledMetricType incoming_delegate$lambda$0() {
      List list = CollectionsKt.listOf("history-sync");
      // Labels applied, failed_to_apply and reconciled each count through their own copy of
      // incomingLabel.
      return new LabeledMetricType(false, "history_sync_v2", Lifetime.PING, "incoming", SetsKt.setOf(new String[]{"applied", "failed_to_apply", "reconciled"}), list, incomingLabel);
   }

   private static final CounterMetricType outgoingBatches_delegate$lambda$0() {
      return new CounterMetricType(new CommonMetricData("history_sync_v2", "outgoing_batches", CollectionsKt.listOf("history-sync"), Lifetime.PING, false, null));
   }

   private static final LabeledMetricType outgoing_delegate$lambda$0() {
      List list = CollectionsKt.listOf("history-sync");
      // Outgoing records fall under uploaded or failed_to_upload.
      return new LabeledMetricType(false, "history_sync_v2", Lifetime.PING, "outgoing", SetsKt.setOf(new String[]{"failed_to_upload", "uploaded"}), list, outgoingLabel);
   }

   private static final DatetimeMetricType startedAt_delegate$lambda$0() {
      return new DatetimeMetricType(new CommonMetricData("history_sync_v2", "started_at", CollectionsKt.listOf("history-sync"), Lifetime.PING, false, null), TimeUnit.MILLISECOND);
   }

   private static final StringMetricType uid_delegate$lambda$0() {
      // Unlabeled string metric, so it has no template field.
      return new StringMetricType(new CommonMetricData("history_sync_v2", "uid", CollectionsKt.listOf("history-sync"), Lifetime.PING, false, null));
   }
}
