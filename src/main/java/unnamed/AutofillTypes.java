package unnamed;

import java.util.Collections;

/**
 * Builds the autofill content type of one hint name, as AutofillHints.AutofillHintKeys asks for
 * "username", "password" and the rest: a StringSetHolder holding just that name.
 */
public final class AutofillTypes {
    private AutofillTypes() {
    }

    public static StringSetHolder of(String hint) {
        return new StringSetHolder(Collections.singleton(hint));
    }
}
