/*
 * Holds a SuspendHandle together with a block, a transform and a handler, casting the block and
 * the transform to their TypedFunction field types.
 */
package unnamed;

public final class SuspendFunctionHolder<Q> {
    public final TypedFunction<Object, Object, Object, Object> transform;
    public final SuspendHandle context;
    public final TypedFunction<ChangeListener<?>, Object, Object, TypedFunction<Throwable, Object, k21, xu7>> handler;
    public final TypedFunction<Object, ChangeListener<?>, Object, xu7> block;

    public SuspendFunctionHolder(final SuspendHandle context, SuspendBlock block, SuspendTransform transform, DefaultPolicy handler) {
        this.context = context;
        // The cast goes through the raw TypedFunction type, so generic arguments are not checked.
        // An object that is not a TypedFunction throws ClassCastException here.
        this.block = (TypedFunction<Object, ChangeListener<?>, Object, xu7>) (TypedFunction) block;
        this.transform = (TypedFunction<Object, Object, Object, Object>) (TypedFunction) transform;
        // No cast is applied, so DefaultPolicy must already fit the handler field's type.
        this.handler = handler;
    }
}
