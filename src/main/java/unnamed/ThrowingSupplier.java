/*
 * Supplier that never produces a value: every get call throws IllegalStateException.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class ThrowingSupplier implements Supplier {
  @Override
  public final Object get() {
    throw new IllegalStateException();
  }
}
