/*
 * BiConsumer that casts its first argument to y.a and passes the second argument to its l method.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class MultimapEntryConsumer implements BiConsumer {
    public MultimapEntryConsumer() {
    }

    @Override
    public final void accept(Object builder, Object value) {
        ((com.google.common.collect.y.a) builder).l(value);
    }
}
