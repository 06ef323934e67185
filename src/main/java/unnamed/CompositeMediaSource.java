/*
 * Base for media sources that wrap child sources. Each child is kept in a map together with its
 * timeline listener and an event forwarder, and every child is enabled and disabled whenever this
 * source is. Children are prepared using the handler and transfer listener held in the fields. The
 * forwarder takes each child's media and DRM events and sends them on to this source's own
 * listeners, after first setting the window index and period id. A period whose uid matches the
 * masking timeline's replaced internal uid is reported under the masking placeholder uid.
 */
package unnamed;


import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MaskingMediaSource;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import android.os.Handler;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

public abstract class CompositeMediaSource<T> extends BaseMediaSource {

  /**
   * Holds what a prepared child needs later: the source, the listener passed to its prepare,
   * enable and disable calls, and the forwarder registered for its events. The same listener
   * object is reused for all of those calls.
   */
  public static final class ChildSourceHolder<T> {

    public final MediaSource2 mediaSource;
    public final TimelineChangeListener caller;
    public final CompositeMediaSource<T>.ChildEventForwarder eventForwarder;

    public ChildSourceHolder(MediaSource2 mediaSource, TimelineChangeListener caller,
        CompositeMediaSource<T>.ChildEventForwarder eventForwarder) {
      this.mediaSource = mediaSource;
      this.caller = caller;
      this.eventForwarder = eventForwarder;
    }
  }

  /**
   * Children keyed by T. prepareChildSource always stores under the null key, so its state check
   * allows only one child to be held at a time.
   */
  public final HashMap<T, ChildSourceHolder<T>> childSources;

  /**
   * Must be non-null before prepareChildSource, which registers the child's listeners on it and
   * throws NullPointerException otherwise.
   */
  public Handler handler;
  /**
   * Handed unchanged to each child's prepareSource.
   */
  public TrackEventListener transferListener;

  public CompositeMediaSource() {
    childSources = new HashMap<>();
  }

  /**
   * Puts every child into the disabled state, using the same caller that child was prepared with.
   */
  @Override
  public final void disableInternal() {
    for (ChildSourceHolder<T> childSource : childSources.values()) {
      childSource.mediaSource.disable(childSource.caller);
    }
  }

  @Override
  public final void enableInternal() {
    for (ChildSourceHolder<T> childSource : childSources.values()) {
      childSource.mediaSource.enable(childSource.caller);
    }
  }

  /**
   * Stores the child under the null key and attaches the forwarder as both its media and DRM event
   * listener on the handler. Only then does it prepare the child, so events raised during
   * preparation already have a listener.
   */
  public final void prepareChildSource(
      MediaSource2 mediaSource) {
    final HashMap<T, ChildSourceHolder<T>> childSources = this.childSources;
    // Fails when a child is already stored under the null key, so a second call without removing
    // the first child throws.
    Assertions3.checkState(!childSources.containsKey(null));
    TimelineChangeListener caller = new TimelineChangeListener(this);
    CompositeMediaSource<T>.ChildEventForwarder eventForwarder = new ChildEventForwarder();

    childSources.put(null, new ChildSourceHolder<T>(
        mediaSource, caller, eventForwarder));

    Handler handler = this.handler;
    Objects.requireNonNull(handler);
    mediaSource.addEventListener(handler, eventForwarder);
    handler = this.handler;
    Objects.requireNonNull(handler);
    mediaSource.addDrmEventListener(handler, eventForwarder);
    mediaSource.prepareSource(caller, transferListener);

    // A child prepared while this source is not enabled is disabled right away
    if (enabledMediaSourceCallers.isEmpty()) {
      mediaSource.disable(caller);
    }
  }


