/*
 * A zero-argument lambda that flushes a coroutine context element: invoke casts the element to
 * UpdatableComponent, calls flush, then returns Unit.
 */
package unnamed;


import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
public final class ElementInvokeAction extends Lambda implements ResultProvider {
    final CoroutineContextElement.ContextElement element;
    final ElementScope owner;

    @Override
    public final Object invoke() {
        flushElement();
        return Unit.INSTANCE;
    }

    public ElementInvokeAction(CoroutineContextElement.ContextElement element, ElementScope owner) {
        super(0);
        this.element = element;
        this.owner = owner;
    }

    public final void flushElement() {
        // The cast throws ClassCastException if the element does not implement UpdatableComponent.
        UpdatableComponent component = (UpdatableComponent) this.element;
        component.flush();
    }
}
