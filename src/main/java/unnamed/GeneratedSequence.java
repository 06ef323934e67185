/*
 * Lazy Kotlin Sequence. Its first element comes from seed, and each later element is step applied
 * to the element before it. It ends at the first null. Every iterator() call starts again from
 * seed. For example, a seed of 1 and a step of x -> x < 3 ? x + 1 : null give 1, 2, 3.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class GeneratedSequence<T> implements Sequence<T> {
    public final ResultProvider<T> seed;
    public final Function1<T, T> step;

    public GeneratedSequence(Function1 step, ResultProvider seed) {
        this.seed = seed;
        this.step = step;
    }

    @Override
    public final Iterator<T> iterator() {
        // nextState: -2 before the seed, -1 after a value was taken, 0 at the end, 1 when a value is ready.
        final class SequenceIterator implements Iterator<T>, MappedMarker {
            public T nextItem;
            public int nextState = -2;

            /**
             * Runs only while nextState is negative. At -2 it asks the seed; at -1 it applies step
             * to the value just handed out.
             */
            public final void calcNext() {
                int state = this.nextState;
                GeneratedSequence<T> sequence = GeneratedSequence.this;
                Object next;
                if (state == -2) {
                    next = sequence.seed.invoke();
                } else {
                    Function1<T, T> step = sequence.step;
                    T current = nextItem;
                    next = step.invoke(current);
                }
                nextItem = (T) next;
                // A null from seed or step ends the sequence at state 0, so a null element can
                // never be produced.
                this.nextState = next == null ? 0 : 1;
            }

            @Override
            public final boolean hasNext() {
                // Repeated hasNext calls do not advance, because state 1 is kept until next() sets
                // it to -1.
                if (nextState < 0) {
                    calcNext();
                }
                return nextState == 1;
            }

            @Override
            public final T next() {
                if (nextState < 0) {
                    calcNext();
                }
                if (nextState != 0) {
                    T result = nextItem;
                    nextState = -1;
                    return result;
                }
                // Past the end the failure is reported through SequenceErrors.noSuchElement().
                SequenceErrors.noSuchElement();
                return null;
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new SequenceIterator();
    }
}
