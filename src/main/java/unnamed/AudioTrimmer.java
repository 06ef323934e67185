/*
 * Drops a configured number of frames from the start and end of a 16-bit PCM stream. configure
 * marks a pending reset, and the next onFlush sizes the skip count and an end-holding buffer from
 * the trim amounts and the frame size. queueInput first discards skip bytes, then keeps the newest
 * bytes in paddingBuffer, so the last trimEndFrames frames are not output while input is still
 * arriving. When a reset is pending, onQueueEndOfStream drops those held bytes and counts them in
 * trimmedFrames.
 */
package unnamed;


import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import java.nio.ByteBuffer;

/**
 * An audio processor which trims samples from the start/end of input buffers.
 */
public final class AudioTrimmer extends BaseAudioProcessor {

    /**
     * Count of valid bytes at the front of paddingBuffer; it never exceeds the buffer's length.
     */
    public int paddingSize;

    public boolean pendingReset;
    /**
     * Holds bytes, not frames: trimStartFrames times bytesPerFrame, counted down as input is
     * skipped.
     */
    public int remainingSkipFrames;
    /**
     * Total frames dropped from both ends, found by integer division of byte counts.
     */
    public long trimmedFrames;
    public byte[] paddingBuffer;
    public int trimStartFrames;
    public int trimEndFrames;

    @Override
    public final void onReset() {
        paddingBuffer = ArrayUtil.EMPTY_BUFFER;
    }

    @Override
    public final AudioStage.AudioFormat2 configure(AudioStage.AudioFormat2 inputAudioFormat) throws AudioStage.UnhandledFormatException {
        // Only 16-bit PCM is accepted.
        if (inputAudioFormat.encoding != 2) {
            throw new AudioStage.UnhandledFormatException(inputAudioFormat);
        }
        pendingReset = true;
        return (trimStartFrames != 0 || trimEndFrames != 0) ? inputAudioFormat : AudioStage.AudioFormat2.NOT_SET;
    }

    @Override
    public final boolean isEnded() {
        return super.isEnded() && paddingSize == 0;
    }

    @Override
    public final ByteBuffer getOutput() {
        if (super.isEnded() && paddingSize > 0) {
            replaceOutputBuffer(paddingSize).put(paddingBuffer, 0, paddingSize).flip();
            paddingSize = 0;
        }
        return super.getOutput();
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int inputLimit = inputBuffer.limit();
        int inputSize = inputLimit - inputBuffer.position();
        if (inputSize != 0) {
            // Skip the bytes still to be trimmed from the start.
            int bytesTrimmed = Math.min(inputSize, remainingSkipFrames);
            trimmedFrames += bytesTrimmed / inputFormat.bytesPerFrame;
            remainingSkipFrames -= bytesTrimmed;
            inputBuffer.position(inputBuffer.position() + bytesTrimmed);
            if (remainingSkipFrames > 0) {
                return;
            }

            inputSize -= bytesTrimmed;

            // Output what no longer fits in the padding buffer and keep the last bytes back in it.
            int inputRemaining = inputSize + paddingSize - paddingBuffer.length;
            ByteBuffer outputBuffer = replaceOutputBuffer(inputRemaining);
            int inputPadding = ArrayUtil.clamp(inputRemaining, 0, paddingSize);
            outputBuffer.put(paddingBuffer, 0, inputPadding);
            inputRemaining = ArrayUtil.clamp(inputRemaining - inputPadding, 0, inputSize);
            int inputOffset = inputBuffer.position() + inputRemaining;
            // The limit is narrowed so put copies only the output prefix, then restored for the
            // tail.
            inputBuffer.limit(inputOffset);
            outputBuffer.put(inputBuffer);
            inputBuffer.limit(inputLimit);
            int inputPaddingSize = inputSize - inputRemaining;
            paddingSize -= inputPadding;
            // Shifts the unsent padding bytes to index 0 before the tail is appended.
            System.arraycopy(paddingBuffer, inputPadding, paddingBuffer, 0, paddingSize);
            // Reads the rest of the input, which leaves inputBuffer at its limit.
            inputBuffer.get(paddingBuffer, paddingSize, inputPaddingSize);
            paddingSize += inputPaddingSize;
            outputBuffer.flip();
        }
    }

    @Override
    public final void onQueueEndOfStream() {
        if (pendingReset) {
            // The held-back end bytes are trimmed, not output.
            if (paddingSize > 0) {
                trimmedFrames += paddingSize / inputFormat.bytesPerFrame;
            }
            paddingSize = 0;
        }
    }

    @Override
    public final void onFlush() {
        if (pendingReset) {
            pendingReset = false;
            // Apply the trim amounts for the configured format.
            paddingBuffer = new byte[trimEndFrames * inputFormat.bytesPerFrame];
            remainingSkipFrames = trimStartFrames * inputFormat.bytesPerFrame;
        }
        paddingSize = 0;
    }

}
