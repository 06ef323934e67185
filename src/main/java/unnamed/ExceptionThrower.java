/*
 * Helpers that throw an invalid JSON path error with the index appended, or an IOException without
 * a throws clause.
 */
package unnamed;

import com.jayway.jsonpath.InvalidPathException;

import java.io.IOException;

public final class ExceptionThrower {

    /**
     * The message is the path followed directly by the index; for example, path "$.a" and index 3
     * give "$.a3".
     */
    public static void throwInvalidPath(int currentIndex, String path) {
        throw new InvalidPathException(
                new StringBuilder(
                                path)
                        .append(currentIndex)
                        .toString());
    }

    public static void throwIoException(String message) {
        // Binding T to RuntimeException lets callers skip declaring the checked IOException.
        ExceptionThrower.<RuntimeException>sneakyThrow(new IOException(message));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
