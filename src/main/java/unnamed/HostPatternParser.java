/*
 * Holds two shared static splitters, one splitting text at ':' and one at '*'. It also keeps
 * mutable state: a count, a position starting at 0, and a list of records that each pair a long
 * timestamp with an int level.
 */
package unnamed;

import java.util.ArrayList;

public final class HostPatternParser {
    public static final TextSplitter COLON_TOKENIZER = new TextSplitter(new SeparatorHolder(new CharPredicate.Is(':')));
    public static final TextSplitter STAR_TOKENIZER = new TextSplitter(new SeparatorHolder(new CharPredicate.Is('*')));
    public int count;
    public final ArrayList records;
    public int position = 0;

    public HostPatternParser() {
        this.records = new ArrayList();
    }

    public static final class Record {
        public final long timestamp;
        public final int level;
        public Record(long timestamp, int level) {
            this.timestamp = timestamp;
            this.level = level;
        }
    }
}
