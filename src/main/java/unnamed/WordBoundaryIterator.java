/*
 * Finds word ranges around an offset using a BreakIterator, where a word character is a letter or
 * digit. getSegments looks forward for a word starting at or after the offset, and getOffsets
 * looks backward for one ending at or before it. wordIterator must be assigned first, or each
 * method throws an uninitialized-property exception.
 */
package unnamed;

import java.text.BreakIterator;

public final class WordBoundaryIterator extends TextRange {
    public BreakIterator wordIterator;
    public static WordBoundaryIterator instance;

    @Override // unnamed.TextRange
    public final int[] getSegments(int i) {
        // Empty text, or an offset at or past the end, gives null; a negative offset starts at 0.
        if (getText().length() <= 0 || i >= getText().length()) {
            return null;
        }
        int start = i < 0 ? 0 : i;
        // The loop runs exactly while start is not a word character, jumping from boundary to
        // boundary. In "hi there" with i=2 (the space), start moves to 3 and then following gives
        // 8. 8 is a word end, so the result is makeRange(3, 8). An offset inside a word returns
        // the rest of that word.
        while (!isWordChar(start) && (!isWordChar(start) || (start != 0 && isWordChar(start - 1)))) {
            BreakIterator breakIterator = this.wordIterator;
            if (breakIterator == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impl");
                throw null;
            }
            start = breakIterator.following(start);
            if (start == -1) {
                return null;
            }
        }
        BreakIterator breakIterator = this.wordIterator;
        if (breakIterator == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impl");
            throw null;
        }
        int following = breakIterator.following(start);
        // The next boundary must actually end a word; otherwise there is no word here and the
        // result is null.
        if (following != -1 && isWordEnd(following)) {
            return makeRange(start, following);
        }
        return null;
    }

    @Override // unnamed.TextRange
    public final int[] getOffsets(int i) {
        int length = getText().length();
        // An offset of 0 or less gives null, and one beyond the text is clamped to its length.
        if (length <= 0 || i <= 0) {
            return null;
        }
        int end = i > length ? length : i;
        // Steps back while the character before end is not a word character. In "hi there" with
        // i=8, 'e' is a word character, so the loop is skipped. preceding(8) gives 3, which starts
        // a word, so the result is makeRange(3, 8).
        while (end > 0 && !isWordChar(end - 1) && !isWordEnd(end)) {
            BreakIterator breakIterator = this.wordIterator;
            if (breakIterator == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impl");
                throw null;
            }
            end = breakIterator.preceding(end);
            if (end == -1) {
                return null;
            }
        }
        BreakIterator breakIterator = this.wordIterator;
        if (breakIterator == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impl");
            throw null;
        }
        int preceding = breakIterator.preceding(end);
        // The boundary found must begin a word, meaning a word character with no word character
        // right before it.
        if (preceding != -1 && isWordChar(preceding) && (preceding == 0 || !isWordChar(preceding - 1))) {
            return makeRange(preceding, end);
        }
        return null;
    }

    public final boolean isWordEnd(int i) {
        // True when a word character sits before i and either i is the text end or i is not a word
        // character.
        return i > 0 && isWordChar(i + (-1)) && (i == getText().length() || !isWordChar(i));
    }

    public final boolean isWordChar(int i) {
        if (i >= 0 && i < getText().length()) {
            // Offsets outside the text count as non-word characters, which stops the scans at both
            // ends.
            return Character.isLetterOrDigit(getText().codePointAt(i));
        }
        return false;
    }
}
