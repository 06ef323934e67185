/*
 * Buffer-queue decoder contract covering input and output dequeue, input queueing, flush and
 * release; errors are ProcessingException types.
 */
package unnamed;

public interface Decoder<I, O, E extends ProcessingException> {
   O dequeueOutputBuffer() throws E;

   I dequeueInputBuffer() throws E;

   void queueInputBuffer(TimestampedState inputBuffer) throws ProcessingException;

   void flush();

   void release();
}
