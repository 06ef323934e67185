/*
 * Builds the telemetry metrics for bookmark sync as one singleton of Glean metric objects, each
 * filed under category bookmarks_sync_v2, sent only in the bookmarks-sync ping and kept with ping
 * lifetime. The static block builds the per-label template metrics right away and wraps every
 * metric builder in a Kotlin Lazy. The instance getters call getValue, so each metric is built on
 * first use and the same object is returned after that. Each labeled metric pairs a fixed label
 * set with a template whose category and name repeat its own. The static ...Metric$delegate
 * methods call the builders directly and so construct a new object on every call.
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

public final class BookmarksSyncV2 {
   /**
    * Sole instance. The constructor is private and empty, so creating it here, before the static
    * block assigns the other fields, reads nothing that is still null.
    */
   public static final BookmarksSyncV2 INSTANCE = new BookmarksSyncV2();

   /**
    * Template for every label of failureReason: a string metric whose category and name repeat
    * those of the labeled metric. The failureReason builder passes it on, so it must be assigned
    * before that builder can run.
    */
   private static final StringMetricType failureReasonLabel;

   /**
    * Holds the failureReason builder until the first getValue call. LazyKt.lazy without a mode
    * argument synchronizes that first build, so concurrent first callers still share one object.
    */
   private static final Lazy failureReason$delegate;

   private static final Lazy finishedAt$delegate;

   /**
    * Counter template for the incoming labeled metric; outgoingLabel and remoteTreeProblemsLabel
    * below play the same role for their own metrics.
    */
   private static final CounterMetricType incomingLabel;

   private static final Lazy incoming$delegate;

   private static final CounterMetricType outgoingLabel;

   private static final Lazy outgoing$delegate;

   private static final Lazy outgoingBatches$delegate;

   private static final CounterMetricType remoteTreeProblemsLabel;

   private static final Lazy remoteTreeProblems$delegate;

   private static final Lazy startedAt$delegate;

   private static final Lazy uid$delegate;

   static {
      // Templates are assigned during class initialization, so they are set before any lazy
      // builder, which only runs on a later getValue, can read them.
      StringMetricType stringLabel = new StringMetricType(new CommonMetricData("bookmarks_sync_v2", "failure_reason", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false, null));
      failureReasonLabel = stringLabel;
      failureReason$delegate = LazyKt.lazy(BookmarksSyncV2::failureReason_delegate$lambda$0);
      finishedAt$delegate = LazyKt.lazy(BookmarksSyncV2::finishedAt_delegate$lambda$0);
      CounterMetricType counterLabel = new CounterMetricType(new CommonMetricData("bookmarks_sync_v2", "incoming", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false, null));
      incomingLabel = counterLabel;
      incoming$delegate = LazyKt.lazy(BookmarksSyncV2::incoming_delegate$lambda$0);
      // The local counterLabel is reused for the next template, but each field keeps the object
      // built for it, so incomingLabel and outgoingLabel never share one.
      counterLabel = new CounterMetricType(new CommonMetricData("bookmarks_sync_v2", "outgoing", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false, null));
      outgoingLabel = counterLabel;
      outgoing$delegate = LazyKt.lazy(BookmarksSyncV2::outgoing_delegate$lambda$0);
      outgoingBatches$delegate = LazyKt.lazy(BookmarksSyncV2::outgoingBatches_delegate$lambda$0);
      counterLabel = new CounterMetricType(new CommonMetricData("bookmarks_sync_v2", "remote_tree_problems", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false, null));
      remoteTreeProblemsLabel = counterLabel;
      remoteTreeProblems$delegate = LazyKt.lazy(BookmarksSyncV2::remoteTreeProblems_delegate$lambda$0);
      startedAt$delegate = LazyKt.lazy(BookmarksSyncV2::startedAt_delegate$lambda$0);
      uid$delegate = LazyKt.lazy(BookmarksSyncV2::uid_delegate$lambda$0);
   }

   private BookmarksSyncV2() {}

   // Static entry points to the lazy metric builders.
   public static LabeledMetricType failureReasonMetric$delegate() {
      // Calls the builder itself, not failureReason$delegate, so each call returns a new
      // LabeledMetricType rather than the one getFailureReason caches; every method in this group
      // works the same way.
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

   public static LabeledMetricType remoteTreeProblemsMetric$delegate() {
      return remoteTreeProblems_delegate$lambda$0();
   }

   public static DatetimeMetricType startedAtMetric$delegate() {
      return startedAt_delegate$lambda$0();
   }

   public static StringMetricType uidMetric$delegate() {
      return uid_delegate$lambda$0();
   }

   public final LabeledMetricType<StringMetricType> getFailureReason() {
      // Reads the static Lazy through the instance: the first call builds the metric and later
      // calls return that same object. The cast restores the element type that the raw Lazy field
      // drops, and it holds because the builder passes a StringMetricType template.
      return (LabeledMetricType<StringMetricType>)this.failureReason$delegate.getValue();
   }

   public final LabeledMetricType<CounterMetricType> getIncoming() {
      return (LabeledMetricType<CounterMetricType>)this.incoming$delegate.getValue();
   }

   public final LabeledMetricType<CounterMetricType> getOutgoing() {
      return (LabeledMetricType<CounterMetricType>)this.outgoing$delegate.getValue();
   }

   public final LabeledMetricType<CounterMetricType> getRemoteTreeProblems() {
      return (LabeledMetricType<CounterMetricType>)this.remoteTreeProblems$delegate.getValue();
   }

   public final DatetimeMetricType finishedAt() {
      // These getters have no get prefix, unlike the labeled ones, but they still go through their
      // Lazy, so repeated calls return one object.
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
      List list = CollectionsKt.listOf("bookmarks-sync");
      // Accepts three static labels: auth, other and unexpected. The false flag, Lifetime.PING and
      // the ping list match the settings given to the template in the static block.
      return new LabeledMetricType(false, "bookmarks_sync_v2", Lifetime.PING, "failure_reason", SetsKt.setOf(new String[]{"auth", "other", "unexpected"}), list, failureReasonLabel);
   }

   private static final DatetimeMetricType finishedAt_delegate$lambda$0() {
      // TimeUnit.MILLISECOND sets how finely the recorded time is kept; started_at uses the same
      // unit, so the two timestamps share one precision.
      return new DatetimeMetricType(new CommonMetricData("bookmarks_sync_v2", "finished_at", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false, null), TimeUnit.MILLISECOND);
   }

   private static final LabeledMetricType incoming_delegate$lambda$0() {
      List list = CollectionsKt.listOf("bookmarks-sync");
      return new LabeledMetricType(false, "bookmarks_sync_v2", Lifetime.PING, "incoming", SetsKt.setOf(new String[]{"applied", "failed_to_apply", "reconciled"}), list, incomingLabel);
   }

   private static final CounterMetricType outgoingBatches_delegate$lambda$0() {
      return new CounterMetricType(new CommonMetricData("bookmarks_sync_v2", "outgoing_batches", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false, null));
   }

   private static final LabeledMetricType outgoing_delegate$lambda$0() {
      List list = CollectionsKt.listOf("bookmarks-sync");
      return new LabeledMetricType(false, "bookmarks_sync_v2", Lifetime.PING, "outgoing", SetsKt.setOf(new String[]{"failed_to_upload", "uploaded"}), list, outgoingLabel);
   }

   private static final LabeledMetricType remoteTreeProblems_delegate$lambda$0() {
      List list = CollectionsKt.listOf("bookmarks-sync");
      // Seven labels, one for each kind of structural problem counted in the remote bookmark tree.
      // Of the three sync classes in this package, only this one defines remote_tree_problems.
      return new LabeledMetricType(false, "bookmarks_sync_v2", Lifetime.PING, "remote_tree_problems", SetsKt.setOf(new String[]{"misparented_roots", "missing_children", "missing_parent_guids", "multiple_parents_by_children", "non_folder_parent_guids", "orphans", "parent_child_disagreements"}), list, remoteTreeProblemsLabel);
   }

   private static final DatetimeMetricType startedAt_delegate$lambda$0() {
      return new DatetimeMetricType(new CommonMetricData("bookmarks_sync_v2", "started_at", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false, null), TimeUnit.MILLISECOND);
   }

   private static final StringMetricType uid_delegate$lambda$0() {
      // uid is a plain string metric, not a labeled one, so no template field backs it.
      return new StringMetricType(new CommonMetricData("bookmarks_sync_v2", "uid", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false, null));
   }
}
