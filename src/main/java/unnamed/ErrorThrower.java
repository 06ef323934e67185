/*
 * Builds a message from a prefix plus appended values and throws it as IllegalStateException or
 * Cling's LocalServiceBindingException; neither method returns normally.
 */
package unnamed;

import org.fourthline.cling.binding.LocalServiceBindingException;

public final class ErrorThrower {
    public static void throwIllegalState(Object first, Object second, String prefix) {
        // Values are appended with no separator, so prefix "id:" with 4 and 2 gives "id:42".
        StringBuilder message = new StringBuilder(prefix);
        message.append(first);
        message.append(second);
        throw new IllegalStateException(message.toString());
    }

    public static void throwBindingError(Object value, String prefix) {
        StringBuilder message = new StringBuilder(prefix);
        message.append(value);
        throw new LocalServiceBindingException(message.toString());
    }
}
