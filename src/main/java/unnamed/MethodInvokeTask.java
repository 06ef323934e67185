package unnamed;

/** Task that invokes a {@link TestMethodWrapper} on its receiver without arguments. */
public final class MethodInvokeTask extends Task2 {
    public final TestMethodWrapper method;
    public final Object receiver;

    public MethodInvokeTask(TestMethodWrapper method, Object receiver) {
        this.method = method;
        this.receiver = receiver;
    }

    @Override
    public final void evaluate() throws Throwable {
        // An empty argument array, so the wrapped method must take no parameters. Whatever it
        // throws propagates out of evaluate unchanged.
        Object[] args = new Object[0];
        method.invokeExplosively(receiver, args);
    }
}
