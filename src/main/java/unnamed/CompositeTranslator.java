package unnamed;

import java.io.IOException;
import java.io.StringWriter;

@Deprecated
public final class CompositeTranslator extends TextTranslator {
    public final TextTranslator[] delegates;

    /**
     * The array is cloned, so later changes to the caller's array have no effect.
     */
    public CompositeTranslator(TextTranslator... translators) {
        this.delegates = (TextTranslator[]) translators.clone();
    }

    @Override
    public final int translate(CharSequence charSequence, int index, StringWriter stringWriter) throws IOException {
        // Order matters: the first translator that returns a nonzero count wins, and the rest are
        // not tried.
        for (TextTranslator translator : this.delegates) {
            int translated = translator.translate(charSequence, index, stringWriter);
            if (translated != 0) {
                return translated;
            }
        }
        // Also the result for an empty translator list.
        return 0;
    }
}
