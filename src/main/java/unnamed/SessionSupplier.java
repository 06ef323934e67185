/*
 * Supplier that reads the holder's session field on every get call, returning its current value
 * rather than one captured at construction.
 */
package unnamed;

public final class SessionSupplier implements SupplierProvider {

    public final SessionHolder owner;

    public SessionSupplier(SessionHolder holder) {
        this.owner = holder;
    }

    @Override
    public final Object get() {
        return this.owner.session;
    }
}
