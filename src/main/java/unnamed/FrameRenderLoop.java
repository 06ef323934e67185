/*
 * Paces decoded video frames from a queue of pending timestamps. drainFrames peeks the oldest
 * timestamp, applies any stream offset queued for it, feeds the frame-rate estimator, and asks the
 * scheduler whether to render, skip or hold the frame. Sizes and offsets wait in timed queues
 * keyed by timestamp and are looked up as frames pass. Each rendered or skipped frame pops one
 * timestamp and consumes one of the host's pending events, so both must be enqueued in step.
 */
package unnamed;


import com.google.android.exoplayer2.video.VideoSize;
public final class FrameRenderLoop {
    public final FrameRateEstimator clock;
    public final VideoSinkRenderer.FormatHolder callbackHolder;
    public final VideoSinkImpl frameScheduler;
    public final ClockSource frameReleaser;

    public final VideoSinkImpl.FrameInfo frameInfo;
    public long streamOffsetUs;                              // 流偏移（us）

    public final LongRingBuffer timestampQueue;
    public long lastFrameTimeUs;
    public long lastRenderTimeUs;
    public final TimedQueue<VideoSize> sizeQueue;
    public final TimedQueue<Long> offsetQueue;
    public VideoSize currentSize;

    public long lastReleaseTimeUs;

    public FrameRenderLoop(
            VideoSinkRenderer.FormatHolder callbackHolder,
            VideoSinkImpl frameScheduler,
            ClockSource frameReleaser,
            FrameRateEstimator clock) {
        this.callbackHolder = callbackHolder;
        this.frameScheduler = frameScheduler;
        this.frameReleaser = frameReleaser;
        this.clock = clock;

        this.frameInfo = new VideoSinkImpl.FrameInfo();
        sizeQueue = new TimedQueue<>();
        offsetQueue = new TimedQueue<>();
        LongRingBuffer queue = new LongRingBuffer();
        // Capacity is rounded up to a power of two so the mask can wrap indices
        int capacity = 16;
        // 16 already has exactly one set bit, so this branch is skipped and the mask below is 15.
        if (Integer.bitCount(16) != 1) {
            capacity = Integer.highestOneBit(15) << 1;
        }
        queue.head = 0;
        queue.tail = -1;
        queue.size = 0;
        queue.elements = new long[capacity];
        queue.mask = capacity - 1;
        timestampQueue = queue;
        lastRenderTimeUs = -9223372036854775807L;
        currentSize = VideoSize.UNKNOWN;
        lastFrameTimeUs = -9223372036854775807L;
        lastReleaseTimeUs = -9223372036854775807L;
    }

