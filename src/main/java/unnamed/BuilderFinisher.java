/*
 * Function that maps each builder argument to the result of calling its g() method.
 */
package unnamed;

import java.util.function.Function;

public final class BuilderFinisher implements Function {
    @Override
    public final Object apply(Object builder) {
        return ((com.google.common.collect.p.a) builder).g();
    }
}
