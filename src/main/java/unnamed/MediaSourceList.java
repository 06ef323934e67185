/*
 * Keeps an ordered playlist of media source holders, each wrapping its source in a
 * MaskingMediaSource, and keeps each holder's windowOffset equal to the total window count of the
 * holders before it. Adding or removing holders shifts later offsets, and createTimeline
 * recomputes them before concatenating all holders into one timeline. While isPrepared is set,
 * added holders are enabled: their source is prepared and a ForwardingEventListener relays its
 * load events to eventDispatcher with playlist-level window indexes and period ids. Removed
 * holders are released only once their active periods are gone, via maybeReleaseHolder or
 * releaseDelayedHolders.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;

public final class MediaSourceList {
    /**
     * Holds a record only for holders passed to enableHolder; maybeReleaseHolder removes it.
     */
    public final HashMap<MediaSourceHolder, MediaSourceRecord> holderToRecord;
    public final ArrayList holders;
    public final HashMap uidToHolder;
    /**
     * Identity-keyed, so MediaPeriod instances match by reference; here only its emptiness is
     * consulted when adding while prepared.
     */
    public final IdentityHashMap<MediaPeriod, MediaSourceHolder> periodToHolder;
    public final PlaybackHandler handlerWrapper;
    /**
     * Holders waiting for releaseDelayedHolders to release them once they have no active periods.
     */
    public final HashSet delayedHolders;
    public final EventHandler eventDispatcher;
    public final TransferListener transferListener;
    public final AnalyticsCollector analyticsCollector;
    /**
     * Replaced by each non-empty addMediaSources call and handed to the concatenated timeline.
     */
    public ShuffleOrder shuffleOrder;
    /**
     * Gates enabling of added holders and release of removed ones; while false, holders are only
     * tracked.
     */
    public boolean isPrepared;
    public final PlayerId playerId;

    public static final class MediaSourceHolder implements MediaSourceInfoHolder {
        public int windowOffset;
        public boolean removed;
        public final MaskingMediaSource mediaSource;
        /**
         * Ids of periods created from this holder; ForwardingEventListener drops events whose
         * window sequence number matches none of them.
         */
        public final ArrayList activeMediaPeriods;
        /**
         * A fresh Object per holder, so uids are unique by identity and stay valid when holders
         * move.
         */
        public final Object uid;

        public MediaSourceHolder(MediaSource mediaSource, boolean lazyPrepare) {
            this.mediaSource = new MaskingMediaSource(mediaSource, lazyPrepare);
            this.activeMediaPeriods = new ArrayList();
            this.uid = new Object();
        }

        @Override
        public final Object getUid() {
            return this.uid;
        }

        @Override
        public final Timeline getTimeline() {
            return this.mediaSource.timeline;
        }
    }

    /**
     * eventListener holds the SourceRefreshCaller passed to prepareSource and releaseSource, while
     * caller holds the ForwardingEventListener registered for load and DRM events.
     */
    public static final class MediaSourceRecord {
        public final MediaSource mediaSource;
        public final SourceRefreshCaller eventListener;
        public final ForwardingEventListener caller;

        public MediaSourceRecord(MediaSource mediaSource, SourceRefreshCaller refreshCaller, ForwardingEventListener forwardingEventListener) {
            this.mediaSource = mediaSource;
            this.eventListener = refreshCaller;
            this.caller = forwardingEventListener;
        }
    }

    public final class ForwardingEventListener implements ContentRequestTask, DrmEvent {
        public final MediaSourceList.MediaSourceHolder holder;

        public ForwardingEventListener(MediaSourceList.MediaSourceHolder mediaSourceHolder) {
            this.holder = mediaSourceHolder;
        }

        /**
         * Maps a child-source event to playlist coordinates: the window index is shifted by
         * windowOffset, so child window 1 with offset 4 becomes 5. A non-null id must match an
         * active period by window sequence number and gets its uid wrapped as Pair(holder uid,
         * child uid), keeping it unique across holders; with no match the result is null. A null
         * id passes through as null.
         */
        public final Pair<Integer, MediaSource.MediaPeriodId> resolveMediaPeriodId(int i, MediaSource.MediaPeriodId mediaPeriodId) {
            MediaSource.MediaPeriodId mediaPeriodId2 = null;
            if (mediaPeriodId != null) {
                int i2 = 0;
                while (true) {
                    if (i2 < holder.activeMediaPeriods.size()) {
                        if (((MediaSource.MediaPeriodId) holder.activeMediaPeriods.get(i2)).windowSequenceNumber
                                == mediaPeriodId.windowSequenceNumber) {
                            mediaPeriodId2 =
                                    mediaPeriodId.copyWithPeriodUid(Pair.create(holder.uid, mediaPeriodId.periodUid));
                            break;
                        }
                        i2++;
                    } else {
                        break;
                    }
                }
                if (mediaPeriodId2 == null) {
                    return null;
                }
            }
            return Pair.create(i + holder.windowOffset, mediaPeriodId2);
        }

        /**
         * As in every callback below, an event whose id does not resolve is dropped; otherwise a
         * dispatch object carrying this listener and the resolved pair is posted to
         * eventDispatcher.
         */
        @Override
        public final void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> idPair = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (idPair != null) {
                eventDispatcher.post(new DatabaseQuery(this, 1, idPair, mediaLoadData));
            }
        }

        @Override
        public final void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ResponseSink loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> idPair = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (idPair != null) {
                eventDispatcher.post(new LoadCanceledDispatch(this, idPair, loadEventInfo, mediaLoadData));
            }
        }

        @Override
        public final void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ResponseSink loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> idPair = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (idPair != null) {
                eventDispatcher.post(new LoadCompletedDispatch(this, idPair, loadEventInfo, mediaLoadData));
            }
        }

        @Override
        public final void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ResponseSink loadEventInfo, MediaLoadData mediaLoadData, IOException exception, boolean wasCanceled) {
            Pair<Integer, MediaSource.MediaPeriodId> idPair = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (idPair != null) {
                eventDispatcher.post(new LoadErrorDispatch(this, idPair, loadEventInfo, mediaLoadData, exception, wasCanceled));
            }
        }

        @Override
        public final void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ResponseSink loadEventInfo, MediaLoadData mediaLoadData, int retryCount) {
            Pair<Integer, MediaSource.MediaPeriodId> idPair = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (idPair != null) {
                eventDispatcher.post(new LoadStartedDispatch(this, idPair, loadEventInfo, mediaLoadData, retryCount));
            }
        }

        @Override
        public final void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> idPair = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (idPair != null) {
                eventDispatcher.post(new ResultDispatchRunnable(this, idPair, mediaLoadData));
            }
        }
    }

    public MediaSourceList(AnalyticsCollector analyticsCollector, PlaybackHandler handlerWrapper, EventHandler eventDispatcher,
                           TransferListener transferListener, PlayerId playerId) {
        this.transferListener = transferListener;
        this.playerId = playerId;
        this.analyticsCollector = analyticsCollector;
        this.shuffleOrder = new ShuffleOrder.DefaultShuffleOrder();
        this.periodToHolder = new IdentityHashMap<>();
        this.uidToHolder = new HashMap<>();
        this.holders = new ArrayList<>();
        this.handlerWrapper = handlerWrapper;
        this.eventDispatcher = eventDispatcher;
        this.holderToRecord = new HashMap<>();
        this.delayedHolders = new HashSet();
    }

    /**
     * Inserts holders starting at index, which must lie between 0 and the current size, and
     * returns the rebuilt timeline. Example: A (2 windows, offset 0) and B (3, offset 2);
     * inserting C (1 window) at 1 gives C offset 0+2=2, B's offset grows to 3, and the list
     * becomes A, C, B. An empty list leaves shuffleOrder and holders untouched.
     */
    public final Timeline addMediaSources(int index, ArrayList holders, ShuffleOrder shuffleOrder) {
        if (!holders.isEmpty()) {
            this.shuffleOrder = shuffleOrder;
            for (int i = index; i < holders.size() + index; i++) {
                MediaSourceHolder holder = (MediaSourceHolder) holders.get(i - index);
                ArrayList ownHolders = this.holders;
                MediaSourceHolder previousHolder;
                if (i > 0) {
                    previousHolder = (MediaSourceHolder) ownHolders.get(i - 1);
                    MaskingTimeline timeline = previousHolder.mediaSource.timeline;
                    holder.windowOffset =
                            previousHolder.windowOffset + timeline.wrappedTimeline.getWindowCount();
                    holder.removed = false;
                    holder.activeMediaPeriods.clear();
                } else {
                    holder.windowOffset = 0;
                    holder.removed = false;
                    holder.activeMediaPeriods.clear();
                }
                int size = holder.mediaSource.timeline.wrappedTimeline.getWindowCount();
                previousHolder = holder;
                int j = i;
                // Shifts the holders that will sit after the new one; done before the add so the
                // new holder is not shifted itself.
                while (j < ownHolders.size()) {
                    ((MediaSourceHolder) ownHolders.get(j)).windowOffset += size;
                    j++;
                }
                ownHolders.add(i, previousHolder);
                uidToHolder.put(previousHolder.uid, previousHolder);
                if (isPrepared) {
                    // When prepared, the holder is enabled at once; if no periods are mapped, it
                    // is queued in delayedHolders.
                    enableHolder(previousHolder);
                    if (periodToHolder.isEmpty()) {
                        delayedHolders.add(previousHolder);
                    } else {
                        MediaSourceRecord record =
                                holderToRecord.get(previousHolder);
                        if (record != null) {
                            record.mediaSource.releaseSource(record.eventListener);
                        }
                    }
                }
            }
        }
        return createTimeline();
    }

    /**
     * Recomputes every offset as a running sum, so window counts 2, 3, 1 give offsets 0, 2, 5; an
     * empty list yields Timeline.EMPTY.
     */
    public final Timeline createTimeline() {
        ArrayList holders = this.holders;
        if (holders.isEmpty()) {
            return Timeline.EMPTY;
        }
        int windowOffset = 0;
        int i = 0;
        while (i < holders.size()) {
            MediaSourceHolder holder = (MediaSourceHolder) holders.get(i);
            holder.windowOffset = windowOffset;
            windowOffset += holder.mediaSource.timeline.wrappedTimeline.getWindowCount();
            i = i + 1;
        }
        return new ConcatenatedSource(holders, shuffleOrder);
    }

    /**
     * Releases only queued holders with no active periods, removing them through the iterator so
     * the set can change during the loop; holders still in use stay queued for a later call.
     */
    public final void releaseDelayedHolders() {
        Iterator it = delayedHolders.iterator();
        while (it.hasNext()) {
            MediaSourceHolder holder = (MediaSourceHolder) it.next();
            if (holder.activeMediaPeriods.isEmpty()) {
                MediaSourceRecord record = holderToRecord.get(holder);
                if (record != null) {
                    record.mediaSource.releaseSource(record.eventListener);
                }
                it.remove();
            }
        }
    }

    /**
     * Acts only on a removed holder without active periods. The getClass call throws
     * NullPointerException if the holder was never enabled. Removing it from delayedHolders keeps
     * releaseDelayedHolders from releasing it again.
     */
    public final void maybeReleaseHolder(MediaSourceHolder holder) {
        if (holder.removed && holder.activeMediaPeriods.isEmpty()) {
            MediaSourceRecord record = this.holderToRecord.remove(holder);
            record.getClass();
            ForwardingEventListener forwardingEventListener = record.caller;
            MediaSource mediaSource = record.mediaSource;
            mediaSource.releaseSource(record.eventListener);
            mediaSource.removeEventListener(forwardingEventListener);
            mediaSource.removeDrmEventListener(forwardingEventListener);
            this.delayedHolders.remove(holder);
        }
    }

    /**
     * Creates and stores the holder's record, registers one ForwardingEventListener for both load
     * and DRM events on handlers bound to Constants.currentLooper(), then prepares the source with
     * a SourceRefreshCaller of this list.
     */
    public final void enableHolder(MediaSourceHolder holder) {
        SourceRefreshCaller eventListener = new SourceRefreshCaller(this);
        ForwardingEventListener forwardingEventListener = new ForwardingEventListener(holder);
        MediaSourceRecord record = new MediaSourceRecord(holder.mediaSource, eventListener, forwardingEventListener);
        holderToRecord.put(holder, record);

        Looper looper = Constants.currentLooper();
        holder.mediaSource.addEventListener(new Handler(looper, null), forwardingEventListener);

        Looper looper2 = Constants.currentLooper();
        holder.mediaSource.addDrmEventListener(new Handler(looper2, null), forwardingEventListener);

        holder.mediaSource.prepareSource(eventListener, transferListener, playerId);
    }

    /**
     * Removes holders in [fromIndex, toIndex), going backwards so lower indexes stay valid.
     * Example: A (2, offset 0), B (3, offset 2), C (1, offset 5); removing 0 to 2 drops B so C
     * becomes 2, then drops A so C becomes 0. Removed holders are released only when prepared.
     */
    public final void removeMediaSourceRange(int fromIndex, int toIndex) {
        for (int i = toIndex - 1; i >= fromIndex; --i) {
            MediaSourceHolder h = (MediaSourceHolder) holders.remove(i);
            uidToHolder.remove(h.uid);
            int windowOffsetUpdate = -h.mediaSource.timeline.wrappedTimeline.getWindowCount();
            for (int j = i; j < holders.size(); ++j) {
                ((MediaSourceHolder) holders.get(j)).windowOffset += windowOffsetUpdate;
            }
            h.removed = true;
            if (isPrepared) {
                maybeReleaseHolder(h);
            }
        }
    }
}
