/*
 * Writes all the values from an iterator to a WriteContext as a single entry under this key's
 * name.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorJoiner extends EntryKey {

    public IteratorJoiner(String str, Class cls, boolean flag, boolean flag2) {
        super(str, cls, flag, flag2);
    }

    // A single value is written as is, several values as "[a,b,...]".
    @Override
    public final void join(Iterator i, WriteContext tagsWriter) {
        // An empty iterator writes nothing at all.
        if (!i.hasNext()) {
            return;
        }
        Object val = i.next();
        if (!i.hasNext()) {
            tagsWriter.write(val, this.name);
            return;
        }
        // Values 1, 2 and 3 become "[1,2,3]". The first value is appended before the loop, so
        // commas fall only between values.
        StringBuilder joined = new StringBuilder("[");
        joined.append(val);
        do {
            joined.append(',').append(i.next());
        } while (i.hasNext());
        joined.append(']');
        tagsWriter.write(joined.toString(), this.name);
    }
}
