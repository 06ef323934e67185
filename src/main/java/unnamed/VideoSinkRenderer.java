/*
 * Video sink that feeds input frame timestamps to a frame render loop and forwards timing and
 * surface control to a VideoSinkImpl. handleInputFrame queues each timestamp in a growable ring
 * buffer and schedules a release task on the listener executor. onFormatChanged queues size
 * changes and stream offsets keyed by the next input time, so each applies from the right frame.
 * flush and onStopped reset the shared clock and timing state. isEnded compares the loop's output
 * time with the end time set by signalEndOfInput, and -9223372036854775807 marks an unset time
 * throughout.
 */
package unnamed;

import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

public final class VideoSinkRenderer implements VideoSink {
    /**
     * Last format passed to onFormatChanged, compared against the next one to detect size and
     * frame-rate changes.
     */
    public androidx.media3.common.a inputFormat;
    /**
     * Last stream offset applied or queued; a repeated offset adds nothing.
     */
    public long lastTimestamp;
    public VideoSizeListener renderer;
    /**
     * Frame events accepted by handleInputFrame; flush discards them all.
     */
    public final ArrayDeque pendingEvents;
    public VideoSink.VideoSinkListener listener;
    public Surface surface;
    /**
     * Runs one FrameReleaseTask per accepted frame; setListener replaces it.
     */
    public Executor listenerExecutor;
    public final FrameRenderLoop frameProcessor;
    public final VideoSinkImpl videoSink;
    public final ClockSource clock;
    public final FrameRateEstimator frameRateEstimator;

    public VideoSinkRenderer(final VideoSinkImpl videoSink, final ClockSource clock, final Clock2 clock2) {
        this.videoSink = videoSink;
        this.clock = clock;
        // The sink's clock is set before the estimator and render loop that receive the sink are
        // built, and the estimator comes first because the loop takes it.
        videoSink.clock = clock2;
        frameRateEstimator = new FrameRateEstimator(new FrameProcessorFactory(videoSink));
        frameProcessor = new FrameRenderLoop(new FormatHolder(), videoSink, clock, frameRateEstimator);
        pendingEvents = new ArrayDeque();
        inputFormat = new androidx.media3.common.a(new androidx.media3.common.a.a_2());
        lastTimestamp = -9223372036854775807L;
        listener = VideoSink.VideoSinkListener.NO_OP;
        listenerExecutor = new DefaultExecutor();
        renderer = new NoOpVideoFrameListener();
    }

    public final class FormatHolder {
        public androidx.media3.common.a format;
    }

    @Override
    public final void refresh() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final void setPlaybackSpeed(final float speed) {
        videoSink.setPlaybackSpeed(speed);
    }

    @Override
    public final boolean initialize(final androidx.media3.common.a a) {
        return true;
    }

