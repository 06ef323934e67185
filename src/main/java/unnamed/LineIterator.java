/*
 * Yields the lines of a string one at a time, splitting on \n, \r or \r\n. hasNext scans ahead
 * from searchOffset and caches the line end and separator length, with state recording whether
 * that scan is pending (0), found a line (1) or ended (2); next uses the cached result and resets
 * state to 0.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterator over the lines of a string.
 */
public final class LineIterator implements Iterator, KMappedMarker {

    public final String text;
    public int state;
    public int lineEnd;
    public int searchOffset;
    public int separatorLength;

    public LineIterator(String text) {
        this.text = text;
    }

    @Override
    public final boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            return state == 1;
        }
        int separatorLength = this.separatorLength;
        // A negative separatorLength means the previous line ran to the end of the text, so
        // iteration is over.
        if (separatorLength < 0) {
            this.state = 2;
            return false;
        }
        String text = this.text;
        int lastStartExcl = text.length();
        int pos = searchOffset;
        int startPos = pos;
        while (true) {
            int index;
            int stringLen = text.length();
            if (pos < stringLen) {
                char ch = text.charAt(pos);
                if (ch != '\n' && ch != '\r') {
                    pos++;
                    continue;
                }
                startPos = pos;
                int advance;
                char nextCh;
                // A \r directly followed by \n forms one two-character separator; e.g. in "a\r\nb"
                // from offset 0 the line ends at 1 with separator length 2.
                if (ch != '\r' || (advance = startPos + 1) >= text.length() || (nextCh = text.charAt(advance)) != '\n') {
                    index = 1;
                } else {
                    index = 2;
                }
                lastStartExcl = startPos;
            } else {
                // With no separator left, the line runs to the end of the text and -1 marks it as
                // the last.
                index = -1;
            }
            this.state = 1;
            this.separatorLength = index;
            this.lineEnd = lastStartExcl;
            return true;
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        this.state = 0;
        int startIndex = this.lineEnd;
        int endExclusive = this.searchOffset;
        this.searchOffset = endExclusive + this.separatorLength;
        return text.subSequence(endExclusive, startIndex).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
