/*
 * Decodes a bitmap from an InputStream through a BitmapDownsampler, reusing pooled stream
 * wrappers. decode wraps the input in a RecyclableStream unless it already is one and borrows a
 * SafeInputStream from a shared static pool to sit in front of it. It also passes a callback that
 * fails the result if that wrapper recorded a read error. Whether decoding succeeds or throws, the
 * wrapper is cleared and returned to the pool, and a stream created here is released.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class PooledStreamBitmapDecoder implements ResourceDecoder {
    public final BitmapDownsampler downsampler;
    public final Options arrayPool;

    public PooledStreamBitmapDecoder(BitmapDownsampler downsampler, Options arrayPool) {
        this.downsampler = downsampler;
        this.arrayPool = arrayPool;
    }

    @Override // unnamed.ResourceDecoder
    public final boolean handles(Object source, com.bumptech.glide.load.Options options) throws IOException {
        return true;
    }

    @Override // unnamed.ResourceDecoder
    public final Resource decode(Object obj, int width, int height, com.bumptech.glide.load.Options options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        RecyclableStream stream;
        boolean ownsStream;
        // A stream passed in as a RecyclableStream belongs to the caller and is left alone; only
        // one created here is released afterwards.
        if (inputStream instanceof RecyclableStream) {
            stream = (RecyclableStream) inputStream;
            ownsStream = false;
        } else {
            stream = new RecyclableStream(inputStream, this.arrayPool);
            ownsStream = true;
        }
        ArrayDeque pool = SafeInputStream.POOL;
        SafeInputStream pooled;
        // The pool is shared static state, so every poll and offer is done under its lock.
        synchronized (pool) {
            pooled = (SafeInputStream) pool.poll();
        }
        SafeInputStream safeInputStream = pooled == null ? new SafeInputStream() : pooled;
        safeInputStream.source = stream;
        StreamImageReader reader = new StreamImageReader(safeInputStream);
        ExceptionRecyclingCallback exceptionRecyclingCallback = new ExceptionRecyclingCallback(stream, safeInputStream);
        DecodedBitmap decoded;
        try {
            decoded = this.downsampler.decode(reader, width, height, options, exceptionRecyclingCallback);
        } catch (Throwable th) {
            // lastError and source are cleared before the wrapper goes back to the pool, so a
            // later decode does not see this decode's error or stream.
            safeInputStream.lastError = null;
            safeInputStream.source = null;
            synchronized (pool) {
                pool.offer(safeInputStream);
            }
            if (ownsStream) {
                stream.release();
            }
            throw th;
        }
        safeInputStream.lastError = null;
        safeInputStream.source = null;
        synchronized (pool) {
            pool.offer(safeInputStream);
        }
        if (ownsStream) {
            stream.release();
        }
        return decoded;
    }

    public static final class ExceptionRecyclingCallback implements BitmapDownsampler.DecodeCallbacks {
        public final RecyclableStream stream;
        public final SafeInputStream state;

        public ExceptionRecyclingCallback(RecyclableStream stream, SafeInputStream state) {
            this.stream = stream;
            this.state = state;
        }

        @Override // unnamed.BitmapDownsampler.DecodeCallbacks
        public final void onBoundsObtained() {
            RecyclableStream recyclableStream = this.stream;
            synchronized (recyclableStream) {
                // Once the bounds are known, the mark limit is raised to the current buffer length
                // while holding the stream's lock.
                recyclableStream.markLimit = recyclableStream.buffer.length;
            }
        }

        @Override // unnamed.BitmapDownsampler.DecodeCallbacks
        public final void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) throws IOException {
            // A read error recorded by the wrapper fails the decode here, before decode clears
            // lastError, and the decoded bitmap goes back to the pool instead of to the caller.
            IOException iOException = this.state.lastError;
            if (iOException != null) {
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }
                throw iOException;
            }
        }
    }
}
