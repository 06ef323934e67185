package unnamed;

import java.util.Iterator;

public final class StringIterable implements ElementIterable<String> {
    public final String value;

    public StringIterable(final String input) {
        this.value = input;
    }

    @Override
    public Iterator<String> iterator() {
        return new LineIterator(this.value);
    }
}
