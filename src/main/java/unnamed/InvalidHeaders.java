/*
 * Throws Cling's InvalidHeaderException with the given message, so fail never returns normally.
 */
package unnamed;

import org.fourthline.cling.model.message.header.InvalidHeaderException;

public final class InvalidHeaders {
    public static void fail(String message) {
        throw new InvalidHeaderException(message);
    }
}
