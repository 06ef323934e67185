/*
 * Fold step that joins context elements into a comma-separated string, shared through the single
 * INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContextElementJoiner extends Lambda<String> implements Function2<String, kotlin.coroutines.CoroutineContext.Element, String> {
    public static final ContextElementJoiner INSTANCE = new ContextElementJoiner();

    public ContextElementJoiner() {
        // 2 is the arity of this two-argument function.
        super(2);
    }

    @Override
    public final String invoke(String str, kotlin.coroutines.CoroutineContext.Element contextElement) {
        String str2 = str;
        kotlin.coroutines.CoroutineContext.Element contextElement2 = contextElement;
        // An empty accumulator is treated as the first element, so no separator is added; "A"
        // followed by B gives "A, B".
        if (str2.length() == 0) {
            return contextElement2.toString();
        }
        return str2 + ", " + contextElement2;
    }
}
