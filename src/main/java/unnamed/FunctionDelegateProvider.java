/*
 * Exposes the Function2 that an implementing object delegates to.
 */
package unnamed;


import kotlin.jvm.functions.Function2;
public interface FunctionDelegateProvider {
    Function2<?, ?, ?> getFunctionDelegate();
}
