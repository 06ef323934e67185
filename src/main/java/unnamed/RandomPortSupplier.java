/*
 * Each invoke returns a random Integer from 65536 through 2147483647 inclusive.
 */
package unnamed;

public final class RandomPortSupplier implements ResultProvider {
    @Override
    public final Object invoke() {
        return Integer.valueOf(kotlin.random.Random.Default.nextInt(2147418112) + 65536);
    }
}
