/*
 * A lazy sequence that applies transform to each element of source. Every iterator call creates a
 * new MappedIterator, so the source is walked and mapped afresh each time.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class MappedSequence<T, R> implements Sequence<R> {
    public final Sequence<T> source;
    public final Function1<T, R> transform;

    public MappedSequence(Sequence<? extends T> elementIterable, Function1<? super T, ? extends R> function1) {
        // getClass rejects a null source with NullPointerException; the transform is not checked.
        elementIterable.getClass();
        this.source = (Sequence<T>) elementIterable;
        this.transform = (Function1<T, R>) function1;
    }

    @Override
    public final Iterator<R> iterator() {
        return new MappedIterator(this);
    }
}
