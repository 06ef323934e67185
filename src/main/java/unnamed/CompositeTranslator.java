/*
 * Chains several commons-lang CharSequenceTranslators so that, at each index, the first delegate
 * that consumes input decides the output.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

@Deprecated
public final class CompositeTranslator extends org.apache.commons.lang3.text.translate.CharSequenceTranslator {
    public final org.apache.commons.lang3.text.translate.CharSequenceTranslator[] delegates;

    public CompositeTranslator(org.apache.commons.lang3.text.translate.CharSequenceTranslator... translators) {
        // The varargs array is cloned, so later writes to the caller's array do not change the
        // chain.
        this.delegates = translators.clone();
    }

    @Override
    public final int translate(CharSequence charSequence, int index, java.io.Writer stringWriter) throws IOException {
        for (org.apache.commons.lang3.text.translate.CharSequenceTranslator translator : this.delegates) {
            int translated = translator.translate(charSequence, index, stringWriter);
            if (translated != 0) {
                return translated;
            }
        }
        return 0;
    }
}
