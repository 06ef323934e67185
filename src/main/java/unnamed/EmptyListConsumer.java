/*
 * Kotlin function that takes a list, does nothing with it and returns Unit. It holds no state, so
 * the single INSTANCE can be shared.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EmptyListConsumer extends Lambda implements Function1 {

    public static final EmptyListConsumer INSTANCE = new EmptyListConsumer();

    public EmptyListConsumer() {
        super(1);
    }

    @Override
    public final Object invoke(Object list) {
        invoke((List) list);
        return Unit.INSTANCE;
    }

    public final void invoke(List<Object> list) {
    }
}
