/*
 * Adapts an Android MediaCodec to the MediaCodecAdapter interface, forwarding most calls directly
 * to the codec. The nested factory creates the codec by name, configures and starts it, then wraps
 * it, releasing the codec if any step throws. On API 35 and above the wrapper records the codec
 * with the given LoudnessCodecManager when constructed and removes it on release, so each wrapper
 * built should later be released.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class MediaCodecWrapper implements MediaCodecAdapter {
    public final MediaCodec codec;
    /**
     * Can be null; consulted only on API 35 and above.
     */
    public final LoudnessCodecManager loudnessCodecManager;

    public static final class CodecFactory implements MediaCodecAdapter.Factory {
        /**
         * Opens the codec named by the loader info inside a trace section tagged with that name.
         */
        public static MediaCodec createMediaCodec(MediaCodecAdapter.Configuration2 configuration) throws IOException {
            MediaCodec createByCodecName;
            String str = configuration.loaderInfo.name;
            Trace.beginSection("createCodec:" + str);
            createByCodecName = MediaCodec.createByCodecName(str);
            Trace.endSection();
            return createByCodecName;
        }

        @Override // unnamed.MediaCodecAdapter.Factory
        @SuppressLint({"WrongConstant"})
        public final MediaCodecAdapter create(MediaCodecAdapter.Configuration2 configuration) throws IOException {
            MediaCodec mediaCodec = null;
            try {
                mediaCodec = createMediaCodec(configuration);
                Trace.beginSection("configureCodec");
                Surface surface = configuration.surface;
                // The flags are 8 only when there is no output surface, the codec supports
                // detached surfaces and the API level is at least 35; in every other case they
                // stay 0.
                int i = 0;
                if (surface == null && configuration.loaderInfo.detachedSurfaceSupported) {
                    if (Build.VERSION.SDK_INT >= 35) {
                        i = 8;
                    }
                }
                mediaCodec.configure(configuration.mediaFormat, surface, configuration.crypto, i);
                Trace.endSection();
                Trace.beginSection("startCodec");
                mediaCodec.start();
                Trace.endSection();
                return new MediaCodecWrapper(mediaCodec, configuration.bufferHelper);
            } catch (IOException | RuntimeException e) {
                // The codec is null if creation itself failed; otherwise it is released before the
                // exception is rethrown so it is not left allocated.
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
                throw e;
            }
        }
    }

    public MediaCodecWrapper(MediaCodec mediaCodec, LoudnessCodecManager loudnessCodecManager) {
        this.codec = mediaCodec;
        this.loudnessCodecManager = loudnessCodecManager;
        if (Build.VERSION.SDK_INT >= 35) {
            if (loudnessCodecManager == null) {
                return;
            }
            LoudnessCodecController loudnessCodecController = loudnessCodecManager.loudnessController;
            // With no loudness controller the codec is still recorded; with one, it is recorded
            // only if the controller accepts it, and checkState requires the add to return true.
            if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(mediaCodec)) {
                Assertions.checkState(loudnessCodecManager.codecs.add(mediaCodec));
            }
        }
    }

    @Override // unnamed.MediaCodecAdapter
    public final void queueInputBuffer(int i, int i2, int i3, long j) {
        // The adapter's order is (index, size, flags, timeUs); MediaCodec takes (index, offset,
        // size, timeUs, flags), with offset always 0.
        this.codec.queueInputBuffer(i, 0, i2, j, i3);
    }

    @Override // unnamed.MediaCodecAdapter
    public final void queueSecureInputBuffer(int i, CryptoInfoHolder cryptoInfoHolder, long j, int i2) {
        // Encrypted counterpart of the call above, using the holder's framework CryptoInfo and
        // offset 0.
        this.codec.queueSecureInputBuffer(i, 0, cryptoInfoHolder.frameworkCryptoInfo, j, i2);
    }

    @Override // unnamed.MediaCodecAdapter
    public final void setVideoScalingMode(int i) {
        this.codec.setVideoScalingMode(i);
    }

    @Override // unnamed.MediaCodecAdapter
    public final void setOutputSurface(Surface surface) {
        this.codec.setOutputSurface(surface);
    }

    @Override // unnamed.MediaCodecAdapter
    public final void setOutputBufferTimeout(int i, long j) {
        // Releases output buffer i for rendering, with j as the render timestamp in nanoseconds.
        this.codec.releaseOutputBuffer(i, j);
    }

    @Override // unnamed.MediaCodecAdapter
    public final int dequeueInputBufferIndex() {
        // Zero timeout: returns at once, with -1 when no input buffer is free.
        return this.codec.dequeueInputBuffer(0L);
    }

    @Override // unnamed.MediaCodecAdapter
    public final void flush() {
        this.codec.flush();
    }

    @Override // unnamed.MediaCodecAdapter
    public final int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        int dequeueOutputBuffer;
        // Polls with zero timeout and loops past -3 (INFO_OUTPUT_BUFFERS_CHANGED); other negative
        // codes, such as a format change or try-again, go back to the caller.
        do {
            dequeueOutputBuffer = this.codec.dequeueOutputBuffer(bufferInfo, 0L);
        } while (dequeueOutputBuffer == -3);
        return dequeueOutputBuffer;
    }

    @Override // unnamed.MediaCodecAdapter
    public final ByteBuffer getInputBuffer(int i) {
        return this.codec.getInputBuffer(i);
    }

    @Override // unnamed.MediaCodecAdapter
    public final ByteBuffer getOutputBuffer(int i) {
        return this.codec.getOutputBuffer(i);
    }

    @Override // unnamed.MediaCodecAdapter
    public final MediaFormat getOutputFormat() {
        return this.codec.getOutputFormat();
    }

    @Override // unnamed.MediaCodecAdapter
    public final void start() {
        this.codec.detachOutputSurface();
    }

    @Override // unnamed.MediaCodecAdapter
    public final void releaseOutputBuffer(int i) {
        // The false argument discards the buffer without rendering it.
        this.codec.releaseOutputBuffer(i, false);
    }

    @Override // unnamed.MediaCodecAdapter
    public final void setParameterList(ArrayList arrayList) {
        this.codec.subscribeToVendorParameters(arrayList);
    }

    @Override // unnamed.MediaCodecAdapter
    public final void setOnFrameRenderedListener(RendererHost.FrameRenderedListener frameRenderedListener, Handler handler) {
        // The proxy also holds this adapter; its callbacks are delivered on the handler's thread.
        FrameRenderedProxy frameRenderedProxy = new FrameRenderedProxy(this, frameRenderedListener);
        this.codec.setOnFrameRenderedListener(frameRenderedProxy, handler);
    }

    @Override // unnamed.MediaCodecAdapter
    public final void setPendingParameters(ArrayList arrayList) {
        this.codec.unsubscribeFromVendorParameters(arrayList);
    }

    @Override // unnamed.MediaCodecAdapter
    public final void release() {
        LoudnessCodecManager loudnessCodecManager;
        MediaCodec mediaCodec;
        try {
            // The codec is stopped before release only on API 30 to 32.
            if (Build.VERSION.SDK_INT >= 30 && Build.VERSION.SDK_INT < 33) {
                this.codec.stop();
            }
        } finally {
            // Reached even if stop throws, so the loudness entry removal and the codec release run
            // whether or not stop succeeds.
            int i = Build.VERSION.SDK_INT;
            if (i >= 35 && (loudnessCodecManager = this.loudnessCodecManager) != null) {
                loudnessCodecManager.removeCodec(this.codec);
            }
            mediaCodec = this.codec;
            mediaCodec.release();
        }
    }

    @Override // unnamed.MediaCodecAdapter
    public final void setParameters(Bundle bundle) {
        this.codec.setParameters(bundle);
    }
}
