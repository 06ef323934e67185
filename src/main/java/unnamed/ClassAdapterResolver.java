/*
 * Looks up a ClassAdapter for a class and reports whether a class is supported.
 */
package unnamed;

public interface ClassAdapterResolver {
    ClassAdapter resolveAdapter(Class<?> cls);

    boolean supportsType(Class<?> cls);
}
