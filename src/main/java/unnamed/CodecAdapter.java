/*
 * Interface over a media codec that callers drive through buffer indices. Input buffers are
 * dequeued, filled and queued; output buffers are dequeued, read and released. start, flush and
 * release manage the codec's life. A Factory builds an adapter from a Configuration2, which
 * carries the codec info, formats, surface, crypto and loudness manager.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface CodecAdapter

{

	/**
	 * Runs the task directly by default; implementations may override how it is run.
	 */
	default void runSafely(PendingTask runnable)
    {
        runnable.run();
    }

	/**
	 * Returns false by default, so an adapter supports no preset unless it overrides this.
	 */
	default boolean supportsPreset(CodecRendererBase.BufferCallback preset)
    {
        return false;
    }

	void setOutputBufferTimeout(int outputBufferTimeoutLimit,
                                long outputBufferTimeout);

	/**
	 * The returned index is then passed to getInputBuffer and queueInputBuffer.
	 */
	int dequeueInputBufferIndex();

	/**
	 * Fills bufferInfo for the returned index, which then goes to getOutputBuffer and
	 * releaseOutputBuffer.
	 */
	int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

	ByteBuffer getInputBuffer(int index);

	ByteBuffer getOutputBuffer(int index);

	MediaFormat getOutputFormat();

	void setVideoScalingMode(int scalingMode);

	void setOutputSurface(Surface surface);

	void setParameters(Bundle params);

	void flush();

	void setPendingParameters(ArrayList pendingParameterKeys);

	void setParameterList(ArrayList pendingParameterKeys);

	void releaseOutputBuffer(int bufferIndex);

	void queueInputBuffer(int index, int offset, int size, long presentationTimeUs);

	/**
	 * Like queueInputBuffer, except that the data is encrypted as described by cryptoInfo.
	 */
	void queueSecureInputBuffer(int index, CryptoInfoHolder cryptoInfo, long presentationTimeUs,
                                int flags);

	void start();

	void setOnFrameRenderedListener(RendererHost.FrameRenderedListener listener, Handler handler);

	void release();

	interface Feature2

	{
	}

	interface Factory
    {
        CodecAdapter create(Configuration2 configuration)
                throws IOException;
    }

	/**
	 * Holds, unchanged, the values passed to Factory.create for setting up one codec.
	 */
	final class Configuration2 {

		public final CodecInfo loaderInfo;

		public final MediaFormat mediaFormat;

		public final androidx.media3.common.a format;

		public final Surface surface;

		public final MediaCrypto crypto;

		public final LoudnessCodecManager loudnessManager;

		public Configuration2(
				CodecInfo loaderInfo,
				MediaFormat mediaFormat,
				androidx.media3.common.a format,
				Surface surface,
				MediaCrypto crypto,
				LoudnessCodecManager loudnessManager)
        {
            this.loaderInfo = loaderInfo;
            this.mediaFormat = mediaFormat;
            this.format = format;
            this.surface = surface;
            this.crypto = crypto;
            this.loudnessManager = loudnessManager;
        }
	}
}
