package unnamed;

/**
 * Coroutine context element that exposes a single value through getValue.
 */
public interface ValueProvider<T> extends CoroutineContextElement.ContextElement {
    T getValue();
}
