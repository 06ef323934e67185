package unnamed;

public final class AssertionThrower implements AssertionHandler {
    public static void throwAssertion(Object message) {
        throw new AssertionError(message);
    }
}
