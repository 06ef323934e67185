/*
 * Two small helpers: one adds a string's length to a count, the other throws an EOFException for a
 * missing newline.
 */
package unnamed;

import java.io.EOFException;

/** String-length helpers. */
public final class ChildProcessConsumer {
  public static int lengthPlus(int original, String countedString) {
    // String.valueOf turns null into the text "null", so a null string adds 4.
    return String.valueOf(countedString).length() + original;
  }

  public static void throwNotFound(long delimiterNull, Object s) throws EOFException {
    throw new EOFException(
        "\\n not found: limit=" + delimiterNull + " content=" + s + '\u2026'); // Ellipsis
  }
}