    @Override
    public final void raiseFirstFrameState() {
        final VideoSinkImpl videoSink = this.videoSink;
        // Only moves the state from 0 to 1; a higher state is left unchanged.
        if (videoSink.firstFrameState == 0) {
            videoSink.firstFrameState = 1;
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final void setListener(final ExecutorListener executorListener, final ExecutorBinder executorBinder) {
        listener = executorListener;
        listenerExecutor = executorBinder;
    }

    @Override
    public final void onStopped() {
        // Stopping resets the clock, clears the start position and cancels any pending timing
        // token before update recomputes the controller.
        clock.reset();
        final VideoSinkImpl videoSink = this.videoSink;
        videoSink.started = false;
        videoSink.startPositionUs = -9223372036854775807L;
        final TimingController timings = videoSink.timingController;
        timings.started = false;
        final TimingController.TimingToken a = timings.token;
        if (a != null) {
            a.cancel();
        }
        timings.update();
    }

    @Override
    public final void onStarted() {
        clock.reset();
        videoSink.start();
    }

    @Override
    public final Surface getSurface() {
        final Surface surface = this.surface;
        // getClass() throws NullPointerException when no surface is set, for example after
        // clearOutputSurface.
        surface.getClass();
        return surface;
    }

    @Override
    public final void setOutputSurface(final Surface surface, final SurfaceSize surfaceSize) {
        this.surface = surface;
        videoSink.setOutputSurface(surface);
    }

    @Override
    public final void setFrameRateMode(final int frameRate) {
        final TimingController timings = videoSink.timingController;
        // An unchanged mode returns early, so updateFrameRate(true) runs only on a real change.
        if (timings.frameRateMode == frameRate) {
            return;
        }
        timings.frameRateMode = frameRate;
        timings.updateFrameRate(true);
    }

    @Override
    public final void onFormatChanged(final androidx.media3.common.a format, final long timestampUs, final int trackId, final List list) {
        // Only an empty list is accepted; anything else fails the state check.
        Assertions.checkState(list.isEmpty());
        final int videoWidth = format.v;
        final int videoHeight = format.w;
        final androidx.media3.common.a previousFormat = this.inputFormat;
        final int previousWidth = previousFormat.v;
        final FrameRenderLoop frameProcessor = this.frameProcessor;
        if (videoWidth != previousWidth || videoHeight != previousFormat.w) {
            final TimedQueue<VideoSize> sizeQueue = frameProcessor.sizeQueue;
            final long latestInput = frameProcessor.latestInputTimeUs;
            // A new size is keyed one past the latest input time, so it applies from the next
            // frame; with no input yet it is keyed at 0. Example: latest input 33000 keys it at
            // 33001.
            sizeQueue.add(latestInput == -9223372036854775807L ? 0L : latestInput + 1L, new VideoSize(videoWidth, videoHeight));
        }
        final float frameRate = format.A;
        // A new frame rate resets both estimator windows and its counters, then reports the
        // change.
        if (frameRate != inputFormat.A) {
            final FrameRateEstimator estimator = this.frameRateEstimator;
            estimator.rawRate = frameRate;
            estimator.activeWindow.reset();
            estimator.pendingWindow.reset();
            estimator.switching = false;
            estimator.lastTimestamp = -9223372036854775807L;
            estimator.stableFrames = 0;
            estimator.reportIfChanged();
        }
        inputFormat = format;
        if (timestampUs != lastTimestamp) {
            // With no frames waiting in the ring buffer, the new offset applies at once. Otherwise
            // it is queued behind the buffered frames, keyed at the latest input time plus one, or
            // at the fallback key when no input time is set.
            if (frameProcessor.offsetQueue.count == 0) {
                frameProcessor.releaseControl.onStreamChanged(trackId);
                frameProcessor.streamOffsetUs = timestampUs;
            } else {
                final TimedQueue<Long> expectedTimestampsQueue = frameProcessor.expectedTimestampsQueue;
                final long latestInput = frameProcessor.latestInputTimeUs;
                expectedTimestampsQueue.add(latestInput == -9223372036854775807L ? -4611686018427387904L : latestInput + 1L, timestampUs);
            }
            lastTimestamp = timestampUs;
        }
    }

    @Override
    public final void clearOutputSurface() {
        surface = null;
        videoSink.setOutputSurface(null);
    }

    @Override
    public final void signalEndOfInput() {
        final FrameRenderLoop frameProcessor = this.frameProcessor;
        // With no input ever received, both times become Long.MIN_VALUE, so the end time equals
        // the output time and isEnded is true at once.
        if (frameProcessor.latestInputTimeUs == -9223372036854775807L) {
            final long n = Long.MIN_VALUE;
            frameProcessor.latestInputTimeUs = n;
            frameProcessor.latestOutputTimeUs = n;
        }
        // The stream ends at the last queued input, and isEnded turns true once output reaches it.
        frameProcessor.endOfStreamTimeUs = frameProcessor.latestInputTimeUs;
    }

    @Override
    public final void flush(final boolean b) {
        // Only a full flush clears the sink's timing, start position and joining flag;
        // firstFrameState stays 0 if it was 0 and otherwise drops to 1.
        if (b) {
            final VideoSinkImpl videoSink = this.videoSink;
            videoSink.timingController.reset();
            videoSink.lastPresentationTimeUs = -9223372036854775807L;
            videoSink.firstFrameState = Math.min(videoSink.firstFrameState, 1);
            videoSink.startPositionUs = -9223372036854775807L;
            videoSink.joining = false;
        }
        clock.reset();
        final FrameRenderLoop frameProcessor = this.frameProcessor;
        final TimedQueue<VideoSize> sizeQueue = frameProcessor.sizeQueue;
        final LongRingBuffer offsetQueue = frameProcessor.offsetQueue;
        // Empties the ring buffer; tail -1 makes the next insert land at (-1 + 1) & mask = 0.
        offsetQueue.head = 0;
        offsetQueue.tail = -1;
        offsetQueue.count = 0;
        frameProcessor.latestInputTimeUs = -9223372036854775807L;
        frameProcessor.latestOutputTimeUs = -9223372036854775807L;
        frameProcessor.endOfStreamTimeUs = -9223372036854775807L;
        final TimedQueue<Long> expectedTimestampsQueue = frameProcessor.expectedTimestampsQueue;
        // All pending offsets but the newest are dropped; the newest becomes the current offset at
        // once, leaving the queue empty.
        if (expectedTimestampsQueue.size() > 0) {
            Assertions.verify(expectedTimestampsQueue.size() > 0);
            while (expectedTimestampsQueue.size() > 1) {
                expectedTimestampsQueue.pollFirst();
            }
            final Object o = expectedTimestampsQueue.pollFirst();
            o.getClass();
            frameProcessor.streamOffsetUs = (Long) o;
        }
        // Only the newest pending size is kept, re-queued at time 0 so it applies to the first
        // frame after the flush.
        if (sizeQueue.size() > 0) {
            Assertions.verify(sizeQueue.size() > 0);
            while (sizeQueue.size() > 1) {
                sizeQueue.pollFirst();
            }
            final Object element = sizeQueue.pollFirst();
            element.getClass();
            sizeQueue.add(0L, (VideoSize) element);
        }
        pendingEvents.clear();
    }

    @Override
    public final void setEffects(final List<Object> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isEnded() {
        final FrameRenderLoop frameProcessor = this.frameProcessor;
        final long k = frameProcessor.endOfStreamTimeUs;
        // Ended only when an end time is set and the output time has reached exactly that time.
        return k != -9223372036854775807L && frameProcessor.latestOutputTimeUs == k;
    }

    @Override
    public final boolean handleInputFrame(final long timeStamp, final FrameEvent frameEvent) {
        pendingEvents.add(frameEvent);
        final FrameRenderLoop frameProcessor = this.frameProcessor;
        final LongRingBuffer buffer = frameProcessor.offsetQueue;
        final int count = buffer.count;
        final long[] data = buffer.data;
        // Capacity stays a power of two so mask = capacity - 1 wraps indexes; a full buffer
        // doubles.
        if (count == data.length) {
            // full: double the capacity and unwrap the contents to the start
            final int newCapacity = data.length << 1;
            // Doubling past 2^30 overflows int to a negative value; the timestamp is then not
            // queued and false is returned.
            if (newCapacity < 0) {
                ArrayErrors.capacityExceeded();
                return false;
            }
            final long[] grown = new long[newCapacity];
            final int length = data.length;
            final int head = buffer.head;
            // Unwraps the contents in order. Example: capacity 4 with head 2 copies slots 2..3 to
            // 0..1 and slots 0..1 to 2..3, giving head 0, tail 3, capacity 8 and mask 7.
            final int headPart = length - head;
            System.arraycopy(data, head, grown, 0, headPart);
            System.arraycopy(buffer.data, 0, grown, headPart, head);
            buffer.head = 0;
            buffer.tail = buffer.count - 1;
            buffer.data = grown;
            buffer.mask = newCapacity - 1;
        }
        // + binds tighter than &, so this is (tail + 1) & mask; after the grow above, (3 + 1) & 7
        // = 4.
        final int index = buffer.tail = buffer.tail + 1 & buffer.mask;
        buffer.data[index] = timeStamp;
        buffer.count++;
        frameProcessor.latestInputTimeUs = timeStamp;
        // New input clears any earlier end time, so isEnded stays false until the next
        // signalEndOfInput.
        frameProcessor.endOfStreamTimeUs = -9223372036854775807L;
        listenerExecutor.execute(new FrameReleaseTask(this, 1));
        return true;
    }

    @Override
    public final boolean isReady(final boolean b) {
        return videoSink.isReady(b);
    }

    @Override
    public final void render(final long n, final long n2) throws VideoSink.VideoSinkException {
        try {
            frameProcessor.render(n, n2);
        } catch (final FrameException cause) {
            // Loop failures are rethrown wrapped with the current input format.
            final VideoSink.VideoSinkException ex = new VideoSink.VideoSinkException(cause, inputFormat);
            throw ex;
        }
    }

    @Override
    public final void setAllowFirstFrame(final boolean b) {
        videoSink.setAllowFirstFrame(b);
    }

    @Override
    public final void setVideoSizeListener(final VideoSizeListener videoSizeListener) {
        renderer = videoSizeListener;
    }

    @Override
    public final void setStreamOffset(final long n) {
        throw new UnsupportedOperationException();
    }
}
