/*
 * Four-argument Kotlin function type whose invoke is redeclared with typed parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function4;

public interface QuadFunction<P1, P2, P3, P4, R> extends Function4<P1, P2, P3, P4, R> {

    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
