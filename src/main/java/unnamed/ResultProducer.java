/*
 * A pair of operations: consume accepts an object, and produce returns one given a continuation.
 */
package unnamed;

public interface ResultProducer {
    void consume(Object obj);

    Object produce(SuspendContinuation2 suspendContinuation2);
}
