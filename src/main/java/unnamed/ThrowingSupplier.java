package unnamed;

/**
 * Every get throws IllegalStateException; no value is ever supplied.
 */
public final class ThrowingSupplier implements SupplierProvider {
  @Override
  public final Object get() {
    throw new IllegalStateException();
  }
}
