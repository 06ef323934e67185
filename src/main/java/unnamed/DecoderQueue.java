/*
 * Base decoder with fixed pools of ten input and two output buffers. A caller dequeues an input,
 * fills it and queues it back. dequeueOutputBuffer later decodes queued inputs whose time the
 * position set by setPositionUs has reached. Subclasses supply decodeInputBuffer, isReadyForOutput
 * and createOutputBuffer. Output buffers return to the pool through recycle.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class DecoderQueue implements BufferedDecoder
{
	/**
	 * Free inputs. Each input is in exactly one place at a time: this pool, queuedBuffers, or
	 * currentInput.
	 */
	public final ArrayDeque<InputBuffer> availableInputs;
	public final ArrayDeque<OutputRecord> availableOutputs;
	public final ArrayDeque<InputBuffer> queuedBuffers;
	public InputBuffer currentInput;
	/**
	 * Stamped on each queued input and reset by flush; compareTo uses it to break ties between
	 * equal timestamps.
	 */
	public long nextSequence;
	/**
	 * Queued inputs earlier than this time are dropped. The constructor's initial value disables
	 * the check.
	 */
	public long skipThreshold;
	/**
	 * Current position; queued inputs later than it wait in the queue.
	 */
	public long lastTimeUs;

	public DecoderQueue()
    {
        this.availableInputs=new ArrayDeque<>();
        for (int i=0; i < 10; i++) {
            this.availableInputs.add(new InputBuffer());
        }
        this.availableOutputs=new ArrayDeque<>();
        for (int i=0; i < 2; i++) {
            DecoderRef holder=new DecoderRef(this);
            OutputBuffer outputBuffer=new OutputBuffer();
            outputBuffer.owner=holder;
            this.availableOutputs.add(outputBuffer);
        }
        this.queuedBuffers=new ArrayDeque<>();
        this.skipThreshold=-9223372036854775807L;
    }

    @Override
    public final void setPositionUs(long timeUs)
    {
        this.lastTimeUs=timeUs;
    }


    @Override
    public final Object dequeueInputBuffer() throws DecodeException
    {
        // Only one input may be out at a time; a second call before queueInputBuffer fails this
        // check. Returns null when all ten inputs are queued or held.
        Checks.checkState(this.currentInput == null);
        if (this.availableInputs.isEmpty()) {
            return null;
        }
        InputBuffer inputBuffer=this.availableInputs.pollFirst();
        this.currentInput=inputBuffer;
        return inputBuffer;
    }

    @Override
    public final void queueInputBuffer(SequenceRecord inputBuffer) throws DecodeException
    {
        // The buffer must be the one last handed out by dequeueInputBuffer.
        Checks.checkArgument(inputBuffer == this.currentInput);
        InputBuffer inputBuffer2=(InputBuffer) inputBuffer;
        // Buffers that end before the skip threshold are returned to the pool instead of being queued
        if (!inputBuffer2.hasFlag(4)
                && inputBuffer2.timeUs != Long.MIN_VALUE
                && this.skipThreshold != -9223372036854775807L
                && inputBuffer2.timeUs < this.skipThreshold)
        {
            // Inputs with flag 4, or with a Long.MIN_VALUE timestamp, are always queued. With a
            // threshold of 1000, an input at 900 comes back here cleared.
            inputBuffer2.clear();
            this.availableInputs.add(inputBuffer2);
        } else
        {
            // For example, the third input queued since a flush gets sequence 2.
            inputBuffer2.sequenceNumber2=this.nextSequence++;
            this.queuedBuffers.add(inputBuffer2);
        }
        this.currentInput=null;
    }

    @Override
    public final void setSkipThreshold(long outputSkipThreshold)
    {
        this.skipThreshold=outputSkipThreshold;
    }

    @Override
    public void flush()
    {
        // Returns every queued input and the one handed out to the pool, and resets the sequence
        // and the position. Outputs already handed out are not reclaimed here; they come back
        // through recycle.
        this.nextSequence=0L;
        this.lastTimeUs=0;
        while (true) {
            ArrayDeque<InputBuffer> arrayDeque=this.queuedBuffers;
            if (!arrayDeque.isEmpty()) {
                InputBuffer inputBuffer=arrayDeque.poll();
                String defaultKey=Constants.DEFAULT_KEY;
                inputBuffer.clear();
                this.availableInputs.add(inputBuffer);
            } else {
                InputBuffer inputBuffer2=this.currentInput;
                if (inputBuffer2 != null) {
                    inputBuffer2.clear();
                    this.availableInputs.add(inputBuffer2);
                    this.currentInput=null;
                }
                return;
            }
        }
    }


    public abstract void decodeInputBuffer(InputBuffer inputBuffer);
    
    @Override
    public OutputRecord dequeueOutputBuffer() throws OutputDecodeException
    {
        // With no free output nothing can be returned, so inputs stay queued until an output is
        // recycled.
        if (this.availableOutputs.isEmpty()) {
            return null;
        }
        while (!this.queuedBuffers.isEmpty()) {

        InputBuffer inputBuffer=this.queuedBuffers.peek();
        String defaultKey= Constants.DEFAULT_KEY;
        // Only the head of the queue is checked. At position 5000, a head at 6000 makes the call
        // return null, even if a later queued input is earlier.
        if (inputBuffer.timeUs > this.lastTimeUs) {
            return null;
        }
        InputBuffer inputBuffer2=this.queuedBuffers.poll();

        // An input with flag 4 decodes nothing and yields an output that carries only that flag.
        if (inputBuffer2.hasFlag(4)) {
            OutputRecord output=this.availableOutputs.pollFirst();
            output.flags |= 4;
            inputBuffer2.clear();
            this.availableInputs.add(inputBuffer2);
            return output;
        }
        decodeInputBuffer(inputBuffer2);
        // When the subclass has nothing ready, the input is recycled and the next one is tried.
        // null is returned once the queue is empty.
        if (isReadyForOutput()) {
            DecodedOutput createOutputBuffer=createOutputBuffer();
            OutputRecord output=this.availableOutputs.pollFirst();
            // The output's time and subsample offset both come from the input's timestamp.
            output.timeUs = inputBuffer2.timeUs;
            output.content=createOutputBuffer;
            output.subsampleOffsetUs = inputBuffer2.timeUs;
            inputBuffer2.clear();
            this.availableInputs.add(inputBuffer2);
            return output;
        }
            inputBuffer2.clear();
            this.availableInputs.add(inputBuffer2);
    }
        return null;
    }

    public abstract boolean isReadyForOutput();

    public abstract DecodedOutput createOutputBuffer();

    @Override
    public void release(){

    }

    public static final class OutputBuffer extends OutputRecord
    {
        public DecoderRef owner;

        @Override
        public final void recycle()
        {
            DecoderRef ref=this.owner;
            DecoderQueue decoder=ref.decoder;
            clear();
            decoder.availableOutputs.add(this);
        }
    }


    public final static class InputBuffer extends SequenceRecord implements Comparable
    {
        public long sequenceNumber2;

        @Override
        public final int compareTo(Object obj)
        {
            InputBuffer other=(InputBuffer) obj;
            if (hasFlag(4) != other.hasFlag(4)) {
                return hasFlag(4) ? 1 : -1;
            }

            long diff=this.timeUs - other.timeUs;
            if (diff == 0) {
                diff=this.sequenceNumber2 - other.sequenceNumber2;
                if (diff == 0)
                {
                    return 0;
                }
            }
            return diff > 0 ? 1 : -1;
        }
    }


}
