/*
 * Shared stateless instance: the typed invoke ignores its builder, and the generic invoke casts
 * its argument, calls it, then returns xu7.a.
 */
package unnamed;

public final class SingletonLambda extends o14 implements ls2 {
    final public static SingletonLambda INSTANCE = new SingletonLambda();

    public SingletonLambda() {
        super(1);
    }
    final public void invoke(ViewportSize.Builder viewBuilder) {
    }
    @Override
    public Object invoke(Object p1) {
        invoke((ViewportSize.Builder) p1);
        return xu7.a;
    }
}