    /**
     * Loops until the queue is empty or a frame must wait (decision 4 or 5). positionUs and
     * elapsedRealtimeUs are passed to every decision unchanged.
     */
    public final void drainFrames(
            long positionUs, long elapsedRealtimeUs) throws VideoSinkException {
        VideoSinkRenderer.FormatHolder formatHolder = this.callbackHolder;
        VideoSinkRenderer host = formatHolder.owner;
        while (true) {
            LongRingBuffer queue = this.timestampQueue;
            int queueSize = queue.size;
            if (queueSize == 0) {
                return;
            }
            if (queueSize == 0) {
                QueueChecks.onEmpty();
                return;
            }
            // Peek at the oldest pending timestamp without removing it
            long timestampUs = queue.elements[queue.head];

            Long nextStream = this.offsetQueue.pollFloor(timestampUs);
            // The Long is unboxed here, so the values are compared numerically rather than by
            // identity; a changed offset moves the scheduler to state 2 before the decision.
            if (nextStream != null && nextStream != this.streamOffsetUs) {
                this.streamOffsetUs = nextStream;
                this.frameScheduler.setState(2);
            }

            // The timestamp is scaled by 1000 before it reaches the estimator, so 40000 becomes
            // 40000000.
            this.clock.onFrameTime(timestampUs * 1000L);
            long framePresentationTimeUs = timestampUs;
            boolean isLastFrame = false;

            // 预计算所需参数
            final long streamOffsetUs = this.streamOffsetUs;
            final long frameReleaseTimeNs = this.clock.averageInterval();
            final long frameReleaseTimeSampleCount = this.clock.sampleCount;

            // ===== 使用预分配的结果容器 =====
            int decision =
                    this.frameScheduler.decideFrame(
                            framePresentationTimeUs,
                            positionUs,
                            elapsedRealtimeUs,
                            streamOffsetUs,
                            isLastFrame,
                            /* treatDroppedBuffersAsSkipped = */ false,
                            frameReleaseTimeNs,
                            frameReleaseTimeSampleCount,
                            frameInfo);

            // Decisions 4 and 5 keep the frame queued, so only the others go through the frame
            // releaser, including an unknown value just before the default case throws.
            if (decision != 5 && decision != 4) {
                this.frameReleaser.release(framePresentationTimeUs, frameInfo.bufferTimeUs);
            }

            // After cases 0 to 3 the break leaves only the switch, so the loop moves on to the
            // next timestamp; cases 4 and 5 return and leave the frame at the head for a later
            // call.
            switch (decision) {
                case 0:
                case 1:
                    this.lastFrameTimeUs = timestampUs;
                    boolean immediately = decision == 0;

                    // Removes the timestamp peeked above; its value drives the size lookup and the
                    // render call.
                    long releasedTimestampUs = timestampQueue.pop();
                    VideoSize newSize = this.sizeQueue.pollFloor(releasedTimestampUs);

                    // A format is rebuilt and listeners are told only for a known size that
                    // differs from the last one, so repeated or unknown sizes cause no event.
                    if (newSize != null && !newSize.equals(VideoSize.UNKNOWN) && !newSize.equals(this.currentSize)) {
                        this.currentSize = newSize;
                        androidx.media3.common.a.a_2 builder = new androidx.media3.common.a.a_2();
                        builder.u = newSize.width;
                        builder.v = newSize.height;
                        builder.n = MimeTypeUtil.normalize("video/raw");
                        formatHolder.format = new androidx.media3.common.a(builder);

                        host.listenerExecutor.execute(new SizeChangedRunnable(formatHolder, newSize));
                    }

                    // Decision 0 releases at the current System.nanoTime(); decision 1 uses the
                    // release time the scheduler wrote into frameInfo.
                    final long releaseTimeNs = immediately ? System.nanoTime() : frameInfo.releaseTimeUs;

                    // Only the first frame rendered after the scheduler was in a state other than
                    // 3 triggers the first-frame notice, and only when the host has a surface.
                    boolean isInitialFrame = frameScheduler.state != 3;
                    frameScheduler.state = 3;
                    frameScheduler.stateChangeTimeUs = ArrayUtil.msToUs(frameScheduler.clock.elapsedRealtime());

                    if (isInitialFrame && host.surface != null) {
                        host.listenerExecutor.execute(new FirstFrameNotifier(formatHolder));
                    }

                    androidx.media3.common.a currentFormat = formatHolder.format;
                    // Before any size has been seen the holder has no format, so an empty one is
                    // built for the render call.
                    if (currentFormat == null) {
                        androidx.media3.common.a.a_2 builder = new androidx.media3.common.a.a_2();
                        currentFormat = new androidx.media3.common.a(builder);
                    }

                    host.renderer.renderFrame(releasedTimestampUs, releaseTimeNs, currentFormat, null);

                    // Each rendered frame completes the head pending event with the same release
                    // time.
                    host.pendingEvents.remove().render(releaseTimeNs);
                    break;
                case 2:
                case 3:
                    this.lastFrameTimeUs = timestampUs;
                    // A skipped frame still records its time and pops its timestamp, then posts a
                    // ViewUpdateRunnable and skips the head pending event.
                    timestampQueue.pop();
                    //notifyFrameSkipped
                    host.listenerExecutor.execute(new ViewUpdateRunnable(formatHolder, 1));
                    host.pendingEvents.remove().skip();
                    break;
                case 4:
                    // Decision 4 records the timestamp as seen but leaves it queued; decision 5
                    // returns with no state change.
                    this.lastFrameTimeUs = timestampUs;
                    return;

                case 5:
                    return;

                default:
                    ErrorReporter.throwIllegalState(String.valueOf(decision));
                    return;
            }

        }
    }
}
