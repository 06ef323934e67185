package unnamed;


import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.ObjectRef;
public final class CoroutineContextsKt {

    /**
     * Merges two contexts; elements that must be copied are folded separately
     * so that both sides keep their own copies.
     */
    public static final CoroutineContext mergeContexts(CoroutineContext context, CoroutineContext addedContext, boolean isNewCoroutine) {
        Boolean initial = Boolean.FALSE;
        boolean hasCopyable = (Boolean) context.fold(initial, new CopyableElementCheck());
        boolean addedHasCopyable = (Boolean) addedContext.fold(initial, new CopyableElementCheck());
        // With no copyable element on either side, a plain plus is enough.
        if (!hasCopyable && !addedHasCopyable) {
            return context.plus(addedContext);
        }
        ObjectRef<CoroutineContext> result = new ObjectRef<>();
        result.element = addedContext;
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // CopyableElementMerger may update result.element while folding, so result.element is read
        // only after this fold.
        CoroutineContext folded = context.fold(empty, new CopyableElementMerger(result, isNewCoroutine));
        if (addedHasCopyable) {
            // Copyable elements that exist only in addedContext still need their own copies.
            result.element = result.element.fold(empty, new CopyableElementCopier());
        }
        // Added elements are on the right of plus, so they override same-key elements from
        // context.
        return folded.plus(result.element);
    }

    /**
     * Creates the context for a new coroutine in the given scope and adds the
     * default dispatcher when no interceptor is present.
     */
    public static final CoroutineContext newCoroutineContext(CoroutineScope scope, CoroutineContext addedContext) {
        CoroutineContext combined = mergeContexts(scope.getCoroutineContext(), addedContext, true);
        CoroutineDispatcher defaultDispatcher = Dispatchers.DEFAULT;
        // The default dispatcher is added only when the merged context has no interceptor and is
        // not the default dispatcher itself.
        return combined != defaultDispatcher && combined.get(ContinuationInterceptor.Key.INSTANCE) == null
                ? combined.plus(defaultDispatcher)
                : combined;
    }

    /**
     * Saves thread-local state on the nearest UndispatchedCoroutine among caller frames. Returns
     * null when continuation is not a stack frame, the context lacks EmptyContextElement, or no
     * such frame comes before a DispatchedCoroutine.
     */
    public static final UndispatchedCoroutine<?> updateUndispatchedCaller(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        boolean isStackFrame = continuation instanceof CoroutineStackFrame;
        UndispatchedCoroutine undispatched = null;
        if (isStackFrame && context.get(EmptyContextElement.INSTANCE) != null) {
            CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
            // Walk up the caller frames looking for an undispatched coroutine, stopping at a dispatched one
            while (!(frame instanceof DispatchedCoroutine)) {
                frame = frame.getCallerFrame();
                if (frame == null) {
                    break;
                }
                if (frame instanceof UndispatchedCoroutine) {
                    undispatched = (UndispatchedCoroutine) frame;
                    break;
                }
            }
            if (undispatched != null) {
                undispatched.saveThreadLocal(context, oldValue);
            }
            return undispatched;
        }
        return undispatched;
    }
}
