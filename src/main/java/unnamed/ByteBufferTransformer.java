package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base for audio processors that map an input format to an output format and hand out output
 * through one reusable buffer. Subclasses supply transform and may override the onFinish, onFlush
 * and onReset hooks.
 */
public abstract class ByteBufferTransformer implements AudioFormats {

    /** The format most recently passed to {@link #process}. */
    public AudioFormats.AudioFormat2 inputState;

    /** The output format computed for {@link #inputState}. */
    public AudioFormats.AudioFormat2 outputState;

    /** The input format in effect since the last flush. */
    public AudioFormats.AudioFormat2 previousInputState;

    /** The output format in effect since the last flush. */
    public AudioFormats.AudioFormat2 previousOutputState;

    /** The buffer which is returned by {@link #takeOutput()}, until the next call. */
    public ByteBuffer outputBuffer = buffer = AudioFormats.EMPTY_BUFFER;

    /** Whether input has ended. */
    public boolean ended;

    /** Reusable buffer handed out by {@link #ensureOutputBuffer(int)}. */
    public ByteBuffer buffer;

    public ByteBufferTransformer () {
        inputState = AudioFormats.AudioFormat2.NOT_SET;
        outputState = AudioFormats.AudioFormat2.NOT_SET;
        previousInputState = AudioFormats.AudioFormat2.NOT_SET;
        previousOutputState = AudioFormats.AudioFormat2.NOT_SET;
    }

    /** Returns the output format for the given input format. */
    public abstract AudioFormats.AudioFormat2 transform (AudioFormats.AudioFormat2 input) throws AudioFormats.UnsupportedFormatException;

    @Override
    public final AudioFormats.AudioFormat2 process (AudioFormats.AudioFormat2 input) throws AudioFormats.UnsupportedFormatException {
        this.inputState = input;
        this.outputState = transform(input);
        // When transform yields NOT_SET the processor counts as inactive, and callers get NOT_SET
        // back instead of a format.
        return isActive() ? outputState : AudioFormats.AudioFormat2.NOT_SET;
    }

    @Override
    public final void finish () {
        ended = true;
        onFinish();
    }

    @Override
    public ByteBuffer takeOutput () {
        ByteBuffer outputBuffer = this.outputBuffer;
        // The caller now owns the returned buffer. The field falls back to EMPTY_BUFFER, so a
        // second call before new output returns an empty buffer, and isEnded can become true.
        this.outputBuffer = AudioFormats.EMPTY_BUFFER;
        return outputBuffer;
    }

    /** Called when the processor is finished. */
    public void onFinish () {
    }

    @Override
    public boolean isActive () {
        return outputState != AudioFormats.AudioFormat2.NOT_SET;
    }

    @Override
    public boolean isEnded () {
        // Ended only after finish was called and the last output has been taken; pending output
        // keeps this false.
        return ended && outputBuffer == AudioFormats.EMPTY_BUFFER;
    }

    @Override
    public final void beginFlush (AudioFormats.FlushMode flushMode) {
        this.outputBuffer = AudioFormats.EMPTY_BUFFER;
        this.ended = false;
        // The formats seen so far become the previous pair, which stays in effect until the next
        // flush even if process is called again.
        previousInputState = this.inputState;
        previousOutputState = this.outputState;
        onFlush();
    }

    /** Called when the processor is flushed. */
    public void onFlush () {
    }

    /** Called when resetting. */
    public void onReset () {
    }

    /** Ensures buffer is of appropriate size, re-allocating if required, and clears it before returning it. */
    public final ByteBuffer ensureOutputBuffer (int size) {
        // Reallocates only when the current buffer is too small. A larger one is reused after
        // clear, so its capacity can exceed size.
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) buffer).clear();
        }

        // Also publishes the buffer as the pending output, so takeOutput returns whatever the
        // subclass writes into it.
        return outputBuffer = buffer;
    }

    /** Resets the processor to its unconfigured state. */
    @Override
    public final void reset () {
        this.outputBuffer = AudioFormats.EMPTY_BUFFER;
        this.ended = false;
        // Drops the reusable buffer, so the next ensureOutputBuffer call allocates a fresh one.
        this.buffer = AudioFormats.EMPTY_BUFFER;
        this.inputState = AudioFormats.AudioFormat2.NOT_SET;
        this.outputState = AudioFormats.AudioFormat2.NOT_SET;
        this.previousInputState = AudioFormats.AudioFormat2.NOT_SET;
        this.previousOutputState = AudioFormats.AudioFormat2.NOT_SET;
        onReset();
    }

    @Override
    @Deprecated
    public final void flush () {
        // Same as beginFlush with FLUSH.
        beginFlush(AudioFormats.FlushMode.FLUSH);
    }
}
