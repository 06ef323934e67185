/*
 * Saves paragraph style options as a two-element list. Index 0 holds includeFontPadding, and index
 * 1 holds the emoji support match, saved through a converter.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SaveableFoldFunction implements Function2 {

    @Override
    public final Object invoke(Object first, Object second) {
        Object[] values = new Object[2];
        ResultItem scope = (ResultItem) first;
        ParagraphStyleOptions style = (ParagraphStyleOptions) second;
        values[0] = style.includeFontPadding;
        Cipher2 pairSaver = SaveableTypes.offsetPairSaver;
        int emojiSupportMatch = style.emojiSupportMatch;
        // The int is wrapped in EmojiMatchUtils and passed, together with the scope, to
        // saveOrFalse with the second converter.
        values[1] = SaveableTypes.saveOrFalse(new EmojiMatchUtils(emojiSupportMatch), ConverterPairs.SECOND_CONVERTER, scope);
        return CollectionHelpers.newArrayListOf(values);
    }
}
