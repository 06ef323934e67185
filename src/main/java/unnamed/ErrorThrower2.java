/*
 * Always throws IllegalStateException with the code appended to the message, e.g. ("bad state ",
 * 7) gives "bad state 7".
 */
package unnamed;

public final class ErrorThrower2 {
    public static void throwWithCode(int code, String message) {
        String fullMessage = new StringBuilder(message).append(code).toString();
        throw new IllegalStateException(fullMessage);
    }
}