  /**
   * Sends one child's events on to this source's listeners. It keeps one media dispatcher and one
   * DRM dispatcher and rebuilds them only when the window index or period id changes, so
   * consecutive events for the same period reuse them.
   */
  public final class ChildEventForwarder implements MediaSourceEventListener,
      com.google.android.exoplayer2.drm.DrmSessionEventListener {

    public MediaSourceEventListener.EventDispatcher mediaEventInfo;
    public com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher drmEventInfo;
    public ChildEventForwarder() {
      // Starts at window 0 with no period id and a zero time offset. The first event that carries
      // different values replaces these.
      mediaEventInfo = new MediaSourceEventListener.EventDispatcher(
          CompositeMediaSource.this.eventDispatcher.listenerAndHandlers, 0,
          null, 0L);
      this.drmEventInfo = new com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher(
          CompositeMediaSource.this.drmEventDispatcher.listenerAndHandlers, 0, null);
    }

    /**
     * Each callback first points the dispatchers at the event's window and period, then forwards
     * the event with its other arguments.
     */
    @Override
    public void b(int windowIndex,
        @Nullable MediaSource2.PeriodId mediaPeriodInfo, MediaLoadData mediaLoadData) {
      maybeUpdateMediaPeriodId(windowIndex, mediaPeriodInfo);
      mediaEventInfo.m(adjustLoadData(mediaLoadData));
    }

    @Override
    public void d(int windowIndex,
        @Nullable MediaSource2.PeriodId mediaPeriodInfo, LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData) {
      maybeUpdateMediaPeriodId(windowIndex, mediaPeriodInfo);
      mediaEventInfo.e(loadEventInfo, adjustLoadData(mediaLoadData));
    }

    @Override
    public void c(int windowIndex,
        @Nullable MediaSource2.PeriodId mediaPeriodInfo, LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData) {
      maybeUpdateMediaPeriodId(windowIndex, mediaPeriodInfo);
      mediaEventInfo.l(loadEventInfo, adjustLoadData(mediaLoadData));
    }

    @Override
    public void a(int windowIndex,
        @Nullable MediaSource2.PeriodId mediaPeriodInfo, LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData) {
      maybeUpdateMediaPeriodId(windowIndex, mediaPeriodInfo);
      mediaEventInfo.g(loadEventInfo, adjustLoadData(mediaLoadData));
    }

    @Override
    public void e(int windowIndex,
        @Nullable MediaSource2.PeriodId mediaPeriodInfo, MediaLoadData mediaLoadData) {
      maybeUpdateMediaPeriodId(windowIndex, mediaPeriodInfo);
      mediaEventInfo.c(adjustLoadData(mediaLoadData));
    }

    /**
     * Forwards the error and the canceled flag unchanged, after the same window and period update.
     */
    @Override
    public void onLoadError(int windowIndex,
        @Nullable MediaSource2.PeriodId mediaPeriodInfo, LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
      maybeUpdateMediaPeriodId(windowIndex, mediaPeriodInfo);
      mediaEventInfo.loadError(loadEventInfo, adjustLoadData(mediaLoadData), error,
          wasCanceled);
    }


    /**
     * Works out the period id to report and updates both dispatchers with it. A null id stays
     * null.
     */
    public void maybeUpdateMediaPeriodId(int windowIndex,
        @Nullable MediaSource2.PeriodId mediaPeriodId) {
      MediaSource2.PeriodId childMediaPeriodId = null;
      if (mediaPeriodId != null) {
        BaseMediaSource source = CompositeMediaSource.this;
        // The cast requires the concrete source to be a MaskingMediaSource; otherwise it throws
        // ClassCastException.
        MaskingMediaSource maskingSource = (MaskingMediaSource) source;
        Object periodUid = mediaPeriodId.periodUid;
        Object replacedUid = maskingSource.timeline.replacedInternalPeriodUid;
        // The replaced internal period uid is reported as the masking placeholder uid
        childMediaPeriodId = mediaPeriodId.copyWithPeriodUid(
            replacedUid != null && replacedUid.equals(periodUid)
                ? MaskingMediaSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID : periodUid);
      }
      // The DRM dispatcher is updated before the media one, and both get the same mapped id.
      maybeUpdateDrmEventInfo(windowIndex, childMediaPeriodId);
      maybeUpdateMediaEventInfo(windowIndex, childMediaPeriodId);
    }

    public MediaLoadData adjustLoadData(MediaLoadData mediaLoadData) {
      long mediaStartTimeMs = mediaLoadData.f;
      long mediaEndTimeMs = mediaLoadData.g;
      if ((mediaStartTimeMs == mediaLoadData.f && mediaEndTimeMs == mediaLoadData.g)) {
        return mediaLoadData;
      }
      return new MediaLoadData(
          mediaLoadData.a,
          mediaLoadData.b,
          mediaLoadData.c,
          mediaLoadData.d,
          mediaLoadData.e,
          mediaStartTimeMs,
          mediaEndTimeMs);
    }

    /**
     * Replaces the media dispatcher only when the window or period differs from the current one.
     * For example, two loads in window 1 for the same period share one dispatcher, while a third
     * load in window 2 gets a new one with offset 0.
     */
    private void maybeUpdateMediaEventInfo(int windowIndex,
        @Nullable MediaSource2.PeriodId childId) {
      if ((mediaEventInfo.windowIndex != windowIndex
          || !ArrayUtil.areEqual(mediaEventInfo.mediaPeriodId, childId))) {
        mediaEventInfo = new MediaSourceEventListener.EventDispatcher(
            CompositeMediaSource.this.eventDispatcher.listenerAndHandlers,
            windowIndex, childId, 0);
      }
    }

    /**
     * Uses the same rule as the media dispatcher, applied to DRM events.
     */
    @SuppressWarnings("SameParameterValue")
    private void maybeUpdateDrmEventInfo(int windowIndex,
        @Nullable MediaSource2.PeriodId childId) {
      if ((drmEventInfo.windowIndex != windowIndex
          || !ArrayUtil.areEqual(drmEventInfo.mediaPeriodId, childId))) {
        this.drmEventInfo = new com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher(
            CompositeMediaSource.this.drmEventDispatcher.listenerAndHandlers, windowIndex, childId);
      }
    }

  }

}
