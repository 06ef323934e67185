/*
 * Exposes the Function2 that an implementing object delegates to.
 */
package unnamed;

public interface FunctionDelegateProvider {
    Function2<?> getFunctionDelegate();
}
