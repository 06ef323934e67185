package unnamed;

/** Thrown where a value reaches a branch its caller does not support. */
public final class ErrorReporter2 {
    private ErrorReporter2() {
    }

    public static void reportError() {
        throw new UnsupportedOperationException();
    }

    public static void onImmutableModification() {
        throw new UnsupportedOperationException();
    }
}
