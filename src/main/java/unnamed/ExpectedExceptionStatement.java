/*
 * Runs a wrapped invocation and passes only when it throws expectedType or a subclass. An
 * ErrorBase of another type is thrown again unchanged, and any other wrong throwable is wrapped in
 * an Exception whose message names both classes. A normal return fails the check.
 */
package unnamed;

public final class ExpectedExceptionStatement extends w27 {
    public final MethodInvokeTask next;
    public final Class<? extends Throwable> expectedType;

    public ExpectedExceptionStatement(MethodInvokeTask statement, Class<? extends Throwable> expected) {
        this.next = statement;
        this.expectedType = expected;
    }

    @Override
    public final void a() throws Exception {
        boolean succeeded = false;
        try {
            next.invoke();
            succeeded = true;
        } catch (final ErrorBase e) {
            if (!expectedType.isAssignableFrom(e.getClass())) {
                throw e;
            }
        } catch (final Throwable e) {
            if (!expectedType.isAssignableFrom(e.getClass())) {
                // For example "Unexpected exception, expected<java.io.IOException> but
                // was<java.lang.IllegalStateException>".
                final String message = "Unexpected exception, expected<" + expectedType.getName() + "> but was<"
                        + e.getClass().getName() + ">";
                throw new Exception(message, e);
            }
        }
        // The assertion is thrown outside the try, so the catch blocks above cannot swallow it.
        if (succeeded) {
            AssertionThrower.throwAssertion("Expected exception: " + expectedType.getName());
        }
    }
}
