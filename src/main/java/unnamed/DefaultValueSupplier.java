/*
 * ResultProvider that returns DefaultValues.DEFAULT on every invoke and holds no state.
 */
package unnamed;

public final class DefaultValueSupplier implements ResultProvider {
    @Override
    public final Object invoke() {
        return DefaultValues.DEFAULT;
    }
}
