/*
 * Reflective view of a Kotlin function exposing its modifier flags: external, infix, inline,
 * operator and suspend.
 */
package unnamed;

public interface FunctionModifiers<R> extends ReflectCallable<R>, kotlin.Function<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
