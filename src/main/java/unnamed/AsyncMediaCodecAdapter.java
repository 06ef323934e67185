/*
 * Forwards MediaCodec input, secure input and parameter calls to a handler thread. Each queue call
 * packs its arguments into a PendingOperation taken from a shared pool and posts it as a message.
 * The handler runs the codec call and then returns the holder to the pool. Errors thrown on the
 * handler thread are stored in pendingError and rethrown by release(), which each queue call and
 * setParameters call runs first, so a failure surfaces on the caller's next call. start() must run
 * before any queue call, because it creates the handler.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link CodecController} that hands-off the control to underlying {@link MediaCodec}.
 *
 * <p>This class implements {@link CodecController} interface, by dispatching input buffer and
 * parameter calls to the associated {@link MediaCodec} on a handler thread.
 */
public final class AsyncMediaCodecAdapter implements CodecController {
  /**
   * Message codes; any other what value is recorded as an IllegalStateException.
   */
  private static final int MSG_QUEUE_INPUT = 1;
  private static final int MSG_QUEUE_SECURE_INPUT = 2;
  private static final int MSG_FLUSH = 3;
  private static final int MSG_SET_PARAMETERS = 4;

  /**
   * Reusable operation holders shared by all adapters; access is synchronized on POOL itself.
   */
  public static final ArrayDeque<PendingOperation> POOL = new ArrayDeque<>();
  /**
   * Lock that serializes queueSecureInputBuffer across all instances below API 31.
   */
  public static final Object POOL_LOCK = new Object();

  /**
   * Null until start() runs, so queue calls before that throw NullPointerException.
   */
  public Handler handler;
  /**
   * Read and written only by the caller-side methods; the handler never reads it.
   */
  public boolean started;
  public final MediaCodec codec;
  public final HandlerThread thread;
  /**
   * Opened by the handler on MSG_FLUSH; flushSynchronously closes it and waits on its monitor.
   */
  public final ConditionVariable condition;

  /** {@link AtomicReference} holding the first exception that occurred. */
  public final AtomicReference<RuntimeException> pendingError;

  public AsyncMediaCodecAdapter(MediaCodec codec, HandlerThread thread) {
    ConditionVariable condition = new ConditionVariable();
    this.codec = codec;
    this.thread = thread;
    this.condition = condition;
    this.pendingError = new AtomicReference<>();
  }

  /**
   * Reuses a pooled holder when one is free, otherwise allocates one.
   */
  public static PendingOperation obtainOperation() {
    synchronized (POOL) {
      return POOL.isEmpty() ? new PendingOperation() : POOL.removeFirst();
    }
  }

  @Override
  public void queueInputBuffer(int index, int size, int flags, long presentationTimeUs) {
    // Rethrows any earlier handler-thread failure before queuing more work.
    release();
    PendingOperation operation = obtainOperation();
    operation.bufferIndex = index;
    operation.size = size;
    operation.presentationTimeUs = presentationTimeUs;
    operation.flags = flags;
    handler.obtainMessage(MSG_QUEUE_INPUT, operation).sendToTarget();
  }

  @Override
  public void queueSecureInputBuffer(
      int index, CryptoInfoHolder cryptoInfo, long presentationTimeUs, int flags) {
    release();
    PendingOperation operation = obtainOperation();
    operation.bufferIndex = index;
    // The handler does not read size for secure input; it passes cryptoInfo instead.
    operation.size = 0;
    operation.presentationTimeUs = presentationTimeUs;
    operation.flags = flags;
    // The holder's CryptoInfo survives pool round trips, so arrays from an earlier use are
    // overwritten in place when they are large enough.
    MediaCodec.CryptoInfo frameworkCryptoInfo = operation.cryptoInfo;
    frameworkCryptoInfo.numSubSamples = cryptoInfo.subSampleCount;

    // Reuse the existing arrays when they are large enough, otherwise copy.
    int[] clearBytes = cryptoInfo.clearBytes;
    int[] numBytesOfClearData = frameworkCryptoInfo.numBytesOfClearData;
    if (clearBytes != null) {
      if (numBytesOfClearData != null && numBytesOfClearData.length >= clearBytes.length) {
        System.arraycopy(clearBytes, 0, numBytesOfClearData, 0, clearBytes.length);
      } else {
        numBytesOfClearData = Arrays.copyOf(clearBytes, clearBytes.length);
      }
    }
    frameworkCryptoInfo.numBytesOfClearData = numBytesOfClearData;

    int[] encryptedBytes = cryptoInfo.encryptedBytes;
    int[] numBytesOfEncryptedData = frameworkCryptoInfo.numBytesOfEncryptedData;
    if (encryptedBytes != null) {
      if (numBytesOfEncryptedData != null && numBytesOfEncryptedData.length >= encryptedBytes.length) {
        System.arraycopy(encryptedBytes, 0, numBytesOfEncryptedData, 0, encryptedBytes.length);
      } else {
        numBytesOfEncryptedData = Arrays.copyOf(encryptedBytes, encryptedBytes.length);
      }
    }
    frameworkCryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;

    byte[] sourceKey = cryptoInfo.key;
    byte[] key = frameworkCryptoInfo.key;
    if (sourceKey != null) {
      if (key != null && key.length >= sourceKey.length) {
        System.arraycopy(sourceKey, 0, key, 0, sourceKey.length);
      } else {
        key = Arrays.copyOf(sourceKey, sourceKey.length);
      }
    }
    // A null source with no earlier array leaves key null, and this throws.
    Objects.requireNonNull(key);
    frameworkCryptoInfo.key = key;

    byte[] sourceIv = cryptoInfo.iv;
    byte[] iv = frameworkCryptoInfo.iv;
    if (sourceIv != null) {
      if (iv != null && iv.length >= sourceIv.length) {
        System.arraycopy(sourceIv, 0, iv, 0, sourceIv.length);
      } else {
        iv = Arrays.copyOf(sourceIv, sourceIv.length);
      }
    }
    Objects.requireNonNull(iv);
    frameworkCryptoInfo.iv = iv;

    frameworkCryptoInfo.mode = cryptoInfo.mode;
    // A new Pattern is built on each call from the blocks-to-encrypt and blocks-to-skip counts.
    frameworkCryptoInfo.setPattern(
        new MediaCodec.CryptoInfo.Pattern(cryptoInfo.blocksToEncrypt, cryptoInfo.blocksToSkip));
    handler.obtainMessage(MSG_QUEUE_SECURE_INPUT, operation).sendToTarget();
  }

