/*
 * Singleton whose int method does nothing and whose invoke casts its argument to TransformInput
 * and then always throws a NullPointerException, since throw null raises one.
 */
package unnamed;

public final class NoOpMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpMapper INSTANCE = new NoOpMapper();

    public NoOpMapper() {
        super(1);
    }

    public final void invoke_KlQnJC8(int i) {
    }

    @Override
    public Object invoke(Object obj) {
        TransformInput input = (TransformInput) obj;
        throw null;
    }


}
