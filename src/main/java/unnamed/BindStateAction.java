/*
 * Kotlin function that sets the given MutableHolder's state to the serializer's EmptyList
 * singleton and returns Unit.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;
public final class BindStateAction implements Function1 {
    public final ObjectSerializer serializer;

    public BindStateAction(ObjectSerializer objectSerializer) {
        this.serializer = objectSerializer;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        MutableHolder mutableHolder = (MutableHolder) obj;
        // These getClass() calls throw NullPointerException for a null holder or a null singleton,
        // before anything is assigned.
        mutableHolder.getClass();

        EmptyList emptyList = this.serializer.singleton;
        emptyList.getClass();

        mutableHolder.state = emptyList;
        return Unit.INSTANCE;
    }
}
