package unnamed;

import java.nio.ByteBuffer;

/** Trims a number of frames from the start and from the end of the audio. */
public final class AudioTrimProcessor extends ByteBufferTransformer {
  public boolean active;
  public int leadingFrames;
  public int remainingSkip;
  public int trailingFrames;
  public byte[] buffer2;
  public int bufferedBytes;
  public long trimmedSamples;

  @Override
  public final boolean isEnded() {
    // Reports ended only after the held-back trailing bytes have been drained by takeOutput.
    return super.isEnded() && bufferedBytes == 0;
  }

  @Override
  public final ByteBuffer takeOutput() {
    if (super.isEnded() && bufferedBytes > 0) {
      // Once the input has ended, the bytes still held back in the end buffer are output.
      ensureOutputBuffer(bufferedBytes).put(buffer2, 0, bufferedBytes).flip();
      bufferedBytes = 0;
    }
    return super.takeOutput();
  }

  @Override
  public final void queueInput(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int remaining = limit - position;
    if (remaining == 0) {
      return;
    }

    int bytesToIgnore = Math.min(remaining, remainingSkip);
    // Skipped bytes are counted in whole frames, so a partial frame adds nothing.
    trimmedSamples += bytesToIgnore / inputAudioFormat.bytesPerFrame;
    remainingSkip -= bytesToIgnore;
    inputBuffer.position(position + bytesToIgnore);
    // While the skip is incomplete the whole buffer has been consumed and nothing is output.
    if (remainingSkip > 0) {
      return;
    }

    // The rest of the input passes through the end buffer, which holds back the trailing bytes.
    int bytesToWrite = remaining - bytesToIgnore;
    // Number of bytes that no longer fit in the end buffer and can be output.
    int outputSize = bufferedBytes + bytesToWrite - buffer2.length;
    ByteBuffer output = ensureOutputBuffer(outputSize);
    // Older held-back bytes go out before any new input, which keeps the order. Example: end
    // buffer 8 bytes and full, 12 new bytes: outputSize 12, all 8 held bytes go out, then 4 input
    // bytes, and the last 8 input bytes refill the end buffer.
    int flushedBytesToWrite = Constants.clamp(outputSize, /* min= */ 0, bufferedBytes);
    output.put(buffer2, 0, flushedBytesToWrite);
    int inputBytesToWrite = Constants.clamp(outputSize - flushedBytesToWrite, /* min= */ 0, bytesToWrite);
    // Copy until inputBuffer's limit, and then restore its original value.
    inputBuffer.limit(inputBuffer.position() + inputBytesToWrite);
    output.put(inputBuffer);
    inputBuffer.limit(limit);

    // We've copied the input buffer to the output but still have remaining bytes in it that need
    // storing between buffers.
    int remainingBytesToWrite = bytesToWrite - inputBytesToWrite;
    bufferedBytes -= flushedBytesToWrite;
    // Moves the bytes still held to the front so new input can be appended after them.
    System.arraycopy(buffer2, flushedBytesToWrite, buffer2, /* destPos= */ 0, bufferedBytes);
    inputBuffer.get(buffer2, /* offset= */ bufferedBytes, remainingBytesToWrite);
    bufferedBytes += remainingBytesToWrite;
    output.flip();
  }

  @Override
  public final long adjustPosition(long timeUs) {
    // Subtracts the value derived from both trim counts, never going below zero.
    return Math.max(0L, timeUs - ((long) (leadingFrames + trailingFrames) * 1_000_000L) / inputAudioFormat.sampleRate);
  }

  @Override
  public final void onReset() {
    buffer2 = Constants.EMPTY_BYTE_ARRAY;
  }

  @Override
  public final AudioFormats.AudioFormat2 transform(AudioFormats.AudioFormat2 inputFormat)
      throws AudioFormats.AudioFormatException {
    if (!Constants.isValidEncoding(inputFormat.encoding)) {
      throw new AudioFormats.AudioFormatException(inputFormat);
    }

    // If we're not trimming, be transparent.
    active = true;
    // Active is set even when the result is NOT_SET, so the next flush resizes the buffer and
    // resets the skip.
    return (leadingFrames == 0 && trailingFrames == 0)? AudioFormats.AudioFormat2.NOT_SET : inputFormat;
  }

  @Override
  public final void onFlush() {
    if (active) {
      active = false;
      // Both sizes are in bytes and are only recomputed on the first flush after a transform.
      buffer2 = new byte[trailingFrames * inputAudioFormat.bytesPerFrame];
      remainingSkip = leadingFrames * inputAudioFormat.bytesPerFrame;
    }
    bufferedBytes = 0;
  }

  @Override
  public final void onFinish() {
    if (active) {
      // The bytes still held back in the end buffer are trimmed.
      if (bufferedBytes > 0) {
        // Discarded trailing bytes are counted in whole frames.
        trimmedSamples += bufferedBytes / inputAudioFormat.bytesPerFrame;
      }
      bufferedBytes = 0;
    }
  }
}