  @Override
  public void release() {
    // getAndSet clears the error, so each stored failure is thrown only once.
    RuntimeException exception = pendingError.getAndSet(null);
    if (exception != null) {
      throw exception;
    }
  }

  /**
   * Removing all messages first discards queued work that has not run; the marker then runs after
   * any message in progress, and the caller blocks until the marker opens the condition.
   */
  public void flushSynchronously() throws InterruptedException {
    handler.removeCallbacksAndMessages(null);
    synchronized (condition) {
      condition.isOpen = false;
    }
    handler.obtainMessage(MSG_FLUSH).sendToTarget();
    synchronized (condition) {
      // Looping guards against spurious wakeups.
      while (!condition.isOpen) {
        condition.wait();
      }
    }
  }

  @Override
  public void flush() {
    // Does nothing before start().
    if (started) {
      try {
        flushSynchronously();
      } catch (InterruptedException e) {
        // Restores the interrupt flag before turning the interruption into an exception.
        Thread.currentThread().interrupt();
        Preconditions8.throwIllegalState(e);
      }
    }
  }

  @Override
  public void setParameters(Bundle params) {
    release();
    handler.obtainMessage(MSG_SET_PARAMETERS, params).sendToTarget();
  }

  @Override
  public void shutdown() {
    if (started) {
      // Flushes before quitting, so the handler has finished its current message.
      flush();
      thread.quit();
    }
    started = false;
  }

  @Override
  public void start() {
    if (!started) {
      // The thread is started before getLooper, which needs a running thread to return its looper.
      thread.start();
      handler =
          new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
              PendingOperation operation = null;
              switch (msg.what) {
                case MSG_QUEUE_INPUT:
                  operation = (PendingOperation) msg.obj;
                  int bufferIndex = operation.bufferIndex;
                  int size = operation.size;
                  long presentationTimeUs = operation.presentationTimeUs;
                  int flags = operation.flags;
                  try {
                    codec.queueInputBuffer(bufferIndex, 0, size, presentationTimeUs, flags);
                  } catch (RuntimeException e) {
                    // Keeps only the first error: compareAndSet stores e only when the slot is
                    // empty, and the loop stops once any error is present.
                    while (!pendingError.compareAndSet(null, e) && pendingError.get() == null) {
                      // no-op
                    }
                  }
                  break;
                case MSG_QUEUE_SECURE_INPUT:
                  operation = (PendingOperation) msg.obj;
                  bufferIndex = operation.bufferIndex;
                  MediaCodec.CryptoInfo cryptoInfo = operation.cryptoInfo;
                  presentationTimeUs = operation.presentationTimeUs;
                  flags = operation.flags;
                  try {
                    // From API 31 the call runs without the shared lock; below that it is
                    // serialized on POOL_LOCK.
                    if (Build.VERSION.SDK_INT >= 31) {
                      codec.queueSecureInputBuffer(bufferIndex, 0, cryptoInfo, presentationTimeUs, flags);
                    } else {
                      synchronized (POOL_LOCK) {
                        codec.queueSecureInputBuffer(bufferIndex, 0, cryptoInfo, presentationTimeUs, flags);
                      }
                    }
                  } catch (RuntimeException e) {
                    while (!pendingError.compareAndSet(null, e) && pendingError.get() == null) {
                      // no-op
                    }
                  }
                  break;
                case MSG_FLUSH:
                  // Wakes the caller blocked in flushSynchronously.
                  condition.open();
                  break;
                case MSG_SET_PARAMETERS:
                  Bundle params = (Bundle) msg.obj;
                  try {
                    codec.setParameters(params);
                  } catch (RuntimeException e) {
                    while (!pendingError.compareAndSet(null, e) && pendingError.get() == null) {
                      // no-op
                    }
                  }
                  break;
                default:
                  IllegalStateException error = new IllegalStateException(String.valueOf(msg.what));
                  while (!pendingError.compareAndSet(null, error) && pendingError.get() == null) {
                    // no-op
                  }
                  break;
              }
              // Only queue messages carry a holder, and it goes back to the pool after the codec
              // call.
              if (operation != null) {
                synchronized (POOL) {
                  POOL.add(operation);
                }
              }
            }
          };
      started = true;
    }
  }

  /**
   * Mutable argument holder recycled through POOL; each use overwrites its fields.
   */
  public static final class PendingOperation {
    public int bufferIndex;
    public int size;
    public long presentationTimeUs;
    public int flags;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
  }
}
