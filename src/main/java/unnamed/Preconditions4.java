package unnamed;

public final class Preconditions4 {
    public static void checkNotNull(Object object, String message) {
        if (object != null) {
            return;
        }
        // The message names the value, so "name" becomes "name must not be null".
        NullChecks.throwNullPointer(message.concat(" must not be null"));
    }
}
