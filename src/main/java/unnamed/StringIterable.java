/*
 * Lets a string be walked as a Kotlin sequence. Each iteration starts a fresh LineIterator over
 * the same text, so the sequence can be iterated many times.
 */
package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class StringIterable implements Sequence<String> {
    public final String value;

    public StringIterable(final String input) {
        this.value = input;
    }

    @Override
    public Iterator<String> iterator() {
        return new LineIterator(this.value);
    }
}
