/*
 * Splits text at characters matching a single-character separator, trims each piece with a
 * character predicate, and returns the pieces as an unmodifiable list. split drives a
 * SeparatorIterator whose computeNext scans from offset to the next separator, moves offset past
 * it, trims the piece and applies the piece limit. Empty pieces are kept: with separator ',' the
 * text "a,,b" gives "a", "", "b", and an empty input gives one empty string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TextSplitter {
    /**
     * Maximum number of pieces; the only constructor sets Integer.MAX_VALUE, so in practice the
     * limit is never reached.
     */
    public final int limit;
    public final SeparatorHolder strategy;
    /**
     * Characters matching this are stripped from both ends of every piece.
     */
    public final CharPredicate trimmer;

    public TextSplitter(SeparatorHolder separatorHolder) {
        CharPredicate.Default defaultTrimmer = CharPredicate.Default.instance;
        this.strategy = separatorHolder;
        this.trimmer = defaultTrimmer;
        this.limit = Integer.MAX_VALUE;
    }

    public final List<String> split(CharSequence charSequence) {
        // The getClass calls throw at once on a null input or strategy.
        charSequence.getClass();
        SeparatorHolder separatorHolder = this.strategy;
        separatorHolder.getClass();
        LazyIterator<String> iterator = new SeparatorIterator(separatorHolder, this, charSequence);
        ArrayList arrayList = new ArrayList();
        while (iterator.hasNext()) {
            arrayList.add((String) iterator.next());
        }
        return Collections.unmodifiableList(arrayList);
    }

    public abstract static class SplittingIterator extends LazyIterator {
        public int limit;
        /**
         * Index where the next scan starts; -1 once the last piece has been produced.
         */
        public int offset = 0;
        public final CharPredicate trimmer;
        public final CharSequence toSplit;

        public SplittingIterator(TextSplitter splitter, CharSequence charSequence) {
            this.trimmer = splitter.trimmer;
            this.limit = splitter.limit;
            this.toSplit = charSequence;
        }

        @Override // unnamed.LazyIterator
        public final Object computeNext() {
            int start = this.offset;
            while (true) {
                int separatorStart = this.offset;
                if (separatorStart == -1) {
                    break;
                }
                // computeNext assumes this iterator is a SeparatorIterator; any other subclass
                // fails this cast.
                SeparatorIterator separatorIterator = (SeparatorIterator) this;
                CharPredicate.Simple separator = separatorIterator.holder.separator;
                CharSequence charSequence = separatorIterator.toSplit;
                int length = charSequence.length();
                Assertions.checkPosition(separatorStart, length);
                while (true) {
                    // Reaching the end without a match marks this as the last piece.
                    if (separatorStart >= length) {
                        separatorStart = -1;
                        break;
                    }
                    if (separator.matches(charSequence.charAt(separatorStart))) {
                        break;
                    }
                    separatorStart++;
                }
                int end = separatorStart;
                // The last piece runs to the end of the text; a trailing separator therefore
                // yields a final empty piece, as in "a," giving "a" and "".
                if (end == -1) {
                    end = this.toSplit.length();
                    this.offset = -1;
                } else {
                    this.offset = end + 1;
                }
                int i2 = this.offset;
                if (i2 == start) {
                    int i3 = i2 + 1;
                    this.offset = i3;
                    if (i3 > this.toSplit.length()) {
                        this.offset = -1;
                    }
                    continue;
                }
                // Trimming happens after offset is set, so trimmed characters are dropped without
                // shifting where the next scan starts.
                while (start < end && this.trimmer.matches(this.toSplit.charAt(start))) {
                    start++;
                }
                while (end > start && this.trimmer.matches(this.toSplit.charAt(end - 1))) {
                    end--;
                }
                // When only one piece is allowed, it takes the rest of the text, separators
                // included, and only its end is trimmed again.
                if (this.limit == 1) {
                    end = this.toSplit.length();
                    this.offset = -1;
                    while (end > start && this.trimmer.matches(this.toSplit.charAt(end - 1))) {
                        end--;
                    }
                } else {
                    this.limit--;
                }
                return this.toSplit.subSequence(start, end).toString();
            }
            // Marks the iterator exhausted; the null return is not a piece.
            this.state = LazyIterator.State.DONE;
            return null;
        }
    }
}
