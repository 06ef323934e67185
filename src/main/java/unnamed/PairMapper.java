/*
 * Restores a saved value from a two-element list: index 0 holds the text as a String or null, and
 * index 1 holds the saved spans, which the delegate of offsetPairSaver turns back into a List.
 * Boolean.FALSE or null at index 1 means no spans, and both parts are passed to the ig
 * constructor.
 */
package unnamed;

import java.util.List;

public final class PairMapper implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(final Object o) {
        final List list = (List) o;
        final Object savedSpans = list.get(1);
        final Cipher2 offsetPairSaver = SaveableTypes.offsetPairSaver;
        final boolean isFalse = kotlin.jvm.internal.Intrinsics.areEqual(savedSpans, Boolean.FALSE);
        String text = null;
        final List spans = isFalse || savedSpans == null ? null : (List) ((kotlin.jvm.functions.Function1) offsetPairSaver.delegate).invoke(savedSpans);
        final Object savedText = list.get(0);
        if (savedText != null) {
            text = (String) savedText;
        }
        return new ig(spans, text);
    }
}
