/*
 * Holds one static StaticLocal, created at class load from DefaultValueFactory(0).
 */
package unnamed;

public final class SharedStateHolder {
    public static final StaticLocal sharedState;

    static {
        DefaultValueFactory factory = new DefaultValueFactory(0);
        sharedState = new StaticLocal<>(factory);
    }
}
