package unnamed;

public final class ElementInvoker implements ResultProvider {
    public final SingleArgFunction action;
    public final ElementRef ref;

    public ElementInvoker(SingleArgFunction action, ElementRef ref) {
        this.action = action;
        this.ref = ref;
    }

    @Override
    public final Object invoke() {
        // The element is read at call time, so later changes to ref are seen. The result is always
        // UnitValue.INSTANCE.
        Object obj = this.ref.element;
        this.action.invoke(obj);
        return UnitValue.INSTANCE;
    }
}
