package unnamed;

import kotlin.Function;

/**
 * Represents a function that accepts six arguments and produces a result.
 *
 * @param <P1> The type of the first argument to the function.
 * @param <P2> The type of the second argument to the function.
 * @param <P3> The type of the third argument to the function.
 * @param <P4> The type of the fourth argument to the function.
 * @param <P5> The type of the fifth argument to the function.
 * @param <P6> The type of the sixth argument to the function.

 * @param <R> The return type of the function.
 */
public interface HexaFunction<P1, P2, P3, P4, P5, P6, R> extends Function<R> {
    /**
     * This is the only abstract method, so a lambda with six parameters can implement this
     * interface. Arguments keep their declared order.
     */
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5, P6 p6);
}
