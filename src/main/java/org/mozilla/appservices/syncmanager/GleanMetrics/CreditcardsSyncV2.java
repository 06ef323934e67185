/*
 * Builds the telemetry metrics for credit card sync as one singleton: every metric uses category
 * creditcards_sync_v2, goes only into the creditcards-sync ping and has ping lifetime. The layout
 * follows the bookmark class without the remote tree problems metric. Label templates are built at
 * once in the static block, and each private builder sits behind a Lazy. The instance getters
 * build a metric on first access and then return it from the cache. The static ...Metric$delegate
 * methods bypass the cache and construct a fresh object each time.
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

public final class CreditcardsSyncV2 {
   /**
    * Single shared instance. The private empty constructor touches no static field, so building it
    * ahead of the static block is harmless.
    */
   public static final CreditcardsSyncV2 INSTANCE = new CreditcardsSyncV2();

   /**
    * String template copied for each failure reason label. Its category and name repeat those of
    * the labeled metric, and the failureReason builder reads this field when it runs.
    */
   private static final StringMetricType failureReasonLabel;

   /**
    * Stays unbuilt until getFailureReason first calls getValue. The default mode of LazyKt.lazy
    * locks that first build, so racing callers get one object.
    */
   private static final Lazy failureReason$delegate;

   private static final Lazy finishedAt$delegate;

   private static final CounterMetricType incomingLabel;

   /**
    * Lazy for the incoming labeled metric. It depends on incomingLabel being assigned first, which
    * the static block does.
    */
   private static final Lazy incoming$delegate;

   private static final CounterMetricType outgoingLabel;

   private static final Lazy outgoing$delegate;

   private static final Lazy outgoingBatches$delegate;

   private static final Lazy startedAt$delegate;

   private static final Lazy uid$delegate;

   static {
      // Assigning each template inside class initialization means it is set before any lazy
      // builder, which runs only on a later getValue, can read it.
      StringMetricType stringLabel = new StringMetricType(new CommonMetricData("creditcards_sync_v2", "failure_reason", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false, null));
      failureReasonLabel = stringLabel;
      failureReason$delegate = LazyKt.lazy(CreditcardsSyncV2::failureReason_delegate$lambda$0);
      finishedAt$delegate = LazyKt.lazy(CreditcardsSyncV2::finishedAt_delegate$lambda$0);
      CounterMetricType counterLabel = new CounterMetricType(new CommonMetricData("creditcards_sync_v2", "incoming", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false, null));
      incomingLabel = counterLabel;
      incoming$delegate = LazyKt.lazy(CreditcardsSyncV2::incoming_delegate$lambda$0);
      // counterLabel is reassigned to a new object here, so outgoingLabel gets its own template
      // distinct from incomingLabel.
      counterLabel = new CounterMetricType(new CommonMetricData("creditcards_sync_v2", "outgoing", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false, null));
      outgoingLabel = counterLabel;
      outgoing$delegate = LazyKt.lazy(CreditcardsSyncV2::outgoing_delegate$lambda$0);
      outgoingBatches$delegate = LazyKt.lazy(CreditcardsSyncV2::outgoingBatches_delegate$lambda$0);
      startedAt$delegate = LazyKt.lazy(CreditcardsSyncV2::startedAt_delegate$lambda$0);
      uid$delegate = LazyKt.lazy(CreditcardsSyncV2::uid_delegate$lambda$0);
   }

   private CreditcardsSyncV2() {}

   // Static entry points to the lazy metric builders.
   public static LabeledMetricType failureReasonMetric$delegate() {
      // Goes straight to the builder, so each call yields a new metric object, not the instance
      // cached behind failureReason$delegate.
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
      // The first call builds and caches the metric; later calls return the same object. The cast
      // restores the generic type that the raw Lazy field loses.
      return (LabeledMetricType<StringMetricType>)this.failureReason$delegate.getValue();
   }

   public final LabeledMetricType<CounterMetricType> getIncoming() {
      return (LabeledMetricType<CounterMetricType>)this.incoming$delegate.getValue();
   }

   public final LabeledMetricType<CounterMetricType> getOutgoing() {
      return (LabeledMetricType<CounterMetricType>)this.outgoing$delegate.getValue();
   }

   public final DatetimeMetricType finishedAt() {
      // Same lazy lookup as the labeled getters, just without the get prefix.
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
      List list = CollectionsKt.listOf("creditcards-sync");
      // Three static labels are accepted: auth, other and unexpected. The false flag and
      // Lifetime.PING repeat the template's settings.
      return new LabeledMetricType(false, "creditcards_sync_v2", Lifetime.PING, "failure_reason", SetsKt.setOf(new String[]{"auth", "other", "unexpected"}), list, failureReasonLabel);
   }

   private static final DatetimeMetricType finishedAt_delegate$lambda$0() {
      // Records at millisecond precision, the same unit as started_at.
      return new DatetimeMetricType(new CommonMetricData("creditcards_sync_v2", "finished_at", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false, null), TimeUnit.MILLISECOND);
   }

   private static final LabeledMetricType incoming_delegate$lambda$0() {
      List list = CollectionsKt.listOf("creditcards-sync");
      // Incoming records are counted under applied, failed_to_apply or reconciled, each label
      // counting through its own copy of incomingLabel.
      return new LabeledMetricType(false, "creditcards_sync_v2", Lifetime.PING, "incoming", SetsKt.setOf(new String[]{"applied", "failed_to_apply", "reconciled"}), list, incomingLabel);
   }

   private static final CounterMetricType outgoingBatches_delegate$lambda$0() {
      return new CounterMetricType(new CommonMetricData("creditcards_sync_v2", "outgoing_batches", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false, null));
   }

   private static final LabeledMetricType outgoing_delegate$lambda$0() {
      List list = CollectionsKt.listOf("creditcards-sync");
      // Two labels split outgoing records into uploaded and failed_to_upload.
      return new LabeledMetricType(false, "creditcards_sync_v2", Lifetime.PING, "outgoing", SetsKt.setOf(new String[]{"failed_to_upload", "uploaded"}), list, outgoingLabel);
   }

   private static final DatetimeMetricType startedAt_delegate$lambda$0() {
      return new DatetimeMetricType(new CommonMetricData("creditcards_sync_v2", "started_at", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false, null), TimeUnit.MILLISECOND);
   }

   private static final StringMetricType uid_delegate$lambda$0() {
      // A single unlabeled string metric, so no template field is needed.
      return new StringMetricType(new CommonMetricData("creditcards_sync_v2", "uid", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false, null));
   }
}
