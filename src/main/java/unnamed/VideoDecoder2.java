/*
 * Decoder contract addressed by buffer index. Callers take an input index, fill the buffer from
 * getInputBuffer, and queue it either plain or with crypto info. They then take an output index
 * together with its BufferInfo, read the output, and release it with or without rendering.
 * Configuration bundles what a decoder is set up with, and Defaults holds one shared kb7.a.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface VideoDecoder2 {

    /**
     * Immutable bundle of codec info, format, output surface and crypto, any of which may be
     * passed as null since the constructor does no checks.
     */
    final class Configuration {
        public final og4 codec;
        public final MediaFormat format;
        public final Surface surface;
        public final MediaCrypto crypto;

        public Configuration(og4 codecInfo, MediaFormat mediaFormat, Surface surface, MediaCrypto mediaCrypto) {
            this.codec = codecInfo;
            this.format = mediaFormat;
            this.surface = surface;
            this.crypto = mediaCrypto;
        }
    }

    interface Defaults {
        /**
         * Interface fields are implicitly static and final, so every implementer shares this
         * single kb7.a instance.
         */
        kb7.a options = new kb7.a();
    }

    void flush();

    int dequeueInputBufferIndex();

    /**
     * The render flag decides whether the released buffer is shown or only returned.
     */
    void releaseOutputBuffer(int index, boolean render);

    void release();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    void setOnFrameRenderedListener(oh4.b frameRenderedListener, Handler handler);

    void queueSecureInputBuffer(int index, m91 cryptoInfo, long timeUs);

    ByteBuffer getInputBuffer(int index);

    void queueInputBuffer(int index, int offset, int size, long timeUs);

    MediaFormat getOutputFormat();

    ByteBuffer getOutputBuffer(int index);

    void setVideoScalingMode(int scalingMode);

    void setParameters(Bundle bundle);

    /**
     * A variant of release that carries a render time in nanoseconds for the given index.
     */
    void setOutputBufferRenderTime(int index, long renderTimeNs);

    void setOutputSurface(Surface surface);
}
