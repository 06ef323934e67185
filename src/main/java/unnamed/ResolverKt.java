/*
 * Looks up a typed key in an install result's values and returns the value found; a null lookup
 * falls back to NullInvoker, which also yields null.
 */
package unnamed;

public final class ResolverKt {
    public static final <T> T resolve(InstallResult installResult, TypedKey<T> key) {
        ResultProvider resultProvider = NullInvoker.INSTANCE;
        Object obj = installResult.values.lookup(key);
        if (obj == null) {
            return (T)resultProvider.invoke();
        }
        return (T)obj;
    }
}
